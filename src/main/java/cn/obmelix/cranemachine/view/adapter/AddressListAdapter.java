/*
 * Binds saved delivery addresses (name, phone, area plus street, and a default marker) into rows,
 * and forwards four row actions to one optional OnClickListener along with the item and its
 * position. The host sets the listener and, after a delete, calls delectItem to drop the row from
 * the local list.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.AdressListBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class AddressListAdapter extends BaseRecyclerAdapter<AdressListBean.BodyBean> {


    /**
     * Null until setOnClickListener is called; every click handler checks it, so clicks before
     * then do nothing.
     */
    private OnClickListener onClickListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_address_list;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final AdressListBean.BodyBean item = getItem(position);
        View v_item=holder.getView(R.id.budding_ly);
        Button view = (Button) holder.getView(R.id.delect_btn);
        ImageView view1 = (ImageView) holder.getView(R.id.img_modify);
        TextView item_phone = (TextView) holder.getView(R.id.item_phone);
        LinearLayout ll_mrdz = (LinearLayout) holder.getView(R.id.ll_mrdz);
        LinearLayout tv_modify = (LinearLayout) holder.getView(R.id.tv_modify);
        LinearLayout tv_delete = (LinearLayout) holder.getView(R.id.tv_delete);
        TextView tv_mrdz = (TextView) holder.getView(R.id.tv_mrdz);
        ImageView iv_mrdz = (ImageView) holder.getView(R.id.iv_mrdz);
        item_phone.setText(item.getMob_phone());
        holder.setText(R.id.item_name, item.getTrue_name());
        // Area info and street address are joined by a single space.
        holder.setText(R.id.item_address, item.getArea_info() + " " + item.getAddress());
        // Only the string "1" marks the default address, shown with a selected icon and red label;
        // any other non-null value shows the grey prompt to make it the default. getIs_default
        // must not return null here.
        if (item.getIs_default().equals("1")){
            iv_mrdz.setSelected(true);
            tv_mrdz.setText("默认地址");
            tv_mrdz.setTextColor(Color.parseColor("#f20033"));

        }else {
            iv_mrdz.setSelected(false);
            tv_mrdz.setText("设为默认地址");
            tv_mrdz.setTextColor(Color.parseColor("#808080"));

        }
        // Views map to callbacks as follows: tv_delete to onDelectClick, ll_mrdz (the default
        // marker) to onModify, tv_modify to item, and the whole row to onitem.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onDelectClick(item, position);
                }
            }
        });

        ll_mrdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onModify(item, position);
                }
            }
        });

        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.item(item, position);
                }
            }
        });
        v_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onitem(item, position);
                }
            }
        });
    }
    /**
     * position must be a valid index into mData. notifyDataSetChanged then rebinds all rows, so
     * the positions captured by the click handlers match the shortened list.
     */
    public void delectItem(int position){
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onAddClickListener) {
        onClickListener = onAddClickListener;
    }

    /**
     * Each callback receives the bound bean and the position it had when its row was bound.
     */
    public interface OnClickListener {
        void onModify(AdressListBean.BodyBean item, int position);

        void onDelectClick(AdressListBean.BodyBean item, int position);

        void item(AdressListBean.BodyBean item, int position);

        void onitem(AdressListBean.BodyBean item, int position);

    }
}
