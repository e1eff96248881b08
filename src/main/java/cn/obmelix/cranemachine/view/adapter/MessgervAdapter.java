/*
 * Lists message-center entries, binding each one's title, description and ctime text. The same
 * ctime string fills both the count and date views, and no date formatting is applied to it.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.MessageCenterBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

public class MessgervAdapter extends BaseRecyclerAdapter<MessageCenterBean.DataBean> {
    private final SimpleDateFormat mFormat;

    public MessgervAdapter() {
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_messge_rv;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MessageCenterBean.DataBean item = getItem(position);
        ImageView view = holder.getView(R.id.iv_img);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_titlef = holder.getView(R.id.tv_titlef);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_content = holder.getView(R.id.tv_content);
        tv_titlef.setText(item.title);
        tv_count.setText(item.ctime);//时间
        tv_content.setText(item.desc);//内容
        tv_date.setText(item.ctime);
    }
}
