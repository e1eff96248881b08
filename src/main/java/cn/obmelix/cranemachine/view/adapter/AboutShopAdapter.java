/*
 * Binds booth rows, each with a logo, one large and two small images, a name and a selection
 * marker, for a list hosted in a fragment of a FragmentActivity. All images load through one
 * shared Glide request builder, and the three preview images are sized from the current screen
 * width on every bind. Tapping a row's shop area calls Main2Activity.goToRoom with the booth id.
 * Tapping its content area flips the row's select flag, reports it to the fragment and rebinds the
 * list.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.bean.AbountStopBean;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;

public class AboutShopAdapter extends BaseRecyclerAdapter<AbountStopBean.BodyBean> {
    private final Context mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final SimpleDateFormat mFormat;
    /**
     * Receives operation("select", position) after each selection toggle.
     */
    private BaseVpFragment fragment;


    public AboutShopAdapter(Context context, BaseVpFragment fragment) {
        this.fragment=fragment;
        mContext = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // One builder serves every image: a placeholder cover while loading, no crossfade, and
        // Glide disk caching of both source and transformed results.
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_aboutshop;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final AbountStopBean.BodyBean data = getItem(position);
        View rl_shop = holder.getView(R.id.rl_shop);
        View rl_content = holder.getView(R.id.rl_content);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        ImageView iv_choosesun = (ImageView) holder.getView(R.id.iv_choosesun);
        ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
        ImageView iv_1 = (ImageView) holder.getView(R.id.iv_1);
        ImageView iv_2 = (ImageView) holder.getView(R.id.iv_2);
        ImageView iv_3 = (ImageView) holder.getView(R.id.iv_3);
        mRequestBuilder.load(data.getBooth_logo()).into(iv_logo);
        mRequestBuilder.load(data.getBooth_big_image()).into(iv_1);
        mRequestBuilder.load(data.getBooth_small_image_1()).into(iv_2);
        mRequestBuilder.load(data.getBooth_small_image_2()).into(iv_3);

        //对iv_1，iv_2，iv_3的根据屏幕宽度设置
        int px2dp;
        Display display;
        // The context must be a FragmentActivity, or this cast throws.
        WindowManager wm = ((FragmentActivity) mContext).getWindowManager();
        display = wm.getDefaultDisplay();
        // Screen width in px minus 68 dp (17 dp times four) converted to px. For example, a 1080
        // px wide screen at density 3 gives 1080 - 204 = 876.
        px2dp = display.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17 * 4, mContext.getResources().getDisplayMetrics());

        ViewGroup.LayoutParams layoutParams1 = iv_1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = iv_2.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = iv_3.getLayoutParams();
        //setting width.
        layoutParams1.width = px2dp / 2;
        layoutParams1.height = px2dp / 4;
        layoutParams2.width = px2dp / 4;
        layoutParams2.height = px2dp / 4;
        layoutParams3.width = px2dp / 4;
        layoutParams3.height = px2dp / 4;

        //是否显示选中
        if (data.isSelect()) {
            iv_choosesun.setSelected(true);
        } else {
            iv_choosesun.setSelected(false);
        }

        tv_title.setText(data.getBooth_name());
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the booth id as a string, together with the fixed arguments false,
                // "booth" and an empty string.
                Main2Activity.goToRoom("" + data.getBooth_id(), false, "booth", mContext, "");
            }
        });

        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean before the fragment is told, and
                // notifyDataSetChanged then rebinds every row so the marker reflects the change.
                if (data.isSelect()){
                    data.setSelect(false);
                }else {
                    data.setSelect(true);
                }
                fragment.operation("select",position);
                notifyDataSetChanged();
            }
        });
    }
}
