/*
 * Binds a list of logistics tracking entries into rows of item_ms_logistprocess, each showing the
 * entry's text and time next to a marker view. Only the row at position 0 is styled from the
 * statue value given to the constructor: 2, 3 and 4 each pick a marker drawable and a text color
 * for both text views. Any other statue, and every row after the first, gets the black marker and
 * the default text color. The adapter reads the list it was given directly, so the item count
 * follows that list's current size.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.LogisticsDetialBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SaleReturnProcessRvAdapter extends BaseRecyclerAdapter<LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean> {
    /**
     * Source of every row; getItemCount and onBindViewHolder index it with no null check, so it
     * must be non-null and bound positions must stay within its size.
     */
    private List<LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean> mData;
    private Context context;
    /**
     * Fixed for the adapter's lifetime and read only when binding position 0.
     */
    private int statue;
    private Date date;
    private SimpleDateFormat format;
    private final DrawableRequestBuilder<String> mRequestBuilder;

    public SaleReturnProcessRvAdapter(List<LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean> mData, Context context, int statue) {
        this.mData = mData;
        this.context = context;
        this.statue = statue;
        date = new Date();
        format  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Glide request for string sources with default_cover_goods as placeholder and every
        // cached version kept on disk.
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_logistprocess;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // The item supplies both texts; styling depends only on the position and statue, never on
        // the item's content.
        LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean item = mData.get(position);
        TextView tv_content = holder.getText(R.id.tv_content);
        TextView tv_cir = (TextView) holder.getView(R.id.tv_cir);
        TextView tv_date = holder.getText(R.id.tv_date);
        tv_content.setText(item.getContext());
        // Example: with statue 3, row 0 gets img_logistics_ok and its matching text color, while
        // row 1 still takes the else branch below and gets img_logistics_black.
        if(position == 0){
            if(statue == 2){
                tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
                tv_content.setTextColor(Color.parseColor("#808080"));
                tv_date.setTextColor(Color.parseColor("#808080"));
            }else  if(statue == 3){
                tv_cir.setBackgroundResource(R.drawable.img_logistics_ok);
                tv_content.setTextColor(Color.parseColor("#24cf5f"));
                tv_date.setTextColor(Color.parseColor("#24cf5f"));
            }else if(statue == 4){
                tv_cir.setBackgroundResource(R.drawable.img_logistics_send);
                tv_content.setTextColor(Color.parseColor("#f20033"));
                tv_date.setTextColor(Color.parseColor("#f20033"));
            }else {
                tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
                tv_content.setTextColor(Color.parseColor("#808080"));
                tv_date.setTextColor(Color.parseColor("#808080"));
            }
        }else {
            tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
            tv_content.setTextColor(Color.parseColor("#808080"));
            tv_date.setTextColor(Color.parseColor("#808080"));
        }
        tv_date.setText(item.getTime());
    }
}
