/*
 * Binds VideoFragment's three view fields by id and routes clicks on mail_number to onViewClicked
 * through a DebouncingOnClickListener. unbind reverses this by clearing the fields and detaching
 * the listener.
 */
package cn.obmelix.cranemachine.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Holds the clickable view so that unbind can remove its listener later.
   */
  private View view2131755247;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, if the id is missing or has the wrong
    // type.
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.tab_next = Utils.findRequiredViewAsType(source, R.id.tab_next, "field 'tab_next'", TabLayout.class);
    target.vp_next = Utils.findRequiredViewAsType(source, R.id.vp_next, "field 'vp_next'", ViewPager.class);

    view = Utils.findRequiredView(source, R.id.mail_number, "method 'onViewClicked'");
    view2131755247 = view;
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
    VideoFragment target = this.target;
    // target is nulled below, so calling unbind twice throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_next = null;
    target.vp_next = null;
    target.ivback = null;

    view2131755247.setOnClickListener(null);
    view2131755247 = null;
  }
}
