/*
 * RecyclerView that scrolls itself horizontally by STEP pixels every INTERVAL milliseconds while
 * running. start schedules a runnable that reposts itself, stop clears the flag and any pending
 * post, and detaching from the window calls stop.
 */
package cn.obmelix.cranemachine.view.game.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 跑马灯列表：start() 之后每隔一段时间向前滚动一小段，stop() 停止
 */
public class MarqueeRecyclerView extends RecyclerView {
    private static final long INTERVAL = 30;
    private static final int STEP = 2;
    private boolean mRunning;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // The flag check ends the loop even if a post is already queued. At 2px per 30ms the
            // speed is about 67px per second.
            if (mRunning) {
                scrollBy(STEP, 0);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public MarqueeRecyclerView(Context context) {
        super(context);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The guard stops a second chain of posts from starting, which would double the speed.
        if (!mRunning) {
            mRunning = true;
            postDelayed(mScroll, INTERVAL);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
