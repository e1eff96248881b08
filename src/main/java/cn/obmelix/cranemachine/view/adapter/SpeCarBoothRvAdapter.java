/*
 * Lists the spec groups of a goods detail, one row each, for the BroadFragment screen. A row shows
 * the group name, then hands the group's values, its flow layout and its row position to the
 * fragment's initSize, which fills in the value views. The adapter itself keeps no selection
 * state.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.GoodDetialBean;
import cn.obmelix.cranemachine.view.broad.fragment.BroadFragment;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;

public class SpeCarBoothRvAdapter extends BaseRecyclerAdapter<GoodDetialBean.BodyBean.SpecInfoBean> {


    private final SimpleDateFormat mFormat;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final Context mContext;
    private final BroadFragment broadFragment;


    public SpeCarBoothRvAdapter(BroadFragment registrationActivity, Context context) {
        this.mContext = context;
        this.broadFragment = registrationActivity;
        this.mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_spe_rv;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Reads the row's bean directly from the adapter's data list.
        GoodDetialBean.BodyBean.SpecInfoBean data = getData().get(position);
        TextView tv_name = holder.getView(R.id.tv_name);
        ZFlowLayout color_f = holder.getView(R.id.color_f);
        tv_name.setText(data.getS_name());
        // The fragment receives the row position along with the values, so it can tell apart which
        // spec group a flow layout belongs to.
        broadFragment.initSize(data.getS_value(), color_f, position);
    }

}
