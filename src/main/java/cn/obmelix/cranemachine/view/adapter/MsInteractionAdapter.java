/*
 * Fills item_ms_interaction rows with one entry per conversation: a circular cover image, the name
 * and an unread-count badge. The activity passed in is kept only as the context for the image
 * loads done while binding.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.LeaveBean;
import cn.obmelix.cranemachine.view.messge.InteractionActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import java.text.SimpleDateFormat;

public class MsInteractionAdapter extends BaseRecyclerAdapter<LeaveBean.BodyBean> {
    private final SimpleDateFormat mFormat;
    private InteractionActivity context;

    public MsInteractionAdapter(InteractionActivity context) {
        this.context = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_interaction;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        LeaveBean.BodyBean item = getItem(position);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_titlef = holder.getView(R.id.tv_titlef);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_count = holder.getView(R.id.tv_count);
            holder.getView(R.id.rl_messgeInteraction);

            // Loads the small cover cropped to a circle, with default_cover_goods passed as the
            // fallback drawable.
            GlideUtil.loadCircleImg(context,item.getBooth_small_img(),iv_img,R.drawable.default_cover_goods);

            tv_titlef.setText(item.getBooth_name());
        // The badge visibility is set on every bind in both branches, so a recycled row never
        // keeps a badge from a previous item.
        if(item.getNo_read_num()!=0){
            tv_count.setVisibility(View.VISIBLE);
            // Counts are capped for display: 5 shows "5" and 99 shows "99", while 100 or 150 show
            // "99+". A count of 0 hides the badge with GONE, so it takes no space.
            if(item.getNo_read_num()<100){
                tv_count.setText(""+item.getNo_read_num());
            }else {
                tv_count.setText("99+");
            }
        }else {
            tv_count.setVisibility(View.GONE);
        }
    }
}
