/*
 * Runs the same countdown flow as CountDownDialog, but inflates dialog_count_downf and hands
 * itself to its own CountDownListener type. showCountDown saves the listener, shows the dialog and
 * starts a once-a-second RxJava timer that rewrites the number. Cancel, start or the timer's end
 * each notify the listener and then dismiss. The timer's end counts as a cancel. dismiss disposes
 * the timer and clears the listener, so no callback arrives after closing.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.utils.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountDownDialogf extends Dialog {
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_start_now)
    Button mBtnStartNow;

    CountDownListener mCountDownListener;
    private Disposable mDisposable;

    public CountDownDialogf(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_count_downf);
        DialogUtil.adjustDialogLayout(this, true, false);
        // Must follow setContentView, or the bound fields would not find their views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_start_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Called before dismiss, since dismiss sets the listener to null.
                if (mCountDownListener != null) {
                    mCountDownListener.onCancel(this);
                }
                dismiss();
                break;
            case R.id.btn_start_now:
                if (mCountDownListener != null) {
                    mCountDownListener.onStart(this);
                }
                dismiss();
                break;
        }
    }

    /**
     * 显示并开启倒计时，倒计时结束回调为取消动作
     *
     * @param second   倒计时秒数
     * @param callBack 按钮点击回调
     */
    public void showCountDown(final int second, CountDownListener callBack) {
        mCountDownListener = callBack;
        show();
        countDown(second);
    }

    private void countDown(final int second) {
        mTvCountDown.setText(String.valueOf(second));
        // Counts from 0 to second + 1, with the first value right away and the rest a second
        // apart. With second = 5 the text shows 5 down to -1, and completion arrives about 6
        // seconds in. observeOn puts every update on the main thread.
        Observable.intervalRange(0, second + 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Saved so dismiss can cancel the timer before it completes.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        mTvCountDown.setText(String.valueOf(second - aLong.intValue()));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (mCountDownListener != null) {
                            mCountDownListener.onCancel(CountDownDialogf.this);
                        }
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here prevents a later onComplete from calling onCancel on a dialog that is
        // already closed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mCountDownListener = null;
    }

    public interface CountDownListener {
        void onCancel(CountDownDialogf dialog);
        void onStart(CountDownDialogf dialog);
    }
}
