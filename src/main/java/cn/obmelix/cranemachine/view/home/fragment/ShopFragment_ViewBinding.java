/*
 * Looks up ShopFragment's view fields by id in the inflated layout and routes clicks on the
 * ll_zhpx view to onViewClicked; unbind reverses both. The constructor must run before the
 * fragment uses those fields, and unbind works once: a second call throws IllegalStateException
 * because target is already null.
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

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131755809;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted text names the field or method in the error raised when
    // the view is missing or of another type.
    target.rv_searchnext = Utils.findRequiredViewAsType(source, R.id.rv_searchnext, "field 'rv_searchnext'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.iv_px = Utils.findRequiredViewAsType(source, R.id.iv_px, "field 'iv_px'", ImageView.class);
    target.tv_zhpx = Utils.findRequiredViewAsType(source, R.id.tv_zhpx, "field 'tv_zhpx'", TextView.class);
    target.ll_condition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'll_condition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_zhpx, "method 'onViewClicked'");
    view2131755809 = view;
    // Debounced listener, so rapid repeated taps do not reach onViewClicked again immediately.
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
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails at the check above.
    this.target = null;

    target.rv_searchnext = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
    target.iv_px = null;
    target.tv_zhpx = null;
    target.ll_condition = null;

    // Detaches the listener so the view no longer holds the fragment.
    view2131755809.setOnClickListener(null);
    view2131755809 = null;
  }
}
