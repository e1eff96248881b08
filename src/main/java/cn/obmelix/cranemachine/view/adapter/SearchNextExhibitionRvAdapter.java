/*
 * Renders mixed search results in three row layouts chosen by each bean's getType(): 0 gives a
 * booth row, 1 gives a row with no bound data, and any other value gives a goods row.
 * getItemViewType maps the type to a view-type constant, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder casts the holder using the same getType() test, so these mappings
 * must stay in step. Booth and goods rows size their images from the screen width when the holder
 * is created. Every row click reaches the optional OnItemClickListener1 with the row position and
 * an empty id.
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
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.home.fragment.ExhibitionFragment;
import cn.obmelix.cranemachine.view.myview.CornerTransform;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SearchNextExhibitionRvAdapter extends RecyclerView.Adapter {
    private List<SearchGoodsBean.BodyBean> mData;
    /**
     * Used in booth rows, whose rounded image load runs against this fragment's activity.
     */
    private ExhibitionFragment ui;

    /**
     * One Glide request shared by all holders: string sources, no animation, booth_default as
     * placeholder, every cached version kept on disk.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * These constants equal getType() values 0 and 1; TYPE_THREE_IMAGE covers every other value.
     */
    public static final int TYPE_PULL_IMAGE = 0;
    public static final int TYPE_RIGHT_IMAGE = 1;
    public static final int TYPE_THREE_IMAGE = 2;
    private FragmentActivity context;

    /**
     * ui must be an ExhibitionFragment or the cast throws ClassCastException; context supplies the
     * window for image sizing in holders, and context2 supplies the Glide request manager.
     */
    public SearchNextExhibitionRvAdapter(List<SearchGoodsBean.BodyBean> mData, Object ui, FragmentActivity context, Context context2) {
        this.mData = mData;
        CornerTransform transformation = new CornerTransform(((ExhibitionFragment) ui).getActivity(), dip2px(((ExhibitionFragment) ui).getActivity(), 10));
        transformation.setExceptCorner(false, false, false, false);
        this.ui = (ExhibitionFragment) ui;
        mRequestBuilder = GlideUtil.getRequestManager(context2)
                .fromString()
                .dontAnimate()
                .placeholder(R.drawable.booth_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        this.context = context;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
     * plus 0.5 gives 28.0, which truncates to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchGoodsBean.BodyBean moreTypeBean = mData.get(position);
        // The cast relies on this holder having been created for the same type; type 0 gets a
        // PullImageHolder, type 1 a RightImageHolder, anything else a ThreeImageHolder.
        if (moreTypeBean.getType() == 0) {
            ((PullImageHolder) holder).setData(moreTypeBean, position);
        } else if (moreTypeBean.getType() == 1) {
            ((RightImageHolder) holder).setData(moreTypeBean, position);
        } else {
            ((ThreeImageHolder) holder).setData(moreTypeBean, position);
        }

    }


    @Override
    public int getItemViewType(int position) {
        SearchGoodsBean.BodyBean moreTypeBean = mData.get(position);
        // Example: a bean whose type is 5 maps to TYPE_THREE_IMAGE.
        return moreTypeBean.getType() == 0 ? TYPE_PULL_IMAGE : (moreTypeBean.getType() == 1 ? TYPE_RIGHT_IMAGE : TYPE_THREE_IMAGE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_PULL_IMAGE) {
            // Inflated without a parent, so layout_* attributes on the XML root are not applied at
            // inflation and RecyclerView fills in the row's layout params.
            view = View.inflate(parent.getContext(), R.layout.item_searchnext, null);
            holder = new PullImageHolder(view, context);
        } else if (viewType == TYPE_RIGHT_IMAGE) {
            view = View.inflate(parent.getContext(), R.layout.item_search_like, null);
            holder = new RightImageHolder(view);
        } else {
            view = View.inflate(parent.getContext(), R.layout.item_searchnextshop, null);
            holder = new ThreeImageHolder(view, context);
        }
        return holder;
    }

    /**
     * 搜索商品列表
     */
    private class ThreeImageHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView iv_goods;
        private TextView tv_goodsname;
        private TextView tv_sm;
        private TextView tv_price;
        private TextView tv_num;

        public ThreeImageHolder(View itemView, FragmentActivity context) {
            super(itemView);
            this.itemView = itemView;
            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_goodsname = itemView.findViewById(R.id.tv_goodsname);
            tv_sm = itemView.findViewById(R.id.tv_sm);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            ViewGroup.LayoutParams layoutParams = iv_goods.getLayoutParams();
            //得到屏幕宽度，重新设置图片宽高
            WindowManager wm = context.getWindowManager();
            Display d = wm.getDefaultDisplay();//为获取屏幕宽、高
            // Width and height are both half of the screen width in pixels minus 22dp, which gives
            // a square image; at 1080px wide and density 3, 22dp is 66px and (1080 - 66) / 2 =
            // 507px per side.
            layoutParams.width = (d.getWidth() - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics()))) / 2;
            layoutParams.height = (d.getWidth() - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics()))) / 2;
        }

        public void setData(SearchGoodsBean.BodyBean item, final int position) {
            // Goods rows load the image through the shared request, then fill name, jingle, price
            // and sold count from the bean.
            mRequestBuilder.load(item.getGoods_image()).into(iv_goods);
            tv_goodsname.setText(item.getGoods_name());
            tv_sm.setText(item.getGoods_jingle());
            // The price passes through Utils.tos before the ￥ sign is put in front.
            tv_price.setText("￥" + Utils.tos(item.getGoods_price()));
            tv_num.setText("已售出" + item.getGoods_salenum());
            // The position is fixed when the row is bound and sent with an empty id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener1 != null) {
                        mOnItemClickListener1.onItemClick(position, "");
                    }
                }
            });
        }
    }

    /**
     * 猜你喜欢
     */
    private class RightImageHolder extends RecyclerView.ViewHolder {
        private View itemView;

        public RightImageHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * Nothing from the bean is shown here; the row only forwards clicks.
         */
        public void setData(SearchGoodsBean.BodyBean moreTypeBean, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener1 != null) {
                        mOnItemClickListener1.onItemClick(position, "");
                    }
                }
            });
        }
    }

    /***
     * 搜索展位列表
     * */
    private class PullImageHolder extends RecyclerView.ViewHolder {
        private ImageView iv_smorimg;
        private TextView tv_boothname;
        private ImageView iv_2;
        private TextView tv_sl;
        private View itemView;

        public PullImageHolder(View itemView, FragmentActivity context) {
            super(itemView);
            this.itemView = itemView;
            this.iv_smorimg = itemView.findViewById(R.id.iv_smorimg);
            this.tv_boothname = itemView.findViewById(R.id.tv_boothname);
            this.iv_2 = itemView.findViewById(R.id.iv_2);
            this.tv_sl = itemView.findViewById(R.id.tv_sl);
            ViewGroup.LayoutParams layoutParams = iv_2.getLayoutParams();
            //得到屏幕宽度，重新设置图片高度
            WindowManager wm = context.getWindowManager();
            Display d = wm.getDefaultDisplay();//为获取屏幕宽、高
            // Only the height is changed; the width keeps its layout value. At 1080px wide and
            // density 3, 20dp is 60px, so the height is (1080 - 60) / 2 = 510px.
            layoutParams.height = (d.getWidth() - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()))) / 2;
        }

        public void setData(SearchGoodsBean.BodyBean moreTypeBean, final int position) {
            tv_boothname.setText(moreTypeBean.getName());
            String small_img = moreTypeBean.getSmall_img();
            // Glide cancels an earlier request when a new one targets the same view, so the
            // loadRoundImg call on the next line decides what iv_smorimg finally shows.
            mRequestBuilder.load(small_img).into(iv_smorimg);
            GlideUtil.loadRoundImg(ui.getActivity(), small_img, iv_smorimg, R.drawable.default_cover_goods);
            mRequestBuilder.load(moreTypeBean.getSmall_big()).into(iv_2);
            // The follow count is appended as it stands, after the label text.
            tv_sl.setText("展台关注人数" + moreTypeBean.getFollow_num());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener1 != null) {
                        mOnItemClickListener1.onItemClick(position, "");
                    }
                }
            });
        }
    }

    /**
     * Callback for row clicks; every holder here passes an empty string as the id.
     */
    public interface OnItemClickListener1 {
        void onItemClick(int position, String id);
    }

    /**
     * Null until set; each holder checks for null before calling it, so clicks without a listener
     * are ignored.
     */
    private OnItemClickListener1 mOnItemClickListener1;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener1 = onItemClickListener;
    }
}
