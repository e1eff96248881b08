/*
 * Shows the TypeItem list of a CommonDialogTitle in a RecyclerView and reports taps back to that
 * dialog. The owner changes the public selectTypeId and dataList fields directly. The adapter
 * never refreshes itself, so rows change colour only when they are bound again.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.view.myview.CommonDialogTitle;

import java.util.List;

/**
 * CommonDialogTitle 的类型列表：selectTypeId 那一项标红，点一项把它的 id 交给 dialog.onTypeClicked
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
    /**
     * Compared with each item's getTypeId(). It starts at 0, so an item whose id is 0 shows red
     * until another id is set.
     */
    public int selectTypeId;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    public List<TypeItem> dataList;
    private BaseActivity context;
    private CommonDialogTitle dialogTitle;

    public TypeAdapter(BaseActivity context, List<TypeItem> dataList, CommonDialogTitle dialogTitle) {
        this.context = context;
        this.dataList = dataList;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type_return, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TypeItem item = dataList.get(position);
        holder.type.setText(item.typeName);
        // Both colours are set on every bind, so a reused holder never keeps the red of the item
        // it showed before.
        holder.type.setTextColor(Color.parseColor(item.getTypeId() == selectTypeId ? "#f20033" : "#000000"));
        // Each bind sets a new listener that captures this row's item, so a recycled view reports
        // the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTitle.onTypeClicked(item.getTypeId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView type;

        public ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so binding does not repeat findViewById.
            type = (TextView) itemView.findViewById(R.id.type);
        }
    }
}
