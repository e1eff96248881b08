package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Stand-in of TwinklingRefreshLayout (see TwinklingRefreshLayout): the header shown while a
 * refresh runs.
 */
public interface IHeaderView {
    View getView();

    /** A refresh started. */
    void startAnim();

    /** The refresh finished. */
    void onFinish();
}
