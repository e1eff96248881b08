/*
 * Binds each reply in a help conversation to a row of item_ms_interactiondetial. Each row shows
 * the reply text, its time string, and a round name badge whose label and background depend on who
 * sent the reply.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.HelpeDetialBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

public class HelpeDetialAdapter extends BaseRecyclerAdapter<HelpeDetialBean.BodyBean> {
    private final SimpleDateFormat mFormat;
    private Context context;

    public HelpeDetialAdapter(Context context) {
        this.context = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_interactiondetial;
    }
    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        // getItem is resolved by the base adapter, so position maps straight to a reply with no
        // header offset.
        final HelpeDetialBean.BodyBean item = getItem(position);
        final TextView tv_name = (TextView) holder.getView(R.id.tv_username);
        final TextView tv_titlef = (TextView) holder.getView(R.id.tv_titlef);
        final TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        tv_titlef.setText(item.getReplay_content());
        tv_date.setText(item.getRe_time());
        // Only re_type 2 gets the "我" label on the main-color circle. Every other value, including
        // unknown ones, falls through to the "客服" label on the gray circle.
        if (item.getRe_type() == 2) {
            tv_name.setText("我");
            tv_name.setBackgroundResource(R.drawable.bg_maincolor_ciruser);
        } else {
            tv_name.setText("客服");
            tv_name.setBackgroundResource(R.drawable.bg_graycolor_ciruser);
        }
    }
}
