/*
 * Assigns the twelve view fields of UserInformationActivity by resource id and nulls them again.
 * Lookups start from the window's decor view unless another root is given. unbind clears the
 * stored target first, so it can succeed only once.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.ui.widget.TitleBar;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class UserInformationActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which lets unbind detect a repeat call.
     */
    private UserInformationActivity target;

    @UiThread
    public UserInformationActivity_ViewBinding(UserInformationActivity target) {
        // Uses the decor view as the search root, so the views must already be in the window, or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInformationActivity_ViewBinding(UserInformationActivity target, View source) {
        this.target = target;

        // Each call throws if the id is absent or the view is not of the given class, and the
        // quoted field name appears in that message; TitleBar and TwinklingRefreshLayout are
        // checked against their own classes too.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mFragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragment'", FrameLayout.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'mID'", TextView.class);
        target.mCatchNumber = Utils.findRequiredViewAsType(source, R.id.catch_number, "field 'mCatchNumber'", TextView.class);
        target.mGiveNumber = Utils.findRequiredViewAsType(source, R.id.give_number, "field 'mGiveNumber'", TextView.class);
        target.mGetNumber = Utils.findRequiredViewAsType(source, R.id.get_number, "field 'mGetNumber'", TextView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTwinkLy = Utils.findRequiredViewAsType(source, R.id.twinkLy, "field 'mTwinkLy'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInformationActivity target = this.target;
        // unbind may run once; because target is cleared right after this check, a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any use of these fields by the activity finds null.
        target.mTitleBar = null;
        target.mImgShow = null;
        target.mImgSex = null;
        target.mFragment = null;
        target.mName = null;
        target.mID = null;
        target.mCatchNumber = null;
        target.mGiveNumber = null;
        target.mGetNumber = null;
        target.mTvSend = null;
        target.mRv = null;
        target.mTwinkLy = null;
    }
}
