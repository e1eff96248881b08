package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in of TwinklingRefreshLayout (see TwinklingRefreshLayout): what to do on refresh and on
 * load more.
 */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
