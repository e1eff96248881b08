/*
 * Binds each GameRecordListBean entry to an item_follow_shop row, showing its name, its ctime
 * formatted as a date and time, and its image loaded through one shared Glide builder.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.GameRecordListBean;
import cn.obmelix.cranemachine.view.fragment.ShopcarFragment;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;

public class FollowShopAdapter extends BaseRecyclerAdapter<GameRecordListBean.DataBean> {
    private final Context mContext;
    private final ShopcarFragment gameRecordActivity;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final SimpleDateFormat mFormat;

    public FollowShopAdapter(ShopcarFragment gameRecordActivity, Context context) {
        this.mContext = context;
        this.gameRecordActivity = gameRecordActivity;
        //时间格式化
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_follow_shop;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final GameRecordListBean.DataBean data = getItem(position);
        holder.setText(R.id.name, data.name);
        // ctime is a string of Unix seconds, so it is multiplied by 1000 to get milliseconds;
        // "1500000000" becomes 1500000000000. A null or non-numeric value makes parseLong throw
        // NumberFormatException.
        long timeStamp = Long.parseLong(data.ctime) * 1000;
        // The pattern set in the constructor formats the result in the device's default time zone.
        String time = mFormat.format(timeStamp);
        holder.setText(R.id.time, time);

        holder.getText(R.id.take_type);
        ImageView img = (ImageView) holder.getView(R.id.iv_img);
        // The image loads with the default_cover_goods placeholder, no animation and full disk
        // caching.
        mRequestBuilder.load(data.img).into(img);
    }
}
