/*
 * Shows a dialog with cancel and start buttons and a number that counts down once a second.
 * showCountDown stores the listener, shows the dialog and starts an RxJava timer. A button tap or
 * the end of the timer calls the listener and then dismisses. dismiss stops the timer and drops
 * the listener, so nothing fires after the dialog closes. When the count runs out the listener
 * gets onCancel, exactly as if cancel had been tapped.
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

public class CountDownDialog extends Dialog {
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_start_now)
    Button mBtnStartNow;

    CountDownListener mCountDownListener;
    private Disposable mDisposable;

    public CountDownDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_count_down);
        DialogUtil.adjustDialogLayout(this, true, false);
        // Binding runs after setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_start_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The listener is called before dismiss because dismiss clears it.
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
        // Emits 0 at once and then one value per second, second + 2 values in all. For second = 3
        // the text reads 3, 2, 1, 0, -1, and onComplete runs about 4 seconds after showing. Values
        // are moved to the main thread so the TextView can be changed.
        Observable.intervalRange(0, second + 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Kept so that dismiss can stop the timer early.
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
                            mCountDownListener.onCancel(CountDownDialog.this);
                        }
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing stops further ticks and the completion callback once the dialog is closed,
        // whichever path closed it.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mCountDownListener = null;
    }

    public interface CountDownListener {
        void onCancel(CountDownDialog dialog);

        void onStart(CountDownDialog dialog);
    }
}
