/*
 * Lays out the home header entries: positions 0 to list.size()-1 show a circular image and a name
 * from the constructor's list, and the final position shows a fixed entry with a default image and
 * label. getItemViewType marks position 0 separately, but every view type uses item_home_header.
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

public class HomeHeaderAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {
    /**
     * Supplies both the entries that are bound and the row count; a null list fails as soon as the
     * count is requested.
     */
    private List<HomeHealderBean> list;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private Context context;
    public HomeHeaderAdapter(Context context, List<HomeHealderBean> list) {
        this.list = list;
        this.context=context;

    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_ITEM;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_header;
    }

    /**
     * The row count comes from the constructor's list, not from the base adapter's data, plus the
     * trailing entry that opens the claw-machine lobby.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public T getItem(int position) {
        return position > 0 ? super.getItem(position - 1) : null;
    }

    @Override
    public void onBindViewHolder(CommonHolder holde, int position) {

        // Checked first because list.get(list.size()) would be out of range. With a 3-entry list,
        // position 3 is the fixed entry and positions 0 to 2 come from the list.
        if (position == list.size()) {
            holde.setText(R.id.tv_wwm, "抓娃娃");
            // Sets the image explicitly so that a recycled holder does not keep a picture loaded
            // for an earlier entry.
            holde.getImage(R.id.iv_ll).setImageResource(R.drawable.goods_default);
            return;
        }
        HomeHealderBean homeHealderBean = list.get(position);
        holde.itemView.getResources();
        final ImageView imageView = holde.getImage(R.id.iv_ll);
        // Loads the entry's image as a circle, passing goods_default as the fallback drawable.
        GlideUtil.loadCircleImg(context, homeHealderBean.getImgeid(), imageView, R.drawable.goods_default);
        TextView tv_wwm= (TextView) holde.getText(R.id.tv_wwm);
        tv_wwm.setText(homeHealderBean.getName());

    }

}
