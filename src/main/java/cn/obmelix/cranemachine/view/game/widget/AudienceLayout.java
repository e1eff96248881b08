/*
 * Horizontal strip of up to three circular audience avatars followed by a label with the total
 * count. The adapter holds the data and a back-reference to this layout, so calling setNewData on
 * the adapter rebuilds the strip. refresh reads mAdapter and is only reached after
 * setAudienceAdapter has set it. A click on an avatar reports its index, and a click on the count
 * asks for the full list, both through the optional listener.
 */
package cn.obmelix.cranemachine.view.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众头像条：前几位观众的头像，加上观众总数（点击查看全部）
 */
public class AudienceLayout extends LinearLayout {
    private static final int MAX_AVATAR = 3;
    private AudienceAdapter<?> mAdapter;
    private OnClickAudienceListener mListener;

    public AudienceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setAudienceAdapter(AudienceAdapter<?> adapter) {
        mAdapter = adapter;
        // The back-link lets the adapter's setNewData call refresh on this layout whenever the
        // data changes.
        adapter.mLayout = this;
        refresh();
    }

    public void setOnClickAudienceListener(OnClickAudienceListener listener) {
        mListener = listener;
    }

    private void refresh() {
        // Rebuilds every child from scratch, so old avatar views and their listeners are discarded
        // rather than updated.
        removeAllViews();
        // 28dp converted to pixels, used as both the width and the height of each avatar. A
        // quarter of it pads the count label, so at density 2 that is 56px avatars and 14px
        // padding.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        // Shows at most MAX_AVATAR avatars: with 5 items only positions 0 to 2 appear, with 1 item
        // only position 0, and with none only the count label.
        for (int i = 0; i < Math.min(MAX_AVATAR, mAdapter.mData.size()); i++) {
            // Final copy so each click listener reports the index its own view was built for.
            final int position = i;
            ImageView avatar = new ImageView(getContext());
            GlideUtil.loadCircleImg(getContext(), mAdapter.getItem(i).getAvatar(), avatar);
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickAudience(AudienceLayout.this, position);
                    }
                }
            });
            addView(avatar, new LayoutParams(size, size));
        }
        TextView more = new TextView(getContext());
        // Shows mTotal as passed to setNewData, independent of how many items mData holds, so the
        // count can exceed the avatars shown.
        more.setText(String.valueOf(mAdapter.mTotal));
        more.setTextColor(0xFFFFFFFF);
        more.setPadding(size / 4, 0, size / 4, 0);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickMoreAudience(AudienceLayout.this);
                }
            }
        });
        addView(more);
    }

    public static class AudienceAdapter<T extends AudienceItem> {
        private final List<T> mData = new ArrayList<>();
        private int mTotal;
        private AudienceLayout mLayout;

        public T getItem(int position) {
            return mData.get(position);
        }

        /**
         * Replaces the contents, and null data leaves the list empty. The layout redraws only once
         * setAudienceAdapter has linked it.
         */
        public void setNewData(List<T> data, int total) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            mTotal = total;
            if (mLayout != null) {
                mLayout.refresh();
            }
        }
    }

    public interface AudienceItem {
        String getAvatar();
    }

    public interface OnClickAudienceListener {
        void onClickAudience(AudienceLayout audienceLayout, int position);

        void onClickMoreAudience(AudienceLayout audienceLayout);
    }
}
