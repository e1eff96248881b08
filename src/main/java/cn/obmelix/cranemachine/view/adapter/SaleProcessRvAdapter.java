/*
 * Shows the log entries of a refund as a vertical timeline, one message and time per row. Only the
 * first row is styled by the status given to the constructor: 7 is green with the ok icon, 3 is
 * red with the send icon, and any other value is grey. Rows are read from the constructor list for
 * both the count and the binding.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.SaleReturnDetialBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SaleProcessRvAdapter extends BaseRecyclerAdapter<SaleReturnDetialBean.BodyBean.RefundlogListBean> {

    private List<SaleReturnDetialBean.BodyBean.RefundlogListBean> mData;
    private Context context;
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private int statue;
    private Date date;
    private SimpleDateFormat format;

    /**
     * The list reference is stored as given, and getItemCount and onBindViewHolder read it rather
     * than the base adapter's items, so changes to the caller's list show up after a notify call.
     */
    public SaleProcessRvAdapter(List<SaleReturnDetialBean.BodyBean.RefundlogListBean> mData, Context context, int statue) {
        this.mData = mData;
        this.context = context;
        this.statue = statue;
        date = new Date();
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(context).fromString().placeholder(R.drawable.default_cover_goods)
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

        SaleReturnDetialBean.BodyBean.RefundlogListBean item = mData.get(position);
        TextView tv_content = holder.getText(R.id.tv_content);
        TextView tv_cir = (TextView) holder.getView(R.id.tv_cir);
        TextView tv_date = holder.getText(R.id.tv_date);
        tv_content.setText(item.getMsg());
        // Only the first row uses the status colours. Status 1 and unknown values both fall back
        // to the grey dot and the #808080 text.
        if (position == 0) {
            if (statue == 1) {
                tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
                tv_content.setTextColor(Color.parseColor("#808080"));
                tv_date.setTextColor(Color.parseColor("#808080"));

            } else if (statue == 7) {
                tv_cir.setBackgroundResource(R.drawable.img_logistics_ok);
                tv_content.setTextColor(Color.parseColor("#24cf5f"));
                tv_date.setTextColor(Color.parseColor("#24cf5f"));
            } else if (statue == 3) {
                tv_cir.setBackgroundResource(R.drawable.img_logistics_send);
                tv_content.setTextColor(Color.parseColor("#f20033"));
                tv_date.setTextColor(Color.parseColor("#f20033"));
            }else {
                tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
                tv_content.setTextColor(Color.parseColor("#808080"));
                tv_date.setTextColor(Color.parseColor("#808080"));
            }
        }else {
        // Later rows always use the grey dot icon and grey text.
        tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
        tv_content.setTextColor(Color.parseColor("#808080"));
        tv_date.setTextColor(Color.parseColor("#808080"));

        }
        // The time string is shown exactly as stored on the log item.
        tv_date.setText(item.getTime());

            }
}
