/*
 * Binds search results into a RecyclerView using two row layouts, chosen by each bean's getType.
 * Type 1 rows use item_search_like with RightImageHolder, and every other type uses
 * item_searchnextshop with ThreeImageHolder. getItemViewType, onCreateViewHolder and
 * onBindViewHolder each repeat the same type test, so the holder class created for a view type is
 * the one the bind step casts to. All holders share one Glide request builder made in the
 * constructor. Each row tap goes to the single listener set through setOnItemClickListener1, with
 * the row's bound position and an empty string.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SearchNextShopRvAdapter extends RecyclerView.Adapter  {

    /**
     * Types 0 and 2 differ only in their constant: onCreateViewHolder builds the same layout and
     * holder class for both.
     */
    public static final int TYPE_PULL_IMAGE = 0;
    public static final int TYPE_RIGHT_IMAGE = 1;
    public static final int TYPE_THREE_IMAGE = 2;
    /**
     * Read by position in every adapter callback, so it must hold at least getItemCount entries at
     * all times.
     */
    private List<SearchGoodsBean.BodyBean> mData;

    /**
     * Shared by every holder: it shows the default cover while loading, skips the fade animation,
     * and uses DiskCacheStrategy.ALL so Glide caches both the source and the resized image on
     * disk.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * Must be a FragmentActivity, because ThreeImageHolder casts it to one to read the display
     * width; any other Context throws ClassCastException when such a holder is created.
     */
    private Context context;

    /**
     * Row-tap callback; every holder in this adapter passes an empty string as data.
     */
    public static interface OnItemClickListener1 {
        void onItemClick(int position, String data);
    }
    private OnItemClickListener1 mOnItemClickListener1;


    /**
     * Converts dp to px and rounds to the nearest pixel by adding 0.5 before truncating: at
     * density 1.5, 3dp gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Builds the image request once, so each bind reuses the same options instead of configuring
     * Glide per row.
     */
    public SearchNextShopRvAdapter(List<SearchGoodsBean.BodyBean> data, Object listener, Context context) {
        mData = data;
        this.context =context;
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchGoodsBean.BodyBean moreTypeBean = mData.get(position);
        // These casts match onCreateViewHolder: type 1 was given a RightImageHolder, and every
        // other type a ThreeImageHolder.
        if (moreTypeBean.getType() == 0) {
            ((ThreeImageHolder)holder).setData(moreTypeBean,position);
        }else if (moreTypeBean.getType() == 1) {
            ((RightImageHolder)holder).setData(moreTypeBean,position);
        }else {
            ((ThreeImageHolder)holder).setData(moreTypeBean,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        SearchGoodsBean.BodyBean moreTypeBean = mData.get(position);
        // Example: a getType of 5 falls through to the last branch and yields TYPE_THREE_IMAGE
        // (2).
        if (moreTypeBean.getType() == 0) {
            return TYPE_PULL_IMAGE;
        }else if (moreTypeBean.getType() == 1) {
            return TYPE_RIGHT_IMAGE;
        }else{
            return TYPE_THREE_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_PULL_IMAGE) {
            // The null parent means the item root's own layout_width/height attributes are not
            // applied when it is inflated.
            view = View.inflate(parent.getContext(), R.layout.item_searchnextshop,null);
           holder =new ThreeImageHolder(view);
        }else if (viewType == TYPE_RIGHT_IMAGE) {
            view = View.inflate(parent.getContext(), R.layout.item_search_like,null);
          holder =new RightImageHolder(view);
        }else {
            view = View.inflate(parent.getContext(), R.layout.item_searchnextshop,null);
          holder =new ThreeImageHolder(view);
        }
        return holder;

    }

    /**
     * The click handlers read this field on each tap, so a listener set or replaced later takes
     * effect without rebinding; while it is null, taps do nothing.
     */
    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        mOnItemClickListener1 = onItemClickListener;
    }
    /**
     * Row holder for a booth: name, two images and a follower-count label.
     */
    private class PullImageHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView iv_smorimg;
        private TextView tv_boothname;
        private ImageView iv_2;
        private TextView tv_sl;

        public PullImageHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            iv_smorimg = (ImageView) itemView.findViewById(R.id.iv_smorimg);
            tv_boothname =  (TextView) itemView.findViewById(R.id.tv_boothname);
            iv_2 =  (ImageView) itemView.findViewById(R.id.iv_2);
            tv_sl = (TextView) itemView.findViewById(R.id.tv_sl);
        }

        public void setData(SearchGoodsBean.BodyBean moreTypeBean,final int position) {
            tv_boothname.setText(moreTypeBean.getName());
            mRequestBuilder.load(moreTypeBean.getSmall_img()).into(iv_smorimg);
            mRequestBuilder.load(moreTypeBean.getSmall_big()).into(iv_2);
            // The label is a fixed Chinese prefix with the follower number appended.
            tv_sl.setText("展台关注人数"+moreTypeBean.getFollow_num());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener1 != null) {
                        mOnItemClickListener1.onItemClick(position,"");
                    }
                }
            });
        }
    }
    private class RightImageHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private View tv_next_look;
        private View ll_cnxh;

        public RightImageHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_next_look = (TextView) itemView.findViewById(R.id.tv_next_look);
             ll_cnxh = (LinearLayout) itemView.findViewById(R.id.ll_cnxh);
        }

        public void setData(SearchGoodsBean.BodyBean moreTypeBean, final int position) {
            // A likeType of 0 or 1 shows ll_cnxh and hides tv_next_look; any other value does the
            // reverse. Both views are set on every bind, so a recycled row never keeps the
            // previous item's visibility.
            int i = moreTypeBean.getLikeType();
            if (i == 0 ||i ==1){
                ll_cnxh.setVisibility(View.VISIBLE);
                tv_next_look.setVisibility(View.GONE);
            }else {
                ll_cnxh.setVisibility(View.GONE);
                tv_next_look.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener1 != null) {
                        mOnItemClickListener1.onItemClick(position,"");
                    }
                }
            });

        }
    }
    private class ThreeImageHolder extends RecyclerView.ViewHolder {
        private ImageView iv_goods;
        private TextView tv_goodsname;
        private TextView tv_sm;
        private TextView tv_price;
        private TextView tv_num;
        private View itemView;

        private ImageView iv_zk;

        public ThreeImageHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tv_goodsname = (TextView) itemView.findViewById(R.id.tv_goodsname);
            tv_sm = (TextView) itemView.findViewById(R.id.tv_sm);
            tv_price =  (TextView) itemView.findViewById(R.id.tv_price);
            tv_num =  (TextView) itemView.findViewById(R.id.tv_num);
            iv_zk = (ImageView) itemView.findViewById(R.id.iv_zk);
            // square image: half of the screen width minus 22dp
            ViewGroup.LayoutParams layoutParams = iv_goods.getLayoutParams();
            // Example: on a 1080 px wide display at density 3, 22dp is 66 px, so the side is (1080
            // - 66) / 2 = 507 px. The width comes from the whole display, not from the
            // RecyclerView.
            WindowManager wm = ((FragmentActivity)context).getWindowManager();
            Display d = wm.getDefaultDisplay();
            layoutParams.width = (d.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics())) /2;
            layoutParams.height = (d.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics())) /2;
        }

        public void setData(SearchGoodsBean.BodyBean item, final int position) {
            mRequestBuilder.load(item.getGoods_image()).into(iv_goods);
           tv_goodsname.setText(item.getGoods_name());
            tv_sm.setText(item.getGoods_jingle());
            // An ifxianshi of 1 shows the discount badge and the discount price. Any other value
            // hides the badge and shows the regular goods price. The badge is set in both branches
            // so recycled rows stay correct.
            if (item.getIfxianshi() == 1) {
                iv_zk.setVisibility(View.VISIBLE);
                tv_price.setText("￥"+ Utils.tos(item.getDiscount_price()+""));
            }else {
                iv_zk.setVisibility(View.GONE);
                tv_price.setText("￥"+Utils.tos(item.getGoods_price()));
            }
            tv_num.setText("已售出"+item.getGoods_salenum());
            // The position is captured at bind time, so a tap reports the index this row had when
            // it was last bound; each bind replaces the previous listener object.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener1 != null) {
                        mOnItemClickListener1.onItemClick(position,"");
                    }
                }
            });

        }
    }
}
