/*
 * An image view that keeps firing its click listener while it is held down. A touch down starts an
 * RxJava interval timer, which waits mDelay milliseconds and then calls the stored click listener
 * every mInterval milliseconds on the main thread. Lifting the finger, cancelling the touch or
 * detaching the view disposes the timer through release. Touches still pass to the normal view
 * handling, so a short tap gives one ordinary click.
 */
package cn.obmelix.cranemachine.view.game.widget.longclick;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.obmelix.cranemachine.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LongClickImageView extends AppCompatImageView {
    public static final int DEFAULT_DELAY = 200; //long click delay
    public static final int DEFAULT_INTERVAL = 50; //long click interval
    private int mInterval = DEFAULT_INTERVAL; //interval of reacting to long click
    /**
     * This stays 500 when the view is built without attributes. With attributes, a missing
     * dufu_delay gives DEFAULT_DELAY, which is 200.
     */
    private int mDelay = 500; //millisecond
    private View.OnClickListener mMyOnClickListener;
    private Disposable mSubscribe;

    public LongClickImageView(Context context) {
        this(context, null);
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LongClickImageView);
            mDelay = typedArray.getInt(R.styleable.LongClickImageView_dufu_delay, DEFAULT_DELAY);
            mInterval = typedArray.getInt(R.styleable.LongClickImageView_dufu_interval, DEFAULT_INTERVAL);
            typedArray.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startLongClick();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        // Returning the super result keeps the normal press, click and long-press detection
        // running alongside the timer.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // A platform long press becomes one more click instead of a long-click callback.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // View's own click handling calls it for a tap; the timer in startLongClick calls it while
        // the view is held.
        super.setOnClickListener(l);
        mMyOnClickListener = l;
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        // Every call throws, so a long press reaches callers only as clicks.
        throw new RuntimeException("Don't set OnLongClickListener to this view");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer, so it no longer clicks a view that has left the window.
        release();
        super.onDetachedFromWindow();
    }

    public void startLongClick() {
        // The first tick comes after mDelay and the rest follow every mInterval. With 200 and 50,
        // a 360 ms hold ticks at 200, 250, 300 and 350, giving four clicks. Both values are read
        // here, so setDelay and setInterval only affect the next press.
        mSubscribe = Observable.interval(mDelay, mInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // observeOn moves each tick off the interval's computation scheduler, so
                        // the listener runs on the main thread.
                        if (mMyOnClickListener != null) {
                            mMyOnClickListener.onClick(LongClickImageView.this);
                        }
                    }
                });
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    public int getDelay() {
        return mDelay;
    }

    public void setDelay(int delay) {
        this.mDelay = delay;
    }

    public void release() {
        // Nulling after dispose means a second call, such as an up event followed by detaching,
        // does nothing.
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }
}
