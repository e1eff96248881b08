/*
 * Base activity for the app's screens. Besides inflating and binding in onCreate, it tracks
 * whether the screen is started and keeps one lazily made WaitingDialog that it closes in
 * onDestroy. Its toast helpers send text through ToastUtil. The show and dismiss helpers may be
 * called in any order, and dismissing with nothing shown does nothing.
 */
package cn.jalrilor.commonlibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.jalrilor.commonlibrary.ui.dialog.WaitingDialog;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

/**
 * Base of every screen: onCreate runs beforeSetContentView, sets getLayoutID() as the content and
 * binds the ButterKnife fields, so a subclass's onCreate can use its views right after super.
 */
public abstract class BaseCommonActivity extends AppCompatActivity {
    /**
     * True between onStart and onStop.
     */
    protected boolean mActivityStarted;
    /**
     * Made on the first showWaitingDialog and then reused, so later calls change the text and
     * cancelability of the same dialog instead of stacking new ones.
     */
    private WaitingDialog mWaitingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(getLayoutID());
        // Must follow setContentView, because binding looks the views up in the content just set,
        // and before that they would not be found.
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutID();

    /**
     * Runs before the content view is set (window flags, orientation).
     */
    protected void beforeSetContentView() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityStarted = false;
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog's window is not left on a destroyed
        // activity, which Android reports as a leaked window.
        dismissWaitingDialog();
        super.onDestroy();
    }

    /**
     * Together with showOneToast(int), this matches BaseActivityView, so a subclass that
     * implements that interface needs no methods of its own.
     */
    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    public void showOneToast(@StringRes int resId) {
        ToastUtil.showOne(this, resId);
    }

    public void showOneToast(String msg) {
        ToastUtil.showOne(this, msg);
    }

    public void showWaitingDialog(String msg, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = WaitingDialog.newDialog(this);
        }
        mWaitingDialog.setMessage(msg);
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    public void startActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
