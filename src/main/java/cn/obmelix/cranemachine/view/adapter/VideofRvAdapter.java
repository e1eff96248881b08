/*
 * Drives a home grid with a header view first and HomeItem rows after it, each row showing the
 * item's cover. Positions are offset by one throughout: getItemCount counts the header and getItem
 * maps position p to item p minus one, returning null at position 0. The row type and layout
 * depend on how the position compares with pullImageCount, and onBindViewHolder makes the same
 * comparison to pick the image view id present in that layout. The header view has to be given
 * through setHeader before the header holder is created.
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

public class VideofRvAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {
    private  List<ExgibitonBean> mData;
    /**
     * Position boundary: rows before it (after the header) use item_redio_rvf, the row equal to it
     * uses the recommendation layout, later rows use item_default; with 3, rows 1 and 2 are normal
     * and row 3 is the recommendation.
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
    public VideofRvAdapter(List<ExgibitonBean> data, Context context, int pullImageCount) {
        mData = data;
        this.pullImageCount = pullImageCount;
        this.context = context;
        // One request shared by every row, with the goods cover placeholder and all disk variants
        // cached.
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public T getItem(int position) {
        // Position 0 yields null for the header; position 1 yields the first data item.
        return position > 0 ? super.getItem(position - 1) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so it is always the header whatever pullImageCount is; a
        // pullImageCount of 1 or less leaves no normal rows.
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
        // The header adds one row; an empty data list gives a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Types other than the normal and recommendation types fall through to item_default,
        // including TYPE_THREE_IMAGE.
        return viewType==TYPE_PULL_IMAGE? R.layout.item_redio_rvf:viewType==TYPE_RIGHT_IMAGE?R.layout.item_video_recommend:R.layout.item_default;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);
        // A null item means the header row, which needs no binding.
        if (item != null) {
            // Same comparison as getItemViewType, so iv_videoimg is looked up only in rows
            // inflated from item_redio_rvf.
            if (position < pullImageCount) {
              ImageView imageView= holder.getImage(R.id.iv_videoimg);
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
                // The header holder is built from mHeader without inflating a layout, so mHeader
                // must already be set.
                holder = new CommonHolder(mHeader);
                break;
            default:
                // All other types are inflated by the base adapter.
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
