/*
 * Binds each goods line of an order into one item_ordr_goods row, showing the image, name, size
 * text, crossed-out initial price, current price, quantity, a selection marker, a badge for
 * goods_type 2 and a refund-status label. Rows come from the list given to the constructor, which
 * getItemCount and onBindViewHolder both read directly. The adapter therefore holds the caller's
 * list object, and changes made to it only appear after a notify call. One Glide request builder
 * is built once and reused for every row's image.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.utils.Jiexi;
import cn.obmelix.cranemachine.utils.Utils;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderDetialGoodsAdapter extends BaseRecyclerAdapter<OrderBean.BodyBean.GoodsListBean> {
    private final Context mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final SimpleDateFormat mFormat;
    private List<OrderBean.BodyBean.GoodsListBean> list;
    private boolean isxz;


    public OrderDetialGoodsAdapter(Context context, List<OrderBean.BodyBean.GoodsListBean> list, boolean isxz) {
        mContext = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.list = list;
        this.isxz = isxz;

        // Shared by all rows: it shows a placeholder while loading, skips the fade animation and
        // keeps both source and resized images in the disk cache, so each bind only has to call
        // load(url).into(view).
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString().placeholder(R.drawable.default_cover_goods).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ordr_goods;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        OrderBean.BodyBean.GoodsListBean data = list.get(position);
        TextView tv_goodsname = (TextView) holder.getView(R.id.tv_goodsname);
        ImageView iv_choosesun = (ImageView) holder.getView(R.id.iv_choosesun);
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        TextView tv_sm = (TextView) holder.getView(R.id.tv_sm);
        TextView tv_tkzt = (TextView) holder.getView(R.id.tv_tkzt);
        TextView tv_size = (TextView) holder.getView(R.id.tv_size);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_priceolde = (TextView) holder.getView(R.id.tv_priceolde);
        TextView tv_sl = (TextView) holder.getView(R.id.tv_sl);
        mRequestBuilder.load(data.getGoods_image()).into(iv_img);
        //实体取规格尺寸/袋扭 袋多重量/件数
        Object goodsSpec = data.getGoods_spec();
        String spe = Jiexi.getSpe(goodsSpec);

        // The parsed spec is written back onto the bean, so binding a row also changes the item
        // the caller holds.
        data.setSpe(spe);
        //判断是否有假数据
        if(spe!=null&&!spe.equals("")&&!spe.equals("false")){
            tv_size.setText(spe);
        }else {
            String goods_pack = data.getGoods_pack();
            if (goods_pack != null) {
                String[] split = goods_pack.split("/");
                // goods_pack needs at least six parts; with fewer, or with a null goods_pack,
                // tv_size keeps whatever text it already had. Example "A/B/C/D/E/F": buy_type 1
                // shows goods_weigh followed by "F", and any other buy_type shows "AB/EF".
                if (split.length > 5) {
                    if (data.getBuy_type() == 1) {
                        tv_size.setText(data.getGoods_weigh() + split[5]);
                    } else {
                        tv_size.setText(split[0] + split[1] + "/" + split[4] + split[5]);
                    }
                }
            }
        }
        tv_priceolde.setText(Utils.tos(data.getGoods_ini_price()+""));
        // setFlags replaces every paint flag rather than adding one, so the old price is left with
        // only strike-through and anti-aliasing.
        tv_priceolde.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        View v_x = holder.getView(R.id.v_x);
        tv_goodsname.setText(data.getGoods_name());
        int goods_num = data.getGoods_num();
        tv_sl.setText("x"+goods_num+"");
        // The marker's selected state follows the bean's isSelect flag, while the marker itself is
        // visible only when the constructor flag isxz is true.
        if (data.isSelect()) {
            iv_choosesun.setSelected(true);
        } else {
            iv_choosesun.setSelected(false);
        }
        if (isxz) {
            iv_choosesun.setVisibility(View.VISIBLE);
        } else {
            iv_choosesun.setVisibility(View.GONE);

        }
        ImageView iv_zk = (ImageView) holder.getView(R.id.iv_zk);

        // goods_type must hold an integer string because parseInt throws NumberFormatException on
        // anything else; only the value 2 shows the iv_zk badge.
        if (Integer.parseInt(data.getGoods_type()) == 2) {
            iv_zk.setVisibility(View.VISIBLE);
        } else {
            iv_zk.setVisibility(View.GONE);

        }
        tv_price.setText("￥" + Utils.tos(data.getGoods_price()+""));
        // Refund status 1 shows "refunding", 2 shows "refund succeeded" and 3 shows "refund
        // failed"; any other value hides the label.
        switch (data.getRefund_status()) {
            case 1:
                tv_tkzt.setVisibility(View.VISIBLE);
                tv_tkzt.setText("退款中");
                break;
            case 2:
                tv_tkzt. setVisibility(View.VISIBLE);
                tv_tkzt.setText("退款成功");
                break;
            case 3:
                tv_tkzt.setVisibility(View.VISIBLE);
                tv_tkzt.setText("退款失败");
                break;
            default:
                tv_tkzt.setVisibility(View.GONE);

                break;
        }
    }

}
