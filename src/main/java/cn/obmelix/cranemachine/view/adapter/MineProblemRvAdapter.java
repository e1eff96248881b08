/*
 * Adapts a list of ExgibitonBean items to RecyclerView rows that all use the item_mineproblem
 * layout, whatever the view type. onCreateViewHolder inflates that layout into a
 * MineProblemRvHolder. onBindViewHolder looks up the bean for the position and has the holder
 * attach a click listener that reports taps back through OnItemClickListener1. The list is kept by
 * reference, not copied, so getItemCount follows whatever the caller's list holds when it is
 * asked.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.ExgibitonBean;

import java.util.List;

public class MineProblemRvAdapter extends RecyclerView.Adapter {
    public static final int TYPE_PULL_IMAGE = 0;
    public static final int TYPE_RIGHT_IMAGE = 1;
    public static final int TYPE_THREE_IMAGE = 2;
    private OnItemClickListener1 mOnItemClickListener1;
    private List<ExgibitonBean> mData;

    public MineProblemRvAdapter(List<ExgibitonBean> data) {
        this.mData = data;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ExgibitonBean moreTypeBean = mData.get(position);
        ((MineProblemRvHolder) holder).setData(holder, position);
        if (moreTypeBean.getType() == TYPE_PULL_IMAGE) {

        } else if (moreTypeBean.getType() == TYPE_RIGHT_IMAGE) {

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout; viewType is not consulted here.
        View view = View.inflate(parent.getContext(), R.layout.item_mineproblem, null);
        return new MineProblemRvHolder(view);

    }

    private class MineProblemRvHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_q;
        TextView tv;
        View itemView;

        public MineProblemRvHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * The listener field is read when the click happens, not when binding happens, so
         * setOnItemClickListener1 may run after binding but must have run before the first tap.
         */
        private void setData(final RecyclerView.ViewHolder holder, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener1.onItemClick(holder, position, "");
                }
            });
        }
    }

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener1 = onItemClickListener;
    }

    public interface OnItemClickListener1 {
        /**
         * From this adapter, s is always the empty string.
         */
        void onItemClick(RecyclerView.ViewHolder holder, int position, String s);
    }
}
