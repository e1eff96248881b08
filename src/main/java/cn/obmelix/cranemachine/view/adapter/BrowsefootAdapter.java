/*
 * Binds record entries from the base adapter's data to rows showing a name, a formatted time and
 * an image. The image is loaded through a Glide request built once per adapter with a placeholder,
 * no animation and full disk caching.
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

public class BrowsefootAdapter extends BaseRecyclerAdapter<GameRecordListBean.DataBean> {
    private final ShopcarFragment gameRecordActivity;
    private final Context mContext;
    private final SimpleDateFormat mFormat;
    private DrawableRequestBuilder<String> mRequestBuilder;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_browsefoot;
    }

    public BrowsefootAdapter(ShopcarFragment gameRecordActivity, Context context) {
        this.mContext = context;
        this.gameRecordActivity = gameRecordActivity;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        GameRecordListBean.DataBean data = getItem(position);
        holder.setText(R.id.name, data.name);
        // ctime holds seconds as text and is multiplied by 1000 to get the milliseconds
        // SimpleDateFormat expects; "60" becomes 60000. Text that is not a number makes
        // Long.parseLong throw NumberFormatException during binding.
        String time = mFormat.format(Long.parseLong(data.ctime) * 1000);
        holder.setText(R.id.time, time);
        holder.getText(R.id.take_type);
        ImageView img = holder.getView(R.id.iv_img);

        // Each bind reuses the one builder set up in the constructor; only the source string
        // changes per row.
        mRequestBuilder.load(data.img).into(img);
    }

}
