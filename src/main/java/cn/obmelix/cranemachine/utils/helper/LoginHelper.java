/*
 * Sends the user back to the mail login screen after logging them out, optionally showing a toast
 * first. The resource-id overload resolves a string and then defers to the String overload.
 * Instances only keep a BaseActivity, taken directly or from a fragment.
 */
package cn.obmelix.cranemachine.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

public class LoginHelper {
    private BaseActivity mBaseActivity;

    public LoginHelper(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    /**
     * Uses the activity the fragment is attached to; it must be a BaseActivity or the cast throws.
     */
    public LoginHelper(BaseFragment baseFragment) {
        mBaseActivity = (BaseActivity) baseFragment.getActivity();
    }

    /**
     * Logs out first, posts the toast to the UI handler so it is shown on the UI thread whatever
     * thread calls this, then starts the login activity with NEW_TASK so an application context
     * can launch it and CLEAR_TASK so the old back stack is dropped.
     */
    public static void goLoginAgain(Context context, @NonNull String message) {
        //清除登陆状态并退出到登录界面
        UserHelper.get().logout();
        final App app = App.getAppContext(context);
        // A null or empty message, which the resource overload passes when lookup fails, skips the
        // toast but still navigates.
        if (!TextUtils.isEmpty(message)) {
            App.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showOne(app, message);
                }
            });
        }
        Intent loginAgain = new Intent(app, MailLoginActivity.class);
        loginAgain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(loginAgain);
    }

    /**
     * Any failure resolving hintRes is printed and leaves message null, so the user still lands on
     * the login screen, just without a toast.
     */
    public static void goLoginAgain(Context context, @StringRes int hintRes) {
        String message = null;
        try {
            message = context.getString(hintRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        goLoginAgain(context, message);
    }

    public interface CheckLoginCallback {
        void needLogin(boolean login);

        void notNeedLogin();
    }
}
