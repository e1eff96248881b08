/*
 * Lists game records in item_order_all rows. Each row shows the record name, its creation time
 * formatted to the second, and a picture. The picture is loaded through a Glide request builder
 * that is built once in the constructor and reused for every row.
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

public class OrderAdapter extends BaseRecyclerAdapter<GameRecordListBean.DataBean> {
    private final Context mContext;
    private final ShopcarFragment gameRecordActivity;
    private final SimpleDateFormat mFormat;
    private DrawableRequestBuilder<String> mRequestBuilder;

    public OrderAdapter(ShopcarFragment gameRecordActivity, Context context) {
        this.mContext = context;
        this.gameRecordActivity = gameRecordActivity;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Configured with a string model, default_cover_goods as placeholder, no animation and
        // disk caching of all data, so binding only calls load and into.
        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_order_all;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        GameRecordListBean.DataBean data = getItem(position);
        holder.setText(R.id.name, data.name);
        // ctime is a string of seconds, multiplied by 1000L to give milliseconds: "1500000000"
        // becomes 1500000000000. A non-numeric ctime makes Long.parseLong throw
        // NumberFormatException.
        String time = mFormat.format(Long.parseLong(data.ctime) * 1000L);
        holder.setText(R.id.time, time);
        holder.getText(R.id.take_type);
        ImageView img = holder.getView(R.id.iv_img);
        // The same image view is the target on every bind, so Glide replaces a recycled row's
        // earlier load with the new one.
        mRequestBuilder
                .load(data.img)
                .into(img);
    }


}
