/*
 * Binds a list of HomeHealderBean entries into item_searchnext rows, each showing a circular icon
 * and a name. The row count and each row's data come from the list given to the constructor, while
 * getItem reads the base adapter's own data shifted by one and returns null for position 0.
 * getItemViewType reports position 0 as TYPE_HEADER and every other position as TYPE_ITEM, and
 * getItemLayoutId returns the same layout for either type.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.HomeHealderBean;
import cn.obmelix.cranemachine.modl.intfc.HomeItem;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import java.util.List;

public class SearchNextRvAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private Context context;

    /**
     * Drives both getItemCount and onBindViewHolder; it must be non-null because its size is read
     * without a check.
     */
    private List<HomeHealderBean> list;

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEADER;

            default:
                return TYPE_ITEM;
        }
    }

    public SearchNextRvAdapter(Context context, List<HomeHealderBean> ui) {
        this.list = ui;
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_searchnext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // Position 0 yields null; any later position reads the base item one index earlier, so
        // position 3 returns base item 2.
        return position > 0 ? super.getItem(position - 1) : null;
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Indexed directly by position, with no header offset, so row 0 shows the first bean.
        HomeHealderBean homeHealderBean = list.get(position);
        holder.itemView.getResources();
        //图标 跟 描述
        ImageView imageView = holder.getImage(R.id.iv_ll);
        // Loaded as a circle through GlideUtil with goods_default as the fallback drawable.
        GlideUtil.loadCircleImg(context, homeHealderBean.getImgeid(), imageView, R.drawable.goods_default);
        TextView tv_wwm = holder.getText(R.id.tv_wwm);
        tv_wwm.setText(homeHealderBean.getName());

    }


    /**
     * Click callback that carries the holder, the position and an id.
     */
    public interface OnItemClickListener1 {
        void onItemClick(CommonHolder holder, int position, String id);
    }

    private OnItemClickListener1 mOnItemClickListener1;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener1 = onItemClickListener;
    }

}
