/*
 * Connects NextPageActivity's view fields to the views with matching ids inside a root view, and
 * routes clicks on the mail_number view to onViewClicked. The constructors do the lookups; unbind
 * reverses them by clearing the fields and the click listener, and it may be called only once.
 */
package cn.obmelix.cranemachine.view.home;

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

public class NextPageActivity_ViewBinding implements Unbinder {
  private NextPageActivity target;

  private View mailNumberView;

  @UiThread
  public NextPageActivity_ViewBinding(NextPageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NextPageActivity_ViewBinding(final NextPageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // of the given type.
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.tab_next = Utils.findRequiredViewAsType(source, R.id.tab_next, "field 'tab_next'", TabLayout.class);
    target.vp_next = Utils.findRequiredViewAsType(source, R.id.vp_next, "field 'vp_next'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.mail_number, "method 'onViewClicked'");
    // Kept so unbind can remove the listener later.
    mailNumberView = view;
    // The debouncing listener ignores a click that follows another too closely, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NextPageActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.tab_next = null;
    target.vp_next = null;

    mailNumberView.setOnClickListener(null);
    mailNumberView = null;
  }
}
