/*
 * Drives a home grid whose first row is an externally supplied header view, followed by the items
 * of a HomeItem list. Every data position is shifted by one: getItemCount adds the header row and
 * getItem subtracts it, returning null for the header. getItemViewType compares the row position
 * with pullImageCount to choose between the normal layout, a single recommendation layout and a
 * default layout, and onBindViewHolder repeats the same comparison to find the image view each
 * layout holds and load the item's cover into it. setHeader must run before the RecyclerView first
 * creates the header holder.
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

public class VideoRvAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {
    private  List<ExgibitonBean> mData;
    /**
     * Boundary in adapter positions: with 4, row 0 is the header, rows 1 to 3 use the normal
     * layout, row 4 the recommendation layout and rows from 5 the default layout.
     */
    private int pullImageCount;
    private Context context;
    private OnItemClickListener1 mOnItemClickListener1;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PULL_IMAGE = 1;
    public static final int TYPE_RIGHT_IMAGE = 2;
    public static final int TYPE_THREE_IMAGE = 3;

    /**
     * 头部视图.
     */
    private View mHeader;

    /**
     * 图片请求.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;

    /**
     * @param data
     * @param context
     * @param pullImageCount 小于该位置为普通条目，等于该位置为推荐条目
     */
    public VideoRvAdapter(List<ExgibitonBean> data, Context context, int pullImageCount) {
        mData = data;
        this.pullImageCount = pullImageCount;
        this.context = context;
        // Cover images use the goods cover placeholder and full disk caching.
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public T getItem(int position) {
        // Adapter position 0 is the header, so data index is position minus one; position 3 reads
        // item 2.
        return position > 0 ? super.getItem(position - 1) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so row 0 stays a header even when pullImageCount is 0 or
        // less; with 0, every later row takes the default type.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position < pullImageCount) {
            return TYPE_PULL_IMAGE;
        } else if (position == pullImageCount) {
            return TYPE_RIGHT_IMAGE;
        } else {
            return TYPE_THREE_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows one row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than the normal and recommendation types, TYPE_THREE_IMAGE included, maps
        // to item_default.
        return viewType==TYPE_PULL_IMAGE? R.layout.item_video_rv:viewType==TYPE_RIGHT_IMAGE?R.layout.item_video_recommend:R.layout.item_default;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);
        // Only the header returns null, so it is skipped and its view is left as supplied.
        if (item != null) {
            // These checks mirror getItemViewType, so each branch looks up the image id that
            // exists in the layout its row type chose.
            if (position < pullImageCount) {
              ImageView imageView= holder.getImage(R.id.iv_videorv);
                mRequestBuilder.load(item.getCover()).into(imageView);

            } else if (position == pullImageCount) {

                ImageView imageView= holder.getImage(R.id.iv_img_reco);
                mRequestBuilder.load(item.getCover()).into(imageView);

            } else {
                ImageView imageView= holder.getImage(R.id.iv_video_default);
                mRequestBuilder.load(item.getCover()).into(imageView);
            }
        }
    }

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        mOnItemClickListener1 = onItemClickListener;
    }

    public interface OnItemClickListener1 {

        void onItemClick(CommonHolder view, int position, String id);
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        CommonHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // Wraps the stored header view; if setHeader has not been called, mHeader is still
                // null here.
                holder = new CommonHolder(mHeader);
                break;
            default:
                // Every non-header type goes through the base adapter's usual creation.
                holder = super.createCommonHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public void setHeader(View header) {
        mHeader = header;
    }

    private class RightImageHolder extends RecyclerView.ViewHolder {
        public RightImageHolder(View itemView) {
            super(itemView);
        }
    }

    private class PullImageHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private View itemView;

        public PullImageHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_videorv);
        }

        public void bindData(final int position) {
            mRequestBuilder.load(mData.get(position).getType() + "").into(iv_img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    private class ThreeImageHolder extends RecyclerView.ViewHolder {
        public ThreeImageHolder(View itemView) {
            super(itemView);
        }
    }




}
