/*
 * Shows a list of ScreenType filter options as chips inflated from item_typescreen. An item is
 * drawn selected when its getSelect() value equals the public selectTypeId, which starts at 1;
 * every other item gets the unselected background and text color. Clicks are forwarded with the
 * row position to an optional OnItemClickLitener, and the adapter never changes selection itself,
 * so callers update selectTypeId or the items and refresh the list.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.ScreenType;

import java.util.List;

/**
 * 筛选Item适配器
 */
public class ScreenLvAdapter extends RecyclerView.Adapter<ScreenLvAdapter.ViewHolder> {

    /**
     * Public and read on every bind; replacing it needs a notify call on the adapter for the rows
     * to update.
     */
    public List<ScreenType> dataList;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Compared with each item's getSelect(), not with a position or a name; with the starting
     * value 1, an item whose getSelect() returns 1 is drawn selected.
     */
    public int selectTypeId;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ScreenLvAdapter(Context activity, List<ScreenType> list) {
        dataList = list;
        context = activity;
        selectTypeId = 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typescreen, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ScreenType item = dataList.get(position);
        holder.bindData(item, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder, which indexes dataList without a
        // check, is not reached in that case.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ScreenType item;
        TextView type;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.type = (TextView) itemView.findViewById(R.id.type);
        }

        public void bindData(ScreenType item, final int position) {
            this.item = item;
            String name = item.getName();
            type.setText(name);

            // Both branches set background and text color so that a recycled view never keeps the
            // selected look from an earlier item.
            if(item.getSelect() == selectTypeId){
                type.setBackgroundResource(R.drawable.bg_maincolor_cir);
                type.setTextColor(Color.parseColor("#ffffff"));
            }else {
                type.setBackgroundResource(R.drawable.bg_appback_cirl);
                type.setTextColor(Color.parseColor("#808080"));
            }
            // 点击时如果设置了回调，则通知回调
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(itemView, position);
                    }
                }
            });

        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
