/*
 * Wires a goods-detail fragment to its layout: the constructor looks up each view by id inside the
 * given root, stores typed views in the fragment's fields, and sends every click on nine of them
 * to one handler on the fragment. unbind undoes this by clearing the fragment's fields and
 * removing those click listeners. The object moves from bound to cleared only once, so unbind must
 * run after construction and at most once, and a second call throws. The nine clickable views are
 * kept in this object's own fields because four of them are never stored on the fragment, and
 * unbind needs them all.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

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

public class GoodsDetialFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null is how a second unbind call is
   * detected.
   */
  private GoodsDetialFragment target;

  /**
   * Each View field holds a view that got a click listener, so unbind can remove it. For iv_add,
   * iv_reduce, iv_reducesx and iv_addsx, these fields are the only references, since the fragment
   * has no field for them.
   */
  private View tvSlView;
  private View llJoinView;
  private View tvGosmitView;
  private View ivImgView;
  private View tvSlsxView;
  private View ivAddView;
  private View ivReduceView;
  private View ivReducesxView;
  private View ivAddsxView;

  @UiThread
  public GoodsDetialFragment_ViewBinding(final GoodsDetialFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string names both
    // the field and the handler so that failure says what was expected.
    view = Utils.findRequiredView(source, R.id.tv_sl, "field 'tv_sl' and method 'onViewClicked'");
    // castView checks that the view found is a TextView before assigning it. A layout that uses
    // another widget type under this id fails here instead of later at use.
    target.tv_sl = Utils.castView(view, R.id.tv_sl, "field 'tv_sl'", TextView.class);
    tvSlView = view;
    // ButterKnife's debouncing listener drops a second click that arrives while one is still being
    // dispatched, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onViewClicked, so the fragment has to tell them
        // apart by the passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one call, with nothing stored
    // on this object.
    target.tv_dw = Utils.findRequiredViewAsType(source, R.id.tv_dw, "field 'tv_dw'", TextView.class);
    target.rv_xgfs = Utils.findRequiredViewAsType(source, R.id.rv_xgfs, "field 'rv_xgfs'", RecyclerView.class);
    target.ll_sx = Utils.findRequiredViewAsType(source, R.id.ll_sx, "field 'll_sx'", LinearLayout.class);
    target.ll_qt = Utils.findRequiredViewAsType(source, R.id.ll_qt, "field 'll_qt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_join, "field 'll_join' and method 'onViewClicked'");
    target.ll_join = Utils.castView(view, R.id.ll_join, "field 'll_join'", LinearLayout.class);
    llJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosmit, "field 'tv_gosmit' and method 'onViewClicked'");
    target.tv_gosmit = Utils.castView(view, R.id.tv_gosmit, "field 'tv_gosmit'", TextView.class);
    tvGosmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onViewClicked'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.tv_sm = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tv_sm'", TextView.class);
    target.tv_ml = Utils.findRequiredViewAsType(source, R.id.tv_ml, "field 'tv_ml'", TextView.class);
    target.tv_cd = Utils.findRequiredViewAsType(source, R.id.tv_cd, "field 'tv_cd'", TextView.class);
    target.ll_ml = Utils.findRequiredViewAsType(source, R.id.ll_ml, "field 'll_ml'", LinearLayout.class);
    target.tv_rice = Utils.findRequiredViewAsType(source, R.id.tv_rice, "field 'tv_rice'", TextView.class);
    target.rv_spe = Utils.findRequiredViewAsType(source, R.id.rv_spe, "field 'rv_spe'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_slsx, "field 'tv_slsx' and method 'onViewClicked'");
    target.tv_slsx = Utils.castView(view, R.id.tv_slsx, "field 'tv_slsx'", TextView.class);
    tvSlsxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jlbz = Utils.findRequiredViewAsType(source, R.id.tv_jlbz, "field 'tv_jlbz'", TextView.class);
    target.tv_dwsx = Utils.findRequiredViewAsType(source, R.id.tv_dwsx, "field 'tv_dwsx'", TextView.class);
    target.tv_discrib = Utils.findRequiredViewAsType(source, R.id.tv_discrib, "field 'tv_discrib'", TextView.class);
    target.tv_yf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.tv_zprice = Utils.findRequiredViewAsType(source, R.id.tv_zprice, "field 'tv_zprice'", TextView.class);
    target.ll_zprice = Utils.findRequiredViewAsType(source, R.id.ll_zprice, "field 'll_zprice'", LinearLayout.class);
    target.iv_zk = Utils.findRequiredViewAsType(source, R.id.iv_zk, "field 'iv_zk'", ImageView.class);
    target.tv_scj = Utils.findRequiredViewAsType(source, R.id.tv_scj, "field 'tv_scj'", TextView.class);
    target.tv_xl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tv_xl'", TextView.class);
    target.tv_yx = Utils.findRequiredViewAsType(source, R.id.tv_yx, "field 'tv_yx'", TextView.class);
    // Only the method appears in the description because iv_add has no fragment field. It must
    // still exist in the layout, or the lookup fails the same way as for the fields.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reducesx, "method 'onViewClicked'");
    ivReducesxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addsx, "method 'onViewClicked'");
    ivAddsxView = view;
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
    // Reading into a local and clearing this.target first means a repeated call sees null and
    // throws, instead of clearing the fragment twice.
    GoodsDetialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the fragment holding no references to the views.
    target.tv_sl = null;
    target.tv_dw = null;
    target.rv_xgfs = null;
    target.ll_sx = null;
    target.ll_qt = null;
    target.ll_join = null;
    target.tv_gosmit = null;
    target.iv_img = null;
    target.name = null;
    target.tv_sm = null;
    target.tv_ml = null;
    target.tv_cd = null;
    target.ll_ml = null;
    target.tv_rice = null;
    target.rv_spe = null;
    target.tv_slsx = null;
    target.tv_jlbz = null;
    target.tv_dwsx = null;
    target.tv_discrib = null;
    target.tv_yf = null;
    target.tv_zprice = null;
    target.ll_zprice = null;
    target.iv_zk = null;
    target.tv_scj = null;
    target.tv_xl = null;
    target.tv_yx = null;

    // Removing each listener drops the path from the view back to the fragment through the
    // anonymous listener, then the stored view itself is released.
    tvSlView.setOnClickListener(null);
    tvSlView = null;
    llJoinView.setOnClickListener(null);
    llJoinView = null;
    tvGosmitView.setOnClickListener(null);
    tvGosmitView = null;
    ivImgView.setOnClickListener(null);
    ivImgView = null;
    tvSlsxView.setOnClickListener(null);
    tvSlsxView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivReducesxView.setOnClickListener(null);
    ivReducesxView = null;
    ivAddsxView.setOnClickListener(null);
    ivAddsxView = null;
  }
}
