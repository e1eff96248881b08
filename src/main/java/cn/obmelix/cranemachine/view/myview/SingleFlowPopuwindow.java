/*
 * A PopupWindow that passes its content view, size and focusability straight to the platform
 * constructor.
 */
package cn.obmelix.cranemachine.view.myview;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选条件下方弹出的单列弹窗（综合排序）
 */
public class SingleFlowPopuwindow extends PopupWindow {

    public SingleFlowPopuwindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
