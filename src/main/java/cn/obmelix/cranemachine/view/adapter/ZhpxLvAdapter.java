/*
 * Backs a ListView of sort options, one row per TypeItem showing its name. The row of the item
 * whose typeId is 1 has its TextView put into the selected state.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.TypeItem;

import java.util.List;

/**
 * 综合排序弹窗的列表，typeId 为 1 的一项是当前选中的排序
 */
public class ZhpxLvAdapter extends BaseAdapter {
    private List<TypeItem> list;
    private Context context;

    public ZhpxLvAdapter(List<TypeItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TypeItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are stable only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled through convertView, so only new rows are inflated; the TextView
            // is still looked up on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_zhpx, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getTypeName());
        // The selected state is set on every bind, so a recycled row drops the selection it had
        // for another item. For example, with items of ids 2, 1 and 3, only the second row is
        // selected.
        tv_name.setSelected(list.get(position).getTypeId() == 1);
        return convertView;
    }
}
