package cn.jalrilor.commonlibrary.ui.mvp;

import android.support.annotation.StringRes;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * What a presenter may ask of the fragment it drives; bindUntilEvent ends its streams with the
 * fragment's lifecycle.
 */
public interface BaseRxFragmentView {
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    void showWaitingDialog(String msg, boolean cancelable);

    void showWaitingDialog(@StringRes int msgId, boolean cancelable);

    void dismissWaitingDialog();

    void showOneToast(String msg);
}
