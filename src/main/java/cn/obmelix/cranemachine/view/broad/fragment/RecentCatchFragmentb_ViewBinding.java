/*
 * Binds RecentCatchFragmentb's single RecyclerView field to the view with id rv_caught inside the
 * given root, and clears it again in unbind. A second unbind call throws, because target is
 * already null.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;

public class RecentCatchFragmentb_ViewBinding implements Unbinder {
  private RecentCatchFragmentb target;

  @UiThread
  public RecentCatchFragmentb_ViewBinding(RecentCatchFragmentb target, View source) {
    this.target = target;

    // The lookup fails, instead of assigning null, when rv_caught is absent or is not a
    // RecyclerView.
    target.mRvCaught = Utils.findRequiredViewAsType(source, R.id.rv_caught, "field 'mRvCaught'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentCatchFragmentb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCaught = null;
  }
}
