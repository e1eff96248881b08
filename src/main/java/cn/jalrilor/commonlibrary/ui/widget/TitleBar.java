package cn.jalrilor.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;

/**
 * A page's top bar: a back button on the left and the title (the layout's android:text) in the
 * middle.
 */
public class TitleBar extends RelativeLayout {
    public TextView titleText;
    private final View mLeft;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        mLeft = findViewById(R.id.title_bar_left);
        titleText = findViewById(R.id.title_bar_title);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
    }

    /**
     * The back button finishes the activity.
     */
    public void leftExit(final Activity activity) {
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
