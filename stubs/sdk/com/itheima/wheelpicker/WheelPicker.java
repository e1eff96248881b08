package com.itheima.wheelpicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of WheelPicker (not served by Maven Central): shows the visible count of items
 * around the selected one, the selected one in the middle. A tap turns the wheel one item on
 * (after the last comes the first) and reports the item to the listener, as a scroll that stops
 * on it would. New data starts at its first item.
 */
public class WheelPicker extends TextView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List mData = new ArrayList();
    private int mPosition;
    private int mVisibleItemCount = 1;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.isEmpty()) {
                    setSelectedItemPosition((mPosition + 1) % mData.size());
                    if (mListener != null) {
                        mListener.onItemSelected(WheelPicker.this, mData.get(mPosition), mPosition);
                    }
                }
            }
        });
    }

    public void setData(List data) {
        mData = data;
        setSelectedItemPosition(0);
    }

    public List getData() {
        return mData;
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count;
        show();
    }

    public void setSelectedItemPosition(int position) {
        mPosition = position;
        show();
    }

    public int getCurrentItemPosition() {
        return mPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void show() {
        List<String> lines = new ArrayList<>();
        for (int i = mPosition - mVisibleItemCount / 2; i <= mPosition + mVisibleItemCount / 2; i++) {
            lines.add(i >= 0 && i < mData.size() ? String.valueOf(mData.get(i)) : "");
        }
        setText(TextUtils.join("\n", lines));
    }
}
