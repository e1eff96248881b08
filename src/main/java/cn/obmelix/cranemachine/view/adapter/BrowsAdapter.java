/*
 * Lists browsing-history groups: each row shows a date, a selection mark and a nested three-column
 * grid of the goods viewed in that group. Tapping the selection area flips the group's select flag
 * and passes the row position to BrowsefootprintsActivity.select. It then redraws the whole list.
 * Taps on a goods cell in a nested grid are passed up, with that goods entry, to the listener set
 * through setOnItemClickListener1. Every bind builds a new inner adapter and grid layout manager
 * for its row.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.BroawsBean;
import cn.obmelix.cranemachine.modl.bean.BrowsTypeBean;
import cn.obmelix.cranemachine.modl.bean.ShopCarBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.mine.activity.BrowsefootprintsActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;

public class BrowsAdapter extends BaseRecyclerAdapter<BrowsTypeBean> {
    private final BrowsefootprintsActivity gameRecordActivity;
    private final Context mContext;
    private final SimpleDateFormat mFormat;
    private DrawableRequestBuilder<String> mRequestBuilder;


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_broaws;
    }

    public BrowsAdapter(BrowsefootprintsActivity gameRecordActivity, Context context) {
        this.mContext = context;
        this.gameRecordActivity = gameRecordActivity;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {

        // The group comes from the base adapter's data; its list feeds the nested grid and its
        // time string feeds the date label.
        final BrowsTypeBean data = getItem(position);//获的数据实体类
        View ll_chose = holder.getView(R.id.ll_chose);
        TextView tv_date = holder.getView(R.id.tv_date);
        ImageView iv_choosesun = holder.getView(R.id.iv_choosesun);

        RecyclerView rv_next = holder.getView(R.id.rv_next);
        // The same list object is given to the inner adapter and captured by the cell click
        // handler, so a cell index always looks up the entry that cell shows.
        final List<BroawsBean.BodyBean> list = data.getList();

        final BroawsAdapterList adapterList = new BroawsAdapterList(gameRecordActivity,mContext, list, position);

        // Three columns per row of goods; a group of seven entries fills three grid rows, the last
        // holding one cell.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext,3);
        rv_next.setLayoutManager(linearLayoutManager);
        // The mark is set in both branches so a recycled row never keeps the previous group's
        // selection.
        if (data.isSelect()) {
            iv_choosesun.setSelected(true);
        } else {
            iv_choosesun.setSelected(false);
        }

        rv_next.setAdapter(adapterList);
        tv_date.setText(data.getTime());
        ll_chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, then the activity gets the position, and
                // notifyDataSetChanged rebinds every row so each mark matches its flag.
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    data.setSelect(true);
                }
                gameRecordActivity.select(position);
                notifyDataSetChanged();
            }
        });
        adapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, CommonHolder holder, int position) {
                // The outer listener is optional and a null one drops the tap; position here is
                // the cell's index inside the group's list, not the outer row.
                if (onItemClickListener1 != null) {
                    onItemClickListener1.setOnItemClickListener(list.get(position));
                }
            }
        });


    }

    private OnItemClickListener1 onItemClickListener1;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener1) {
        this.onItemClickListener1 = onItemClickListener1;
    }

    /**
     * Receives the goods entry whose cell was tapped in a nested grid.
     */
    public interface OnItemClickListener1 {
        void setOnItemClickListener(BroawsBean.BodyBean item);
    }



    /**
     * Nested grid adapter for one group; count and binding use only the list given to its
     * constructor, not the base adapter's data.
     */
    public class BroawsAdapterList extends BaseRecyclerAdapter<ShopCarBean.BodyBean.CartListBean.ListBean> {

        private final BrowsefootprintsActivity gameRecordActivity;
        private final Context mContext;
        private final SimpleDateFormat mFormat;
        private List<BroawsBean.BodyBean> list;
        private DrawableRequestBuilder<String> mRequestBuilder;
        private int parentPosition;


        public BroawsAdapterList(BrowsefootprintsActivity gameRecordActivity, Context context, List<BroawsBean.BodyBean> list, int parentPosition) {
            this.mContext = context;
            this.gameRecordActivity = gameRecordActivity;
            this.parentPosition = parentPosition;
            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.list = list;
            mRequestBuilder = GlideUtil.getRequestManager(mContext)
                    .fromString()
                    .placeholder(R.drawable.default_cover_goods)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_broaw_next;
        }

        @Override
        public int getItemCount() {
            // The cell count follows the group's list, so an empty group shows an empty grid under
            // its date.
            return list.size();
        }

        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            BroawsBean.BodyBean data = list.get(position);  //获的数据实体类
            ImageView iv_img = holder.getView(R.id.iv_img);
            TextView name = holder.getView(R.id.tv_name);
            TextView tv_price = holder.getView(R.id.tv_price);
            name.setText(data.getGoods_name());
            // Price text is the yuan sign plus Utils.tos of the price; the little image loads
            // through the shared builder with the goods placeholder and no animation.
            tv_price.setText("￥" + Utils.tos(data.getGoods_price()));
            mRequestBuilder.load(data.getGoods_little_image()).into(iv_img);

        }

    }
}
