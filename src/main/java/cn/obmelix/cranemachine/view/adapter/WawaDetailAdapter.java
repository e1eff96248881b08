/*
 * Shows a list of image addresses, one image per row, by loading each string with a shared Glide
 * request into the row's root view.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WawaDetailAdapter extends BaseRecyclerAdapter<String> {
    /**
     * 图片请求
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    
    public WawaDetailAdapter(Fragment ui, Context context) {
        // No placeholder is set, so an image view shows nothing until its load finishes; all disk
        // variants are cached.
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_game_wawa_detail;
    }
    
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // The row layout's root view must itself be an ImageView, or this cast throws
        // ClassCastException.
        ImageView imageView = (ImageView) holder.itemView;
        String item = getItem(position);
        mRequestBuilder.load(item).into(imageView);
    }
}
