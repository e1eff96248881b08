/*
 * Binds the order-detail activity's views: each layout view is looked up in a source view and
 * stored into a field of the activity, and five of them get click listeners that forward to the
 * activity's onViewClicked. The constructor must run on the UI thread after the activity's layout
 * is set, since every lookup is required. unbind() undoes all of it: it nulls the activity's view
 * fields and detaches the listeners it attached. The class keeps the target and the clickable
 * views between the two calls so that unbind can reach them.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;

/**
 * Holds the bound activity and the clickable views from construction until unbind, which it allows
 * only once.
 */
public class OrderDetialActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings were already
   * cleared, so a second unbind throws.
   */
  private OrderDetialActivity target;

  /**
   * Each view that received a click listener is kept here, because unbind has no other way to
   * reach it to detach the listener.
   */
  private View rlWlView;
  private View tvFzView;
  private View llLyView;
  private View llPhoneView;
  private View ivBackView;

  @UiThread
  public OrderDetialActivity_ViewBinding(OrderDetialActivity target) {
    // Uses the window's decor view as the search root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetialActivity_ViewBinding(final OrderDetialActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception carrying the quoted description if the id is
    // absent or the view is not of the given type, so the layout must contain every id used below.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.rv_success = Utils.findRequiredViewAsType(source, R.id.rv_success, "field 'rv_success'", RecyclerView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.iv_zt = Utils.findRequiredViewAsType(source, R.id.iv_zt, "field 'iv_zt'", ImageView.class);
    // The view is looked up once, then cast into the field and given a listener, so the field and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_wl, "field 'rl_wl' and method 'onViewClicked'");
    target.rl_wl = Utils.castView(view, R.id.rl_wl, "field 'rl_wl'", RelativeLayout.class);
    rlWlView = view;
    // The debouncing listener filters out rapid repeat clicks; all five clickable views forward to
    // the same onViewClicked, which therefore has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.ll_zffs = Utils.findRequiredView(source, R.id.ll_zffs, "field 'll_zffs'");
    target.tv_zffs = Utils.findRequiredViewAsType(source, R.id.tv_zffs, "field 'tv_zffs'", TextView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_dz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tv_dz'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // The field name differs from the id: tv_shr is filled from R.id.tv_name.
    target.tv_shr = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_shr'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_shdzz = Utils.findRequiredViewAsType(source, R.id.tv_shdzz, "field 'tv_shdzz'", TextView.class);
    target.tv_spjg = Utils.findRequiredViewAsType(source, R.id.tv_spjg, "field 'tv_spjg'", TextView.class);
    target.tv_yf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.tv_dpyf = Utils.findRequiredViewAsType(source, R.id.tv_dpyf, "field 'tv_dpyf'", TextView.class);
    target.tv_ddzj = Utils.findRequiredViewAsType(source, R.id.tv_ddzj, "field 'tv_ddzj'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.iv_chooseall = Utils.findRequiredViewAsType(source, R.id.iv_chooseall, "field 'iv_chooseall'", ImageView.class);
    target.tv_dpmc = Utils.findRequiredViewAsType(source, R.id.tv_dpmc, "field 'tv_dpmc'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.rl_pj = Utils.findRequiredViewAsType(source, R.id.rl_pj, "field 'rl_pj'", RelativeLayout.class);
    target.tv_ddbh = Utils.findRequiredViewAsType(source, R.id.tv_ddbh, "field 'tv_ddbh'", TextView.class);
    target.tv_cjsj = Utils.findRequiredViewAsType(source, R.id.tv_cjsj, "field 'tv_cjsj'", TextView.class);
    target.tv_fksj = Utils.findRequiredViewAsType(source, R.id.tv_fksj, "field 'tv_fksj'", TextView.class);
    target.tv_fhsj = Utils.findRequiredViewAsType(source, R.id.tv_fhsj, "field 'tv_fhsj'", TextView.class);
    target.tv_cjjsj = Utils.findRequiredViewAsType(source, R.id.tv_cjjsj, "field 'tv_cjjsj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fz, "field 'tv_fz' and method 'onViewClicked'");
    target.tv_fz = Utils.castView(view, R.id.tv_fz, "field 'tv_fz'", TextView.class);
    tvFzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ly, "field 'll_ly' and method 'onViewClicked'");
    target.ll_ly = Utils.castView(view, R.id.ll_ly, "field 'll_ly'", LinearLayout.class);
    llLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'onViewClicked'");
    target.ll_phone = Utils.castView(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_cxjz = Utils.findRequiredView(source, R.id.ll_cxjz, "field 'll_cxjz'");
    target.tv_cxjz = Utils.findRequiredViewAsType(source, R.id.tv_cxjz, "field 'tv_cxjz'", TextView.class);
    target.tv_loadingcontent = Utils.findRequiredViewAsType(source, R.id.tv_loadingcontent, "field 'tv_loadingcontent'", TextView.class);
    target.tv_fzbdk = Utils.findRequiredViewAsType(source, R.id.tv_fzbdk, "field 'tv_fzbdk'", TextView.class);
    // The back view gets a click handler but no field in the activity, so unbind only detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    OrderDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding on to its views once it is unbound.
    target.tv_title = null;
    target.tv_statue = null;
    target.rv_success = null;
    target.rv_goods = null;
    target.iv_zt = null;
    target.rl_wl = null;
    target.ll_zffs = null;
    target.tv_zffs = null;
    target.iv_car = null;
    target.tv_dz = null;
    target.tv_date = null;
    target.tv_shr = null;
    target.tv_phone = null;
    target.tv_shdzz = null;
    target.tv_spjg = null;
    target.tv_yf = null;
    target.tv_dpyf = null;
    target.tv_ddzj = null;
    target.tv_sale = null;
    target.tv_evaluate = null;
    target.iv_chooseall = null;
    target.tv_dpmc = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.rl_pj = null;
    target.tv_ddbh = null;
    target.tv_cjsj = null;
    target.tv_fksj = null;
    target.tv_fhsj = null;
    target.tv_cjjsj = null;
    target.tv_fz = null;
    target.ll_ly = null;
    target.ll_phone = null;
    target.ll_loading = null;
    target.ll_cxjz = null;
    target.tv_cxjz = null;
    target.tv_loadingcontent = null;
    target.tv_fzbdk = null;

    // Detaching the listeners drops the anonymous listeners, which capture the activity, from
    // views that may outlive it.
    rlWlView.setOnClickListener(null);
    rlWlView = null;
    tvFzView.setOnClickListener(null);
    tvFzView = null;
    llLyView.setOnClickListener(null);
    llLyView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
