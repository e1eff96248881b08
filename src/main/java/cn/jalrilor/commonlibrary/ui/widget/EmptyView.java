package cn.jalrilor.commonlibrary.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.obmelix.cranemachine.R;

/**
 * The line shown in place of an empty list (see EmptyRecyclerView): the layout's android:text, or
 * "暂无数据".
 */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.common_empty);
        }
    }
}
