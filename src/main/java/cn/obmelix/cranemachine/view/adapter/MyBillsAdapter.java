/*
 * Binds bill records to mybills_item rows. Each row shows the handle title twice (once after the
 * "赠送+" prefix), the remaining balance through Utils.tos, the handled amount and a timestamp down
 * to the second.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.BillBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.mine.activity.MyBillsActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

public class MyBillsAdapter extends BaseRecyclerAdapter<BillBean.BodyBean> {
    private final MyBillsActivity mContext;

    public MyBillsAdapter(MyBillsActivity myBillsActivity) {
        this.mContext = myBillsActivity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.mybills_item;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        BillBean.BodyBean data = getItem(position);
        holder.setText(R.id.give,"赠送+"+data.getHandle_title());
        holder.setText(R.id.tv_money,Utils.tos(data.getNow_remaining()));
        holder.setText(R.id.bill_type,data.getHandle_title());
        // A new formatter is made on each bind. handle_time holds seconds as a string, so
        // "1500000000" becomes 1500000000000 ms; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(Long.parseLong(data.getHandle_time()) * 1000L);
        holder.setText(R.id.time,time);
        TextView money = holder.getText(R.id.money);
        money.setText(data.getHandle_number());
    }
}
