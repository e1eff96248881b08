/*
 * Connects DiscountDetialFragment's annotated fields to views found by id under a given root view,
 * and routes ll_zhpx clicks through a debouncing listener to onViewClicked. Each lookup is
 * required, so a missing or wrongly typed view fails at bind time with the field named in the
 * message. unbind reverses this once: it nulls every field, detaches the click listener, and
 * throws if called again.
 */
package cn.obmelix.cranemachine.view.messge.fragment;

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
import com.youth.banner.Banner;

public class DiscountDetialFragment_ViewBinding implements Unbinder {
  private DiscountDetialFragment target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view2131755809;

  @UiThread
  public DiscountDetialFragment_ViewBinding(final DiscountDetialFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    // One lookup serves both the ll_zhpx field and the click binding, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.ll_zhpx, "field 'll_zhpx' and method 'onViewClicked'");
    target.ll_zhpx = Utils.castView(view, R.id.ll_zhpx, "field 'll_zhpx'", LinearLayout.class);
    view2131755809 = view;
    // A DebouncingOnClickListener ignores a repeated click until the main thread has handled the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.ll_condition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'll_condition'", LinearLayout.class);
    target.iv_px = Utils.findRequiredViewAsType(source, R.id.iv_px, "field 'iv_px'", ImageView.class);
    target.tv_zhpx = Utils.findRequiredViewAsType(source, R.id.tv_zhpx, "field 'tv_zhpx'", TextView.class);
    target.rl_binar = Utils.findRequiredView(source, R.id.rl_binar, "field 'rl_binar'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.ll_jgqj = Utils.findRequiredViewAsType(source, R.id.ll_jgqj, "field 'll_jgqj'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountDetialFragment target = this.target;
    // Clearing target right after this check makes a second call fail here instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll_zhpx = null;
    target.mBanner = null;
    target.ll_condition = null;
    target.iv_px = null;
    target.tv_zhpx = null;
    target.rl_binar = null;
    target.emptyView = null;
    target.ll_jgqj = null;

    // Detaches the listener so the released view no longer calls back into the fragment.
    view2131755809.setOnClickListener(null);
    view2131755809 = null;
  }
}
