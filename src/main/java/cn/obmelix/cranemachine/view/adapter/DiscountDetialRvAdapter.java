/*
 * Renders each discounted goods item as a row: image, name, jingle text, price and sold count. All
 * row images load through one Glide request builder made in the constructor. The `ifxianshi` flag
 * picks which price is shown and whether the discount badge appears. A row gets a click handler
 * only if a listener was set before that row is bound. The `ui` argument must be a
 * `DiscountDetialFragment`, and `context` must be a `FragmentActivity`, because both are cast
 * without checks.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.NextBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.messge.fragment.DiscountDetialFragment;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DiscountDetialRvAdapter extends BaseRecyclerAdapter<NextBean.BodyBean>  {
    private View mHeader;
    /**
     * Built once and reused for every row; the placeholder shows until a load finishes, and
     * `DiskCacheStrategy.ALL` caches both the source and the resized result.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * When null, `onBindViewHolder` attaches no click handler to the row.
     */
    private OnItemClickListener1 mOnItemClickListener1;
    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener){
        this.mOnItemClickListener1 = onItemClickListener;
    }
    public interface OnItemClickListener1{
        /**
         * `Type` is 1 for every call this adapter makes.
         */
        void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position, int Type);
    }
    private Context context;
    private DiscountDetialFragment homeFragment;
    public DiscountDetialRvAdapter(Object ui, Context context){
        super();
        // Throws `ClassCastException` unless `ui` is a `DiscountDetialFragment`.
        this.homeFragment=(DiscountDetialFragment) ui;
        this.context=context;
        mRequestBuilder = GlideUtil.getRequestManager(context).fromString()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item_searchnextshop;
    }
    @Override
    public int getItemCount() {
        // Returns the base count unchanged, so no extra header row is counted.
        int res = super.getItemCount();
        return res  ;
    }
    @Override
    public NextBean.BodyBean getItem(int position) {
        return super.getItem(position);
    }
    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        final NextBean.BodyBean item = getItem(position);
        // A null item skips binding, so the recycled row keeps the content of whatever item it
        // showed before.
        if (null != item) {
            ImageView iv_goods = holder.getImage(R.id.iv_goods);
           final View ll_item = holder.getView(R.id.item);
            TextView tv_goodsname = (TextView) holder.getView(R.id.tv_goodsname);
            TextView tv_sm = (TextView) holder.getView(R.id.tv_sm);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num);
            ImageView iv_zk= (ImageView) holder.getView(R.id.iv_zk);
            ViewGroup.LayoutParams layoutParams = iv_goods.getLayoutParams();
            // Throws `ClassCastException` if the adapter was built with a context that is not a
            // `FragmentActivity`.
            WindowManager wm = ((FragmentActivity) context).getWindowManager();
            // `Display.getWidth` is in pixels; for example, a 1080-pixel-wide screen gives a
            // 540-pixel image height.
            Display d = wm.getDefaultDisplay();
            // image height is half the screen width
            layoutParams.height = d.getWidth() / 2;
            mRequestBuilder.load(item.getGoods_image()).into(iv_goods);
            tv_goodsname.setText(item.getGoods_name());
            tv_sm.setText(item.getGoods_jingle());
            // With a flag of 1, the discount price and badge are shown; any other value shows the
            // regular goods price and hides the badge. Both branches set the badge visibility, so
            // a recycled row never keeps the previous item's badge.
            if(item.getIfxianshi()==1){
                iv_zk.setVisibility(View.VISIBLE);
                tv_price.setText("￥" + Utils.tos(item.getDiscount_price() + ""));
            }else{
                iv_zk.setVisibility(View.GONE);
                tv_price.setText("￥"+ Utils.tos(item.getGoods_price()) );
            }

            // "已售出" is prefixed to the raw sale count.
            tv_num.setText("已售出" + item.getGoods_salenum());
            if(mOnItemClickListener1!=null){
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The `position` is the one captured when this row was bound.
                        mOnItemClickListener1.onItemClick(holder, position,1);
                    }
                });
            }
        }

    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        return super.createCommonHolder(parent, viewType);
    }
}
