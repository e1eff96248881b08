/*
 * Binds order goods lines into the same item_ordr_goods row as the order-detail goods adapter:
 * image, name, size, struck-through initial price, price, quantity, selection marker and
 * goods_type badge, with no refund label. Items are read from the list passed in, which the
 * adapter keeps as the same object for both the count and the binding. A single Glide builder,
 * made in the constructor, loads every row's image.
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

public class OrderGoodsAdapter extends BaseRecyclerAdapter<OrderBean.BodyBean.GoodsListBean> {
    private final Context mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final SimpleDateFormat mFormat;
    private List<OrderBean.BodyBean.GoodsListBean> list;
    private boolean isxz;


    public OrderGoodsAdapter(Context context, List<OrderBean.BodyBean.GoodsListBean> list, boolean isxz) {
        mContext = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.list = list;
        this.isxz = isxz;

        // Built once with a placeholder, no animation and full disk caching; each row only
        // supplies the URL and target view.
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
        TextView tv_size = (TextView) holder.getView(R.id.tv_size);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_priceolde = (TextView) holder.getView(R.id.tv_priceolde);
        TextView tv_sl = (TextView) holder.getView(R.id.tv_sl);
        mRequestBuilder.load(data.getGoods_image()).into(iv_img);
        //实体取规格尺寸/袋扭 袋多重量/件数
        Object goodsSpec = data.getGoods_spec();
        String spe = Jiexi.getSpe(goodsSpec);

        // Binding stores the parsed spec on the bean itself, so the caller's item changes as a
        // side effect.
        data.setSpe(spe);
        //判断是否有假数据
        if(spe!=null&&!spe.equals("")&&!spe.equals("false")){
            tv_size.setText(spe);
        }else {
            String goods_pack = data.getGoods_pack();
            if (goods_pack != null) {
                String[] split = goods_pack.split("/");
                // At least six slash-separated parts are required, and with fewer the size text is
                // left untouched. For "A/B/C/D/E/F", buy_type 1 gives goods_weigh plus "F", and
                // other types give "AB/EF".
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
        // setFlags overwrites all existing paint flags, leaving only strike-through and
        // anti-aliasing on.
        tv_priceolde.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        View v_x = holder.getView(R.id.v_x);
        tv_goodsname.setText(data.getGoods_name());
        int goods_num = data.getGoods_num();
        tv_price.setText("￥"+Utils.tos(""+data.getGoods_pay_price()));

        tv_sl.setText("x"+goods_num+"");
        if (data.isSelect()) {
            iv_choosesun.setSelected(true);
        } else {
            iv_choosesun.setSelected(false);
        }
        // The selection marker appears only when isxz is true; its selected state comes from
        // isSelect.
        if (isxz) {
            iv_choosesun.setVisibility(View.VISIBLE);
        } else {
            iv_choosesun.setVisibility(View.GONE);

        }
        ImageView iv_zk = (ImageView) holder.getView(R.id.iv_zk);

        // parseInt throws on a non-numeric goods_type; the value 2 alone shows the iv_zk badge.
        if (Integer.parseInt(data.getGoods_type()) == 2) {
            iv_zk.setVisibility(View.VISIBLE);
        } else {
            iv_zk.setVisibility(View.GONE);

        }
        // This runs after the pay-price text has been set, so goods_price is the value the row
        // ends up showing.
        tv_price.setText("￥" + Utils.tos(""+data.getGoods_price()));
    }

}
