/*
 * Shows a list whose position 0 is a header view set through setHeader and whose later positions
 * show the base adapter's items shifted by one. Each item's cover is loaded into iv_video_default
 * of item_default through a shared Glide request builder. getItem, getItemViewType, getItemCount
 * and createCommonHolder share the one-slot offset. A click listener can be stored, and an inner
 * holder type loads images from a separate ExgibitonBean list.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.ExgibitonBean;
import cn.obmelix.cranemachine.modl.intfc.HomeItem;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class LogistcsDetialRvAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {
    /**
     * Separate from the base adapter's items; only PullImageHolder reads this list.
     */
    private List<ExgibitonBean> mData;
    /**
     * TYPE_PULL_IMAGE and TYPE_ITEM share the value 1, so view type 1 always reaches the TYPE_ITEM
     * branch in createCommonHolder.
     */
    public static final int TYPE_PULL_IMAGE = 1;
    public static final int TYPE_RIGHT_IMAGE = 2;
    public static final int TYPE_THREE_IMAGE = 3;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private OnItemClickListener1 mOnItemClickListener1;
    private View mHeader;

    private final DrawableRequestBuilder<String> mRequestBuilder;
    private Context context;

    public LogistcsDetialRvAdapter(Context context) {
        this.context = context;

        mRequestBuilder = GlideUtil.getRequestManager(context).fromString().placeholder
                (R.drawable.default_cover_goods).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public T getItem(int position) {
        // Position 0 returns null for the header, and position n returns base item n-1, so
        // position 1 gives the first item.
        return position > 0 ? super.getItem(position - 1) : null;
    }
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_ITEM;
        }
    }
    @Override
    public int getItemCount() {
        // Adds the header slot, so an empty data set still shows the header.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_default;
    }
    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final T item = getItem(position);
        // Only the cover is bound; the header row, whose item is null, is left exactly as
        // setHeader supplied it.
        if (item != null) {
            final ImageView  iv_video_default = holder.getImage(R.id.iv_video_default);
            mRequestBuilder.load(item.getCover()).into(iv_video_default);

        }

    }
    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener1 = onItemClickListener;
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        CommonHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // Wraps mHeader directly, so setHeader has to run before the list creates its
                // first holder.
                holder = new CommonHolder(mHeader);
                break;
            case TYPE_ITEM:
            default:
                holder = super.createCommonHolder(parent, viewType);
        }
        return holder;
    }
    public void setHeader(View header) {
        mHeader = header;
    }

    public interface OnItemClickListener1 {
        void onItemClick(CommonHolder holder, int position, String name);
    }

    /**
     * Holder that finds iv_videorv in its view and loads an image for one position of the
     * ExgibitonBean list.
     */
    private class PullImageHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;

        private View itemView;

        public PullImageHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_videorv);
        }

        public void bindData(final int position) {
            // The entry's type is concatenated onto an empty string, so the request builder
            // receives that type's text form as its source string.
            mRequestBuilder.load("" + mData.get(position).getType()).into(iv_img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }


}
