/*
 * LinearLayoutManager whose scrolling can be switched off through a flag that is checked on each
 * scroll query.
 */
package cn.jalrilor.commonlibrary.utils.rv_tool;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * With setNoScroll(true) the user cannot drag the list; scrollToPosition from code still works.
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * False by default, so the list scrolls until setNoScroll(true) is called.
     */
    private boolean mNoScroll;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // When scrolling is on, LinearLayoutManager still allows only the axis of its orientation.
        return !mNoScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return !mNoScroll && super.canScrollHorizontally();
    }
}
