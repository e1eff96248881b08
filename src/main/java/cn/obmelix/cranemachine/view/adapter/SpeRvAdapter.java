/*
 * Shows one row per specification entry of a goods detail. Each row gets the spec name in its text
 * view, then the spec's values, the row's ZFlowLayout and the row position are passed to the
 * owning fragment's initSize. The adapter only picks the row layout and binds the name, so
 * whatever appears in the flow layout is decided by the fragment.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.GoodDetialBean;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;

public class SpeRvAdapter extends BaseRecyclerAdapter<GoodDetialBean.BodyBean.SpecInfoBean> {
    /**
     * Fragment called during every bind; it has to be supplied at construction because
     * onBindViewHolder uses it without a null check.
     */
    private final BaseFragment broadFragment;
    /**
     * 上下文.
     */
    private final Context mContext;

    /**
     * 图片请求.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;

    /**
     * 时间格式化.
     */
    private final SimpleDateFormat mFormat;

    /**
     * Keeps the context and fragment, and builds the date format and an image request that uses
     * the default goods cover as placeholder and caches all Glide disk variants.
     */
    public SpeRvAdapter(BaseFragment broadFragment, Context context) {
        mContext = context;
        this.broadFragment = broadFragment;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
        // Data is indexed by adapter position directly, with no header offset.
        GoodDetialBean.BodyBean.SpecInfoBean data = getData().get(position);
        TextView tv_name = holder.getView(R.id.tv_name);
        ZFlowLayout color_f = holder.getView(R.id.color_f);
        tv_name.setText(data.getS_name());
        // Runs on every bind, including recycled rows whose ZFlowLayout still holds content from
        // an earlier position.
        broadFragment.initSize(data.getS_value(), color_f, position);

    }

}
