package cn.obmelix.cranemachine.view.game.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 跑马灯列表：start后持续横向滚动，stop停止
 */
public class MarqueeRecyclerView extends RecyclerView {
    private static final long INTERVAL = 30;
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 0);
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        stop();
        postDelayed(mScrollRunnable, INTERVAL);
    }

    public void stop() {
        removeCallbacks(mScrollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
