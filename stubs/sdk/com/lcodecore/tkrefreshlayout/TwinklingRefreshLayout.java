package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in of TwinklingRefreshLayout (not served by Maven Central): a frame around the list with
 * a header on top. It has no pull gestures: startRefresh and startLoadMore start a refresh or a
 * load more: they call the listener (on the main thread, once the layout is shown); the header
 * shows from startRefresh until finishRefreshing. setEnableLoadmore(false) turns load more off.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView mHeaderView;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mLoadingMore;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView.getView());
        }
        mHeaderView = headerView;
        View view = headerView.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /** The list inside scrolls by itself; the stand-in does not move it. */
    public void setTargetView(View targetView) {
    }

    /** The stand-in has no over-scroll bounce. */
    public void setEnableOverScroll(boolean enable) {
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Load more at the list's end needs a scroll gesture, which the stand-in does not have. */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /** The header floats over the list or pushes it down; the stand-in header is plain. */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mHeaderView != null) {
                    mHeaderView.getView().setVisibility(VISIBLE);
                    mHeaderView.startAnim();
                }
                if (mListener != null) {
                    mListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void startLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // A load more already running (the app calls startLoadMore again from onLoadMore)
                // is not started twice.
                if (mEnableLoadmore && mListener != null && !mLoadingMore) {
                    mLoadingMore = true;
                    mListener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefreshing() {
        if (mHeaderView != null) {
            mHeaderView.onFinish();
            mHeaderView.getView().setVisibility(GONE);
        }
    }

    /** Ends the running load more (the stand-in shows no footer while loading more). */
    public void finishLoadmore() {
        mLoadingMore = false;
    }
}
