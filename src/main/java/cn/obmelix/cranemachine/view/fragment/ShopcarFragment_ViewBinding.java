/*
 * Connects a ShopcarFragment to its layout: the constructor looks up each required view in the
 * source view and stores it in the fragment's fields, and attaches debouncing click listeners that
 * forward to target.onViewClicked for four views. unbind undoes both steps once, nulling the
 * fields and detaching the listeners. A missing view id or wrong view type fails in the
 * constructor, and a second unbind call throws.
 */
package cn.obmelix.cranemachine.view.fragment;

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

public class ShopcarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShopcarFragment target;

  /**
   * Views that got click listeners, kept only so unbind can detach those listeners.
   */
  private View viewLlHelpe;
  private View viewTvGosmit;
  private View viewTvYrgz;
  private View viewRbAll;

  @UiThread
  public ShopcarFragment_ViewBinding(final ShopcarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view has another type.
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.v_ztl = Utils.findRequiredView(source, R.id.v_ztl, "field 'v_ztl'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_helpe = Utils.findRequiredViewAsType(source, R.id.iv_helpe, "field 'iv_helpe'", ImageView.class);
    target.tv_helpe = Utils.findRequiredViewAsType(source, R.id.tv_helpe, "field 'tv_helpe'", TextView.class);
    target.ll_together = Utils.findRequiredViewAsType(source, R.id.ll_together, "field 'll_together'", LinearLayout.class);
    View view;
    // Views that need both a field and a click handler are looked up once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_helpe, "field 'll_helpe' and method 'onViewClicked'");
    target.ll_helpe = Utils.castView(view, R.id.ll_helpe, "field 'll_helpe'", LinearLayout.class);
    viewLlHelpe = view;
    // DebouncingOnClickListener ignores a click that follows another bound click before the next
    // frame, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_gosmit, "field 'tv_gosmit' and method 'onViewClicked'");
    target.tv_gosmit = Utils.castView(view, R.id.tv_gosmit, "field 'tv_gosmit'", TextView.class);
    viewTvGosmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_yrgz, "field 'tv_yrgz' and method 'onViewClicked'");
    target.tv_yrgz = Utils.castView(view, R.id.tv_yrgz, "field 'tv_yrgz'", TextView.class);
    viewTvYrgz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_hj = Utils.findRequiredViewAsType(source, R.id.tv_hj, "field 'tv_hj'", TextView.class);
    target.tv_bhyf = Utils.findRequiredViewAsType(source, R.id.tv_bhyf, "field 'tv_bhyf'", TextView.class);
    target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    // rb_all gets only a click handler; the fragment has no field for it, so nothing is nulled for
    // it in unbind.
    view = Utils.findRequiredView(source, R.id.rb_all, "method 'onViewClicked'");
    viewRbAll = view;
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
    // Copied to a local before clearing, so the fields below can still be reset after this.target
    // becomes null.
    ShopcarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.tv_title = null;
    target.v_ztl = null;
    target.mRecyclerView = null;
    target.iv_helpe = null;
    target.tv_helpe = null;
    target.ll_together = null;
    target.ll_helpe = null;
    target.refreshLayout = null;
    target.mEmptyView = null;
    target.tv_gosmit = null;
    target.iv_select = null;
    target.tv_yrgz = null;
    target.tv_hj = null;
    target.tv_bhyf = null;
    target.ll_loading = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable after unbinding.
    viewLlHelpe.setOnClickListener(null);
    viewLlHelpe = null;
    viewTvGosmit.setOnClickListener(null);
    viewTvGosmit = null;
    viewTvYrgz.setOnClickListener(null);
    viewTvYrgz = null;
    viewRbAll.setOnClickListener(null);
    viewRbAll = null;
  }
}
