/*
 * Shows the goods of a listing page as item_searchnextshop cards. Each card gets an image half the
 * screen width tall, the name, a slogan, either the discounted or the regular price, and the sales
 * count. A Glide request builder is prepared once in the constructor and reused for every image
 * load, and an optional OnItemClickListener1 receives taps on a card. The listener has to be set
 * before rows bind, because the click handler is attached only when a listener exists at bind
 * time.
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
import cn.obmelix.cranemachine.view.home.fragment.NextPageFragment;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NextPageRvAdapter extends BaseRecyclerAdapter<NextBean.BodyBean> {

    /**
     * Shared by every bind: a string model, default_cover_goods as placeholder, no animation and
     * disk caching of all data, so each load only supplies the URL and the target view.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private View mHeader;
    private OnItemClickListener1 mOnItemClickListener1;
    private NextPageFragment homeFragment;
    private Context context;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener1 = onItemClickListener;
    }

    /**
     * fragment must be a NextPageFragment and context a FragmentActivity. The first cast fails
     * here with ClassCastException; the second fails only when a row is bound.
     */
    public NextPageRvAdapter(Object fragment, Context context) {
        homeFragment = (NextPageFragment) fragment;
        this.context = context;
        //准备好请求对象
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_searchnextshop;
    }

    /**
     * This override and the two delegating overrides below only pass through to the base adapter
     * and change nothing.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public NextBean.BodyBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        //数据集合
        NextBean.BodyBean item = getItem(position);
        // A null item ends the bind early, so the row's views keep whatever a previous bind put
        // into them.
        if (item == null) return;
        ImageView iv_goods = holder.getImage(R.id.iv_goods);
        View ll_item = holder.getView(R.id.item);
        TextView tv_goodsname = holder.getView(R.id.tv_goodsname);
        TextView tv_sm = holder.getView(R.id.tv_sm);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_num = holder.getView(R.id.tv_num);
        ImageView iv_zk = holder.getView(R.id.iv_zk);


        ViewGroup.LayoutParams para = iv_goods.getLayoutParams();
        WindowManager wm = ((FragmentActivity) context).getWindowManager();
        Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高

        // The image height is half the display width, for example 540 pixels on a 1080-pixel-wide
        // screen, whatever the picture's own proportions.
        para.height = d.getWidth() / 2;

        //加载图片...
        mRequestBuilder
                .load(item.getGoods_little_image())
                .into(iv_goods);

        tv_goodsname.setText(item.getGoods_name());
        tv_sm.setText(item.getGoods_jingle());
        // An ifxianshi of 1 shows the discount badge and the discount price. Any other value hides
        // the badge with GONE and uses the regular goods price; both prices are prefixed with "￥".
        if (item.getIfxianshi() == 1) {
            iv_zk.setVisibility(View.VISIBLE);
            tv_price.setText("￥" + Utils.tos(item.getDiscount_price()+""));
        } else {
            iv_zk.setVisibility(View.GONE);

            tv_price.setText("￥" + Utils.tos(item.getGoods_price()));
        }
        tv_num.setText("已售出" + item.getGoods_salenum());
        //item的点击事件
        if (mOnItemClickListener1 != null) {

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status argument is always 1 from this adapter, and position is the value
                    // captured at bind time.
                    mOnItemClickListener1.onItemClick(holder, position, 1);
                }
            });
        }
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        return super.createCommonHolder(parent, viewType);

    }


    public interface OnItemClickListener1 {
        /**
         * statu carries the constant 1 passed on a card tap.
         */
        void onItemClick(CommonHolder holder, int position, int statu);
    }
}
