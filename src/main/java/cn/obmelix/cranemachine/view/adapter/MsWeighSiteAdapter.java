/*
 * Lists new-order notices in item_ms_weighsite rows: a rounded goods image, a fixed heading, the
 * goods name, the time and a quantity label. The quantity label takes its unit from the
 * slash-separated goods_pack string when that string has enough parts.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.WeighBean;
import cn.obmelix.cranemachine.view.messge.WeighSiteActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import java.text.SimpleDateFormat;

public class MsWeighSiteAdapter extends BaseRecyclerAdapter<WeighBean.BodyBean> {
    private final SimpleDateFormat mFormat;
    private WeighSiteActivity context;

    public MsWeighSiteAdapter(WeighSiteActivity context) {
        this.context=context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_weighsite;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        WeighBean.BodyBean item = getItem(position);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView date = holder.getView(R.id.tv_date);
        TextView content = holder.getView(R.id.tv_content);
        TextView num = holder.getView(R.id.tv_num);
        GlideUtil.loadRoundImg(context,item.getGoods_image(),iv_img,R.drawable.default_cover_goods);
        // The heading reads "你有新的订单" for every row, regardless of the item.
        tv_title.setText("你有新的订单");
            content.setText(item.getGoods_name());
            date.setText(item.getAddtime());
        if(item.getGoods_pack()!=null){
            // With goods_pack "10/box/kg" the split gives three parts, so num 2 shows "x2box".
            // With "10/box" there are only two parts and the label is just "x2", the same as when
            // goods_pack is null.
            String[] split = item.getGoods_pack().split("/");
            if(split.length>2){
                num.setText("x" + item.getNum() + split[1]);
            }else {
                num.setText("x" + item.getNum());
            }

        }else {
            num.setText("x" + item.getNum());

        }
    }
}
