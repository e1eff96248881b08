/*
 * Binds game record entries into the cart item layout: each row shows a name, a timestamp
 * formatted from ctime, and an image loaded through a shared Glide builder.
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

public class ShopcarGodetialeAdapter extends BaseRecyclerAdapter<GameRecordListBean.DataBean> {


    private final Context mContext;
    private final SimpleDateFormat mFormat;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final ShopcarFragment gameRecordActivity;


    public ShopcarGodetialeAdapter(ShopcarFragment gameRecordActivity, Context context) {
        this.mContext = context;
        this.gameRecordActivity = gameRecordActivity;
        this.mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Built once so every row reuses the same placeholder, no-animation and full disk-cache
        // settings.
        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_shopcar;
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        GameRecordListBean.DataBean data = getItem(position);
        holder.setText(R.id.name, data.name);
        // ctime is taken as seconds and multiplied by 1000 to get milliseconds; for example,
        // "1500000000" becomes 1500000000000. Text that is not a number throws
        // NumberFormatException, and formatting uses the device's default time zone.
        String s = mFormat.format(Long.parseLong(data.ctime) * 1000);
        holder.setText(R.id.time, s);

        holder.getText(R.id.take_type);
        ImageView img = (ImageView) holder.getView(R.id.img);

        // The placeholder shows until the image at data.img has loaded.
        mRequestBuilder.load(data.img)
                .into(img);
    }



}
