/*
 * Shows a list of type entries, each row binding only the item's name into the text view of
 * R.layout.item_type.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.AboutTypeBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AboutShopTypeAdapter extends BaseRecyclerAdapter<AboutTypeBean.BodyBean> {
    private final Context mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;

    public AboutShopTypeAdapter(Context context) {
        mContext = context;
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_type;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Rows have no click handling; the item is looked up by position afresh on each bind, so
        // the text follows the current data list.
        final AboutTypeBean.BodyBean data = getItem(position);
        TextView type = (TextView) holder.getView(R.id.type);
        type.setText(data.getName());

    }
}
