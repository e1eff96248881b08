/*
 * Binds the views of a LogisticsProcessActivity layout to the activity's fields and routes the
 * back button's clicks to the activity's onViewClicked. The constructor looks up each view by id
 * under one root view. unbind reverses this by nulling those fields and removing the click
 * listener. Each binding can be cleared only once.
 */
package cn.obmelix.cranemachine.view.messge;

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

public class LogisticsProcessActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the bindings as cleared.
   */
  private LogisticsProcessActivity target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View ivBackView;

  @UiThread
  public LogisticsProcessActivity_ViewBinding(LogisticsProcessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsProcessActivity_ViewBinding(final LogisticsProcessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field or method in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_helpe = Utils.findRequiredViewAsType(source, R.id.iv_helpe, "field 'iv_helpe'", ImageView.class);
    target.tv_helpe = Utils.findRequiredViewAsType(source, R.id.tv_helpe, "field 'tv_helpe'", TextView.class);
    target.ll_helpe = Utils.findRequiredViewAsType(source, R.id.ll_helpe, "field 'll_helpe'", LinearLayout.class);
    target.ll_together = Utils.findRequiredViewAsType(source, R.id.ll_together, "field 'll_together'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rv_like = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rv_like'", RecyclerView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", TextView.class);
    target.tv_wlztt = Utils.findRequiredViewAsType(source, R.id.tv_wlzt, "field 'tv_wlztt'", TextView.class);
    target.tv_ydh = Utils.findRequiredViewAsType(source, R.id.tv_ydh, "field 'tv_ydh'", TextView.class);
    target.tv_psdh = Utils.findRequiredViewAsType(source, R.id.tv_psdh, "field 'tv_psdh'", TextView.class);
    target.tv_xxly = Utils.findRequiredViewAsType(source, R.id.tv_xxly, "field 'tv_xxly'", TextView.class);
    // These three are bound as plain View, with no type check.
    target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_cxjz = Utils.findRequiredView(source, R.id.ll_cxjz, "field 'll_cxjz'");
    target.tv_cxjz = Utils.findRequiredView(source, R.id.tv_cxjz, "field 'tv_cxjz'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores repeat clicks that fire in quick succession, so
    // onViewClicked does not run twice for one burst of taps.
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
    LogisticsProcessActivity target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_helpe = null;
    target.tv_helpe = null;
    target.ll_helpe = null;
    target.ll_together = null;
    target.mRecyclerView = null;
    target.rv_like = null;
    target.iv_img = null;
    target.tv_wlztt = null;
    target.tv_ydh = null;
    target.tv_psdh = null;
    target.tv_xxly = null;
    target.ll_loading = null;
    target.ll_cxjz = null;
    target.tv_cxjz = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
