/*
 * Connects ExhibitionFragment's view fields to views in an inflated layout and routes taps on
 * ll_zhpx to onViewClicked. The constructor looks each view up by id and fails if one is missing
 * or has another type. unbind nulls the same fields, detaches the click listener, and may run only
 * once.
 */
package cn.obmelix.cranemachine.view.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ExhibitionFragment_ViewBinding implements Unbinder {
  private ExhibitionFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View llZhpxView;

  @UiThread
  public ExhibitionFragment_ViewBinding(final ExhibitionFragment target, View source) {
    this.target = target;

    View view;
    target.rv_searchnext = Utils.findRequiredViewAsType(source, R.id.rv_searchnext, "field 'rv_searchnext'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.iv_px = Utils.findRequiredViewAsType(source, R.id.iv_px, "field 'iv_px'", ImageView.class);
    target.tv_zhpx = Utils.findRequiredViewAsType(source, R.id.tv_zhpx, "field 'tv_zhpx'", TextView.class);
    target.ll_condition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'll_condition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_zhpx, "method 'onViewClicked'");
    llZhpxView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitionFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_searchnext = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
    target.iv_px = null;
    target.tv_zhpx = null;
    target.ll_condition = null;

    llZhpxView.setOnClickListener(null);
    llZhpxView = null;
  }
}
