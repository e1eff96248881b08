package cn.jalrilor.commonlibrary.utils.rv_tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

public class EmptyRecyclerView {

    /**
     * Shows emptyView while the list's adapter is missing or holds no items, and hides it
     * otherwise. The check runs after every layout of the list, so it may be called before
     * setAdapter, and follows later data changes and adapter swaps.
     */
    public static void bind(final RecyclerView recyclerView, final View emptyView) {
        check(recyclerView, emptyView);
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check(recyclerView, emptyView);
            }
        };
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        });
    }

    private static void check(RecyclerView recyclerView, View emptyView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
