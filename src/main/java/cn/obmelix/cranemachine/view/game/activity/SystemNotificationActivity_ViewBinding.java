/*
 * Fills the view fields of SystemNotificationActivity by resource id and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. unbind nulls every field and may run only once.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;

public class SystemNotificationActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private SystemNotificationActivity target;

    @UiThread
    public SystemNotificationActivity_ViewBinding(SystemNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemNotificationActivity_ViewBinding(SystemNotificationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted string names the field in that message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_notification_content, "field 'mContent'", TextView.class);
        target.mImageContent = Utils.findRequiredViewAsType(source, R.id.iv_notification_content_url, "field 'mImageContent'", ImageView.class);
        target.mAction1Name = Utils.findRequiredViewAsType(source, R.id.tv_notification_action1_name, "field 'mAction1Name'", TextView.class);
        target.mAction2Name = Utils.findRequiredViewAsType(source, R.id.tv_notification_action2_name, "field 'mAction2Name'", TextView.class);
        // Bound as a plain View, so no type check is made.
        target.mViewSplit = Utils.findRequiredView(source, R.id.tv_notification_action_split,"field 'mViewSplit'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemNotificationActivity target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
        target.mImageContent = null;
        target.mAction1Name = null;
        target.mAction2Name = null;
        target.mViewSplit = null;
    }
}
