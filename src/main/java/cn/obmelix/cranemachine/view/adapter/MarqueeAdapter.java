/*
 * Shows a looping marquee of notices in a MarqueeRecyclerView. The adapter reports
 * Integer.MAX_VALUE items whenever it has data and maps each position back onto the real list with
 * modulo, so the view can keep scrolling forward. When data is replaced or appended, it calls stop
 * on the recycler view, updates the list, scrolls once to a middle position aligned to item 0, and
 * calls start again. The mInit flag records when that realignment is due.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.intfc.MarqueeItem;
import cn.obmelix.cranemachine.view.game.widget.MarqueeRecyclerView;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MarqueeAdapter<T extends MarqueeItem> extends BaseRecyclerAdapter<T> {

    final private MarqueeRecyclerView mRecyclerView;

    private final DrawableRequestBuilder<String> mRequestBuilder;

    /**
     * True while the next checkGoMiddle call should realign. The constructor and addData set it,
     * and so does getItemCount whenever the list is found empty; checkGoMiddle clears it after
     * scrolling.
     */
    private boolean mInit;

    public MarqueeAdapter(Context context, MarqueeRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mInit = true;

        // Every avatar is cropped to a circle and cached with DiskCacheStrategy.ALL.
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .transform(new CircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);
        // Only types "1" and "3" are handled. Type 1 shows one user and hides the second user and
        // avatar, while any other type binds nothing and the row keeps its previous content.
        switch (item.getType()) {
            case "1": {
                holder.setText(R.id.user1, item.getUer());
                holder.getText(R.id.user1).setVisibility(View.VISIBLE);
                mRequestBuilder.load(item.getAvatar())
                        .into(holder.getImage(R.id.iv_avatar));
                holder.setText(R.id.content, item.getMessage() + "  ");
                holder.getText(R.id.user2).setVisibility(View.GONE);
                holder.getView(R.id.layout_avatar2).setVisibility(View.GONE);
                break;
            }
            case "3": {
                mRequestBuilder.load(item.getAvatar())
                        .into(holder.getImage(R.id.iv_avatar));
                String content = item.getMessage();
                if (!TextUtils.isEmpty(content)) {
                    // Runs of whitespace, including line breaks, collapse to one space, so the
                    // notice text carries no line breaks.
                    content = content.replaceAll("\\s+", " ");
                }
                holder.setText(R.id.content, content);
                mRequestBuilder.load(item.getAvatar2())
                        .into(holder.getImage(R.id.iv_avatar2));
                holder.setText(R.id.user2, item.getUser2() + "   ");
                holder.getText(R.id.user2).setVisibility(View.VISIBLE);
                holder.getView(R.id.layout_avatar2).setVisibility(View.VISIBLE);
                holder.getText(R.id.user1).setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Endless list while there is data
        if (mData.size() > 0) {
            return Integer.MAX_VALUE;
        }
        mInit = true;
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_marque;
    }

    @Override
    public T getItem(int position) {
        // With five items, position 1073741825 maps to index 0. This is only reached when data is
        // non-empty, because getItemCount returns 0 otherwise.
        return super.getItem(position % mData.size());
    }

    @Override
    public void setNewData(List<? extends T> data) {
        mRecyclerView.stop();
        super.setNewData(data);
        checkGoMiddle();
        mRecyclerView.start();
    }

    @Override
    public void addData(T data) {
        if (data != null) {
            mRecyclerView.stop();
            // At five items the oldest is dropped before the new one is appended, so at most five
            // notices are kept.
            if (mData.size() >= 5) {
                mData.remove(0);
            }
            mData.add(data);

            notifyDataSetChanged();
            mInit = true;
            checkGoMiddle();
            mRecyclerView.start();
        }
    }

    private void checkGoMiddle() {
        int size = mData.size();
        if (mInit && size > 0) {
            // Integer.MAX_VALUE / 2 is 1073741823. With five items the remainder is 3, so the
            // scroll goes to 1073741820, which getItem maps to index 0, leaving room to scroll in
            // both directions.
            final int middle = Integer.MAX_VALUE / 2;
            mRecyclerView.scrollToPosition(middle - middle % size);
            mInit = false;
        }
    }
}
