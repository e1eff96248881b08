/*
 * Builds an order-confirmation list grouped by booth: each outer row shows the booth name, a
 * shipping line and a nested vertical list of that booth's goods. Shipping reads as free when the
 * booth total reaches the free-shipping threshold or when no totals object is sent. Otherwise it
 * shows the fee rounded to two decimals. Each booth entry's isRange is handed to its inner
 * adapter. Any non-zero value greys out the booth header and every goods row, and lays an overlay
 * image on each product. Inner rows take the size text from the goods spec, or from a
 * slash-separated package string when the spec is empty or "false".
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.modl.bean.ShopCarBean;
import cn.obmelix.cranemachine.utils.Jiexi;
import cn.obmelix.cranemachine.utils.Utils;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;

public class CreateOrderAdapter extends BaseRecyclerAdapter<CreateOrderBean.BodyBean.BoothCartListBean> {
    private final Context mContext;
    private final SimpleDateFormat mFormat;
    private DrawableRequestBuilder<String> mRequestBuilder;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_create_order;
    }

    /**
     * The context is used for layout managers, image requests and the nested adapters created
     * while binding.
     */
    public CreateOrderAdapter(Context context) {
        this.mContext = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        CreateOrderBean.BodyBean.BoothCartListBean data = getItem(position);//获的数据实体类
        View ll_held = holder.getView(R.id.ll_held);
        RecyclerView rv_next = holder.getView(R.id.rv_next);
        TextView tv_dpmc = holder.getView(R.id.tv_dpmc);
        TextView tv_yf = holder.getView(R.id.tv_yf);
        View ll_all = holder.getView(R.id.ll_all);
        List<CreateOrderBean.BodyBean.BoothCartListBean.GoodsListBean> list = data.getGoods_list();
        // A new inner adapter is made on each bind, given this booth's goods list and isRange so
        // all goods rows share the booth's greyed or normal look.
        CreateOrderAdapterList adapterList = new CreateOrderAdapterList(mContext, list,data.getIsRange());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_next.setLayoutManager(linearLayoutManager);
        ll_held.setVisibility(View.VISIBLE);
        // The nested list is made non-focusable before its adapter is attached.
        rv_next.setFocusable(false);
        rv_next.setAdapter(adapterList);
        tv_dpmc.setText(data.getBooth_name());
        CreateOrderBean.BodyBean.BoothCartListBean.BoothGoodsTotalBean booth_goods_total = data.getBooth_goods_total();
        if(booth_goods_total!=null){
            double goods_total =booth_goods_total.getGoods_total();//总金额
            double free_condition = booth_goods_total.getFree_condition();//满足多少免运费
            double free_price = booth_goods_total.getFree_price(); //邮费
            // The fee is rounded to two decimals by scaling by 100: 5.678 becomes 567.8, rounds to
            // 568, and divides back to 5.68.
            free_price = (double) Math.round(free_price * 100) / 100; //邮费保留两位数
            // Reaching the threshold exactly counts as free: a total of 99 against a condition of
            // 99 shows free shipping, while 80 against 99 shows the fee.
            if(goods_total>=free_condition){
                tv_yf.setText("已免运费");
            }else {
                tv_yf.setText("运费："+Utils.tos(free_price+""));
            }
        }else {
            tv_yf.setText("已免运费");
        }
       // Any non-zero isRange greys the row background and both texts; zero sets white and black
       // again, which a recycled row needs after showing a greyed booth.
       if(data.getIsRange()!=0){
                ll_all.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tv_dpmc.setTextColor(Color.parseColor("#808080"));
               tv_yf.setTextColor(Color.parseColor("#808080"));
       }else {
           ll_all.setBackgroundColor(Color.parseColor("#ffffff"));
           tv_dpmc.setTextColor(Color.parseColor("#000000"));
           tv_yf.setTextColor(Color.parseColor("#000000"));
       }
    }


    /**
     * Goods adapter for one booth; it binds only from the constructor list, and its isRange value
     * is fixed for the booth.
     */
    public class CreateOrderAdapterList extends BaseRecyclerAdapter<ShopCarBean.BodyBean.CartListBean.ListBean> {


        private final Context mContext;
        private final SimpleDateFormat mFormat;
        private List<CreateOrderBean.BodyBean.BoothCartListBean.GoodsListBean> list;
        private DrawableRequestBuilder<String> mRequestBuilder;
        private int isRange;


        public CreateOrderAdapterList(Context context, List<CreateOrderBean.BodyBean.BoothCartListBean.GoodsListBean> list,int isRange) {
            this.mContext = context;
            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.list = list;
            this.isRange = isRange;
            mRequestBuilder = GlideUtil.getRequestManager(mContext)
                    .fromString()
                    .placeholder(R.drawable.default_cover_goods)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_createorder_next;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            CreateOrderBean.BodyBean.BoothCartListBean.GoodsListBean data = list.get(position);  //获的数据实体类
            ImageView iv_img = holder.getView(R.id.iv_img);
            ImageView iv_reduce = holder.getView(R.id.iv_reduce);
            View rl_content = holder.getView(R.id.rl_content);
            iv_reduce = holder.getView(R.id.iv_reduce);
            ImageView iv_imgmb = holder.getView(R.id.iv_imgmb);

            TextView name = holder.getView(R.id.name);
            TextView tv_size = holder.getView(R.id.tv_size);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_sl = holder.getView(R.id.tv_sl);
            name.setText(data.getGoods_name());
            Object goods_spec = data.getGoods_spec();
            // Jiexi.getcolorsizeqd gets the raw spec and the goods entry before getSpe is read for
            // the size text below.
            Jiexi.getcolorsizeqd( goods_spec,data);
            View iv_xian = holder.getView(R.id.iv_xian);
            // Only the last goods row hides its divider, so the booth's list ends without a line
            // under it.
            if(position==list.size()-1){
                iv_xian.setVisibility(View.GONE);
            }else {
                iv_xian.setVisibility(View.VISIBLE);
            }
            // The spec is turned into text; a non-empty value other than "false" shows the size
            // from getSpe, while an empty or "false" spec falls back to the package string.
            String spee = goods_spec+"";
            if(spee!=null&&!spee.equals("")&&!spee.equals("false")){
                tv_size.setText(data.getSpe());
            }else {
                tv_size.setText("");
                String goods_pack = data.getGoods_pack();
                if(goods_pack!=null){
                    // The package string needs at least six "/"-separated parts; with fewer, the
                    // size text is left empty. For example, "a/b/c/d/e/f" shows the weight followed
                    // by "f" when buy_type is 1, otherwise "ab/ef".
                    String[] split = goods_pack.split("/");
                    if(split.length>5){
                        if (data.getBuy_type()==1){
                            tv_size.setText(data.getGoods_weigh()+split[5]);
                        }else {
                            tv_size.setText(split[0]+split[1]+"/"+split[4]+split[5]);
                        }
                    }
                }
            }

            ImageView iv_zk = holder.getView(R.id.iv_zk);
            // The quantity is shown with an "x" prefix, so a buy_num of 3 reads "x3".
            int goods_num = data.getBuy_num();
            // A flag of 1 shows the discount badge and discount price; any other value hides the
            // badge and shows the regular price, both formatted by Utils.tos behind a yuan sign.
            if(data.getIfxianshi()==1){
                //折扣
                iv_zk.setVisibility(View.VISIBLE);
                tv_price.setText("￥"+Utils.tos(data.getDiscount_price()+""));
            }else {
                iv_zk.setVisibility(View.GONE);
                tv_price.setText("￥"+Utils.tos( data.getGoods_price()+""));
            }

            tv_sl.setText("x"+ goods_num);
            mRequestBuilder.load(data.getGoods_image()).into(iv_img);
            // Zero keeps the normal colours with a red price and hides the overlay; any other
            // value turns every text grey and shows the overlay. Both branches set every colour
            // and the overlay's visibility, so recycled rows never keep the other state.
            if (isRange==0){
                tv_sl.setTextColor(Color.parseColor("#000000"));
                name.setTextColor(Color.parseColor("#000000"));
                tv_price.setTextColor(Color.parseColor("#f20033"));
                tv_size.setTextColor(Color.parseColor("#000000"));
                iv_imgmb.setVisibility(View.GONE);
            }else {
                tv_sl.setTextColor(Color.parseColor("#808080"));
                name.setTextColor(Color.parseColor("#808080"));
                tv_price.setTextColor(Color.parseColor("#808080"));
                tv_size.setTextColor(Color.parseColor("#808080"));
                iv_imgmb.setVisibility(View.VISIBLE);
            }
        }

    }

}
