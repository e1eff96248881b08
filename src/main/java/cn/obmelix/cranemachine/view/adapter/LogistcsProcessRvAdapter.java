/*
 * Shows logistics tracking steps from a list given to the constructor, one row of
 * item_ms_logistprocess per step with its text and time. Only position 0 is highlighted, with its
 * marker drawable and text colors chosen from the status string passed at construction. The holder
 * bound at position 0 saves its views' original colors as view tags, and when a holder carrying
 * those tags is later bound at another position, the colors are put back.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class LogistcsProcessRvAdapter extends BaseRecyclerAdapter<LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean> {
    private Date date;
    private SimpleDateFormat format;
    private Context context;
    /**
     * getItemCount and onBindViewHolder read this list, not the base adapter's data.
     */
    private List<LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean> mData;
    private final DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * Status code string that picks the highlight style of the first row.
     */
    private String statue;

    public LogistcsProcessRvAdapter(List<LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean> mData, Context context, String statue) {
        this.mData = mData;
        this.context = context;
        this.statue = statue;
        date = new Date();
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(context).fromString().placeholder
                (R.drawable.default_cover_goods).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor fails here.
        return mData.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_logistprocess;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean item = mData.get(position);
        TextView tv_content = holder.getText(R.id.tv_content);
        TextView tv_cir = (TextView) holder.getView(R.id.tv_cir);
        TextView tv_date = holder.getText(R.id.tv_date);
        tv_content.setText(item.getContext());
        if (position == 0) {
            // Saves the original colors only once per holder, before the first recolor. Saving on
            // a later bind would capture the highlight color instead of the layout's color.
            if (tv_content.getTag(R.id.tv_content) == null) {
                // Each tag is keyed by the view's own id resource, so the views can still carry
                // other tags.
                tv_content.setTag(R.id.tv_content, tv_content.getTextColors());
                tv_date.setTag(R.id.tv_date, tv_date.getTextColors());
            }
            // A null status throws a NullPointerException in this string switch. "3" gives the ok
            // marker with #24cf5f text, "9" the black marker with #808080, and every other code,
            // listed or not, the send marker with #f20033.
            switch (statue) {
                case "0":
                case "1":
                case "2":
                case "4":
                case "5":
                case "6":
                case "7":
                    tv_cir.setBackgroundResource(R.drawable.img_logistics_send);
                    tv_content.setTextColor(Color.parseColor("#f20033"));
                    tv_date.setTextColor(Color.parseColor("#f20033"));
                    break;
                case "3":
                    tv_cir.setBackgroundResource(R.drawable.img_logistics_ok);
                    tv_content.setTextColor(Color.parseColor("#24cf5f"));
                    tv_date.setTextColor(Color.parseColor("#24cf5f"));
                    break;
                case "9":
                    tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
                    tv_content.setTextColor(Color.parseColor("#808080"));
                    tv_date.setTextColor(Color.parseColor("#808080"));
                    break;
                default:
                    tv_cir.setBackgroundResource(R.drawable.img_logistics_send);
                    tv_content.setTextColor(Color.parseColor("#f20033"));
                    tv_date.setTextColor(Color.parseColor("#f20033"));
                    break;
            }


        } else {
            // Every step after the first uses the black marker.
            tv_cir.setBackgroundResource(R.drawable.img_logistics_black);
            // A holder that never bound position 0 has no saved tags and was never recolored, so
            // it keeps its layout colors.
            if (tv_content.getTag(R.id.tv_content) != null) {
                tv_content.setTextColor((ColorStateList) tv_content.getTag(R.id.tv_content));
                tv_date.setTextColor((ColorStateList) tv_date.getTag(R.id.tv_date));
            }
        }
        // The time string is shown as provided, in whatever color the branch above left on the
        // date view.
        tv_date.setText(item.getTime());

    }
}
