/*
 * Dialog shown after a missed catch, counting down seconds on the play-again button. showFailure
 * stores the listener and starts an Rx interval; when the interval completes, it reports cancel
 * and dismisses. A click on either button also reports to the listener and dismisses. dismiss
 * disposes the countdown and clears the listener, so neither a later click nor the timer can
 * report again.
 */
package cn.obmelix.cranemachine.view.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.utils.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 没抓中：倒计时内可再来一局，倒计时结束按取消处理
 */
public class CatchFailureDialog extends Dialog {
    @BindView(R.id.btn_play_again)
    Button mBtnPlayAgain;
    private FailureDialogListener mListener;
    private Disposable mDisposable;

    public CatchFailureDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_catch_failure);
        DialogUtil.adjustDialogLayout(this, true, false);
        ButterKnife.bind(this);
    }

    public void showFailure(final int second, FailureDialogListener listener) {
        mListener = listener;
        show();
        // Emits 0 to second, the first value immediately and then one per second. With second = 5
        // the button counts 5, 4, 3, 2, 1, 0 across six ticks, and completion follows the last
        // tick about 5 seconds after showing.
        mDisposable = Observable.intervalRange(0, second + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mListener != null) {
                            mListener.onClickCancel();
                        }
                        dismiss();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mBtnPlayAgain.setText(getContext().getString(R.string.play_again_x, second - aLong.intValue()));
                    }
                });
    }

    @OnClick({R.id.btn_play_again, R.id.btn_cancel})
    public void onViewClicked(View view) {
        if (mListener != null) {
            if (view.getId() == R.id.btn_play_again) {
                mListener.onClickPlayAgain(this);
            } else {
                mListener.onClickCancel();
            }
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Disposing stops the countdown, so a dialog already closed by a click does not later fire
        // onClickCancel through doOnComplete.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mListener = null;
        super.dismiss();
    }

    public interface FailureDialogListener {
        void onClickPlayAgain(CatchFailureDialog dialog);

        void onClickCancel();
    }
}
