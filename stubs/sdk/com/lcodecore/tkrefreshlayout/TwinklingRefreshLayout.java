package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in of TwinklingRefreshLayout (not served by Maven Central): a frame around the list with
 * a header on top. A drag down while its list (its child, or the view given to setTargetView) is
 * at the top starts a refresh; the list, a RecyclerView, scrolled down to its end starts a load
 * more where setEnableLoadmore has not turned it off. startRefresh and startLoadMore start them
 * from code. Both call the listener on the main thread, once the layout is shown; the header
 * shows from the refresh's start until finishRefreshing, and a load more runs once at a time
 * until finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView mHeaderView;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private View mTarget;
    private float mDownY;
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /** How far a drag down must pull before its release refreshes. */
    private final int mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setTargetView(getChildAt(0));
        }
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

    /** The list whose top a drag down checks and whose end starts a load more. */
    public void setTargetView(View targetView) {
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).removeOnScrollListener(mScrollListener);
        }
        mTarget = targetView;
        if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).addOnScrollListener(mScrollListener);
        }
    }

    private boolean atTop() {
        return mTarget == null || !mTarget.canScrollVertically(-1);
    }

    /** A drag down at the list's top is the layout's; the list gets every other touch. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop && atTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - mDownY > mPullDistance
                && atTop() && !mRefreshing) {
            startRefresh();
        }
        return true;
    }

    /** The stand-in has no over-scroll bounce. */
    public void setEnableOverScroll(boolean enable) {
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** The stand-in always loads more when the list is scrolled to its end (the app only turns this on). */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /** The header floats over the list or pushes it down; the stand-in header is plain. */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                mRefreshing = true;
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
                // A load more already running (the app calls startLoadMore again from onLoadMore,
                // and the list's end is reached on each scroll step) is not started twice.
                if (mEnableLoadmore && mListener != null && !mLoadingMore) {
                    mLoadingMore = true;
                    mListener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefreshing() {
        mRefreshing = false;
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
