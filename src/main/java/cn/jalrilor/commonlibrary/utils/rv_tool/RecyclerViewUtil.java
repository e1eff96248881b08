/*
 * Adds a divider of one size and colour between a list's items, drawn as a plain colour drawable
 * through DividerItemDecoration.
 */
package cn.jalrilor.commonlibrary.utils.rv_tool;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * A thin line between items.
     */
    public static void setDefaultDivider(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // 1 pixel, whatever the screen density.
        addDivider(recyclerView, layoutManager, 1, 0xFFE5E5E5);
    }

    /**
     * A 10dp gap in the page grey between items, for lists of cards.
     */
    public static void setDefaultDividerlarge(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // 10dp in pixels; for example, 30px at density 3.0.
        addDivider(recyclerView, layoutManager, (int) (10 * recyclerView.getResources().getDisplayMetrics().density), 0xFFF5F5F5);
    }

    private static void addDivider(RecyclerView recyclerView, LinearLayoutManager layoutManager, int size, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // DividerItemDecoration takes the divider's thickness from the drawable's intrinsic size,
        // which setSize provides; without it, a bare GradientDrawable would have none.
        drawable.setSize(size, size);
        // The layout manager's orientation decides whether the lines run across or down.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
    }
}
