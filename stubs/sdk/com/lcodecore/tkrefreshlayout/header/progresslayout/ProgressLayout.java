package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Stand-in of TwinklingRefreshLayout (see com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout): a
 * header with a spinning circle while a refresh runs, in the first of the colours given.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final ProgressBar mProgressBar;

    public ProgressLayout(Context context) {
        super(context);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    /**
     * Only the first colour tints the spinner; the library's header cycles through all the colours
     * given, as SwipeRefreshLayout's does.
     */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResIds[0])));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        mProgressBar.setVisibility(INVISIBLE);
    }
}
