/*
 * Item offsets for a grid in which the item at adapter position p sits in column p % spanCount, so
 * each item is taken to fill exactly one span.
 */
package cn.jalrilor.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid of spanCount columns: hSpace between columns (none at the outer edges),
 * vSpace below each row.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mVSpace;
    private final int mHSpace;
    private final int mSpanCount;

    private SpacesItemDecoration(int vSpace, int hSpace, int spanCount) {
        mVSpace = vSpace;
        mHSpace = hSpace;
        mSpanCount = spanCount;
    }

    public static SpacesItemDecoration newInstance(int vSpace, int hSpace, int spanCount) {
        return new SpacesItemDecoration(vSpace, hSpace, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // Items with no adapter position, such as ones being removed, get no offsets.
            return;
        }
        int column = position % mSpanCount;
        outRect.left = column * mHSpace / mSpanCount;
        // Each item gives up hSpace * (spanCount - 1) / spanCount in total. For example, with
        // spanCount 3 and hSpace 30, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10 and
        // 20/0, so every gap between columns is 30.
        outRect.right = mHSpace - (column + 1) * mHSpace / mSpanCount;
        outRect.bottom = mVSpace;
    }
}
