package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Stand-in of TwinklingRefreshLayout (see com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout): a
 * header that says a refresh is running.
 */
public class SinaRefreshView extends TextView implements IHeaderView {
    /**
     * Starts blank, with no arrow; the library's header shows an arrow and pulling text.
     */
    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        setText("刷新完成");
    }
}
