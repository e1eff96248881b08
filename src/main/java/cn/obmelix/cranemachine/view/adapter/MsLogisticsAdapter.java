/*
 * Shows logistics messages in item_ms_logistics rows. Each row has a circular logo loaded through
 * GlideUtil, and the title, content and time strings are taken unchanged from the bean. The
 * context given at construction is the one the image loads run against.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.LogisticsBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import java.text.SimpleDateFormat;

public class MsLogisticsAdapter extends BaseRecyclerAdapter<LogisticsBean.BodyBean> {
    private final SimpleDateFormat mFormat;
    private Context context;

    public MsLogisticsAdapter(Context context) {
        this.context=context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_logistics;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        LogisticsBean.BodyBean item = getItem(position);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView date = holder.getView(R.id.tv_date);
        TextView content = holder.getView(R.id.tv_content);

        // default_cover_goods is passed as the fallback drawable for the logo.
        GlideUtil.loadCircleImg(context,item.getBooth_logo(),iv_img,R.drawable.default_cover_goods);

        tv_title.setText(item.getTitle());
        content.setText(item.getContent());
        // The time is shown as the bean's string, without any formatting.
        date.setText(item.getTime());
    }
}
