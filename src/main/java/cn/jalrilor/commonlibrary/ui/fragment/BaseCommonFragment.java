/*
 * Base fragment for the app. It keeps its host activity from onAttach, inflates and binds its
 * view, and keeps one lazily made WaitingDialog that it closes in onDestroyView. Its public
 * helpers match BaseRxFragmentView, and bindUntilEvent comes from RxFragment.
 */
package cn.jalrilor.commonlibrary.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.jalrilor.commonlibrary.ui.dialog.WaitingDialog;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of every fragment: onCreateView inflates getLayoutId() and binds the ButterKnife fields,
 * so a subclass can use its views right after super.onCreateView. The waiting dialog and toasts
 * go through the host activity.
 */
public abstract class BaseCommonFragment extends RxFragment {
    /**
     * The host, from onAttach.
     */
    protected Activity mActivity;
    private WaitingDialog mWaitingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the context passed to onAttach is an Activity, which holds for
        // fragments hosted by one.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closed before the view goes. The dialog object is kept and reused if a new view is
        // created.
        dismissWaitingDialog();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    public void showToast(String msg) {
        ToastUtil.show(mActivity, msg);
    }

    public void showOneToast(String msg) {
        ToastUtil.showOne(mActivity, msg);
    }

    public void showWaitingDialog(String msg, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = WaitingDialog.newDialog(mActivity);
        }
        mWaitingDialog.setMessage(msg);
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    public void showWaitingDialog(@StringRes int msgId, boolean cancelable) {
        // getString needs the fragment to be attached.
        showWaitingDialog(getString(msgId), cancelable);
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }
}
