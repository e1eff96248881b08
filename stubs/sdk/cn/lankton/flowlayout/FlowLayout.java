/*
 * Measures all children, then packs the ones that are not GONE into rows by width plus margins.
 * onMeasure and onLayout run the same arrange pass, the first to sum row heights with padding, the
 * second to place children. A child wider than the room gets a row of its own, because a new row
 * is opened whenever the chosen row already holds something that the child would overflow.
 */
package cn.lankton.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of lankton's FlowLayout (not served by Maven Central): lays its children out left to
 * right in rows, starting a new row when one is full. After relayoutToCompress each child goes
 * into the first row with room left, so the rows are fewer.
 */
public class FlowLayout extends ViewGroup {
    private boolean mCompress;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void relayoutToCompress() {
        mCompress = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int[] rowHeights = arrange(width, false);
        int height = getPaddingTop() + getPaddingBottom();
        for (int rowHeight : rowHeights) {
            height += rowHeight;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /**
     * Puts every shown child into a row, and with layout true lays them out there. Returns the row
     * heights.
     */
    private int[] arrange(int width, boolean layout) {
        int room = width - getPaddingLeft() - getPaddingRight();
        List<int[]> rows = new ArrayList<>(); // per row: used width, height
        int[] rowOf = new int[getChildCount()];
        int[] xOf = new int[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int row = rows.size() - 1;
            if (mCompress) {
                row = 0;
                while (row < rows.size() && rows.get(row)[0] + w > room) {
                    row++;
                }
            }
            if (row < 0 || row == rows.size() || (rows.get(row)[0] > 0 && rows.get(row)[0] + w > room)) {
                rows.add(new int[]{0, 0});
                row = rows.size() - 1;
            }
            int[] r = rows.get(row);
            rowOf[i] = row;
            xOf[i] = r[0];
            r[0] += w;
            r[1] = Math.max(r[1], h);
        }
        int[] heights = new int[rows.size()];
        for (int row = 0; row < rows.size(); row++) {
            heights[row] = rows.get(row)[1];
        }
        if (layout) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int top = getPaddingTop();
                for (int row = 0; row < rowOf[i]; row++) {
                    top += heights[row];
                }
                int left = getPaddingLeft() + xOf[i] + lp.leftMargin;
                top += lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        return heights;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
