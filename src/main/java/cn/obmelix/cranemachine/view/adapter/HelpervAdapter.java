/*
 * Fills each row of item_mineproblem with one help entry: the entry's description goes in the
 * title view and its time string, unchanged, in the date view.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.HelpeBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

public class HelpervAdapter extends BaseRecyclerAdapter<HelpeBean.BodyBean> {
    private final SimpleDateFormat mFormat;
    private Context context;

    public HelpervAdapter(Context context) {
        this.context = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_mineproblem;

    }
    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        // Positions come straight from the base adapter's data, with no header slot, so position 0
        // is the first entry.
        final HelpeBean.BodyBean item = getItem(position);
        final TextView tv_titl = (TextView) holder.getView(R.id.tv_title);
        final TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        tv_titl.setText(item.getOpi_descrtion());
        tv_date.setText(item.getOpi_time());
    }
}
