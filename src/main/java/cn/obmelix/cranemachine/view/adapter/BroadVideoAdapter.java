/*
 * Shows a ranked list of booth goods, each row with an image, a two-digit rank and a price. When
 * the item's flag is set, the row shows the discount price and a badge instead. Row count and
 * binding read the list passed to the constructor, while getItem reads the base adapter's data
 * shifted by one, with position 0 treated as a header. Row taps go to the listener given to
 * setOnItemClickListener1, which has to be set before any row is tapped.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.BoothShopBean;
import cn.obmelix.cranemachine.modl.intfc.HomeItem;
import cn.obmelix.cranemachine.utils.Utils;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class BroadVideoAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {

    /**
     * Only position 0 gets this type; getItemLayoutId ignores the type, so header and item rows
     * share one layout.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_ITEM = 1;  // item
    private List<BoothShopBean.BodyBean> list;


    private final DrawableRequestBuilder<String> mRequestBuilder;

    private OnItemClickListener1 mOnItemClickListener1;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener1 = onItemClickListener;
    }


    /**
     * The list is held by reference and getItemCount reads its size, so changes to it must be
     * followed by a notify call.
     */
    public BroadVideoAdapter(Context context,List<BoothShopBean.BodyBean> list) {
        this.list = list;
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        } else
            return TYPE_ITEM;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_video_rvshop;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // Adapter position p maps to base data index p - 1; position 0 returns null instead of
        // reading the data.
        return  position > 0 ? super.getItem(position - 1) : null;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {

        final BoothShopBean.BodyBean bodyBean = list.get(position);
        holder.itemView.getResources();


        // 列表点击监听代码
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check and gets the position captured when
                // this row was bound.
                mOnItemClickListener1.onItemClick(holder, position);
            }
        });
        ImageView imageView = holder.getImage(R.id.iv_vegetable );
        mRequestBuilder.load(bodyBean.getGoods_image())
                .into(imageView);
        TextView tv_wwm = holder.getText(R.id.tv_number);
        TextView tv_price = holder.getText(R.id.tv_price);
        // The rank is one-based and zero-padded below ten: position 0 shows "01", position 8 shows
        // "09", position 9 shows "10".
        int num = position+1;
        if(num<10){
            tv_wwm.setText("0"+num);
        }else {
            tv_wwm.setText(""+num);
        }
        ImageView iv_zk = holder.getView(R.id.iv_zk);
        int ifxianshi = bodyBean.getIfxianshi();
        // A flag of 1 shows the badge and the discount price; any other value hides the badge and
        // shows the regular price. Both prices pass through Utils.tos behind a yuan sign.
        if(ifxianshi==1){
            //折扣
            iv_zk.setVisibility(View.VISIBLE);
            tv_price.setText("￥"+Utils.tos(bodyBean.getDiscount_price()+""));
        }else {
            iv_zk.setVisibility(View.GONE);
            tv_price.setText("￥"+Utils.tos(bodyBean.getGoods_price()));
        }

    }


    public interface OnItemClickListener1 {
        void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position);
    }
}
