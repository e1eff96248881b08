/*
 * Binds booth entries from the base adapter's own data to rows of one fixed layout. Each row shows
 * a round logo, the booth name, a wide banner, a follower count and a slanted label. The banner's
 * height is worked out from the screen width on every bind, which is why the activity is held
 * rather than a plain context. Images go through GlideUtil with a separate fallback drawable for
 * the logo and for the banner.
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
import cn.obmelix.cranemachine.modl.bean.BoothRemmidBean;
import cn.obmelix.cranemachine.view.game.widget.FuckedSlantedTextView;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BoothRemmidRvAdapter extends BaseRecyclerAdapter<BoothRemmidBean.BodyBean> {
    private View mHeader;

    private FragmentActivity context;
    private final DrawableRequestBuilder<String> mRequestBuilder;

    private OnItemClickListener1 mOnItemClickListener1;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener1 = onItemClickListener;
    }

    /**
     * The activity serves both window sizing and image loads; the second context only sets up a
     * Glide request builder with the booth placeholder and full disk caching, and the ui argument
     * is not stored.
     */
    public BoothRemmidRvAdapter(Object ui, FragmentActivity context,Context context1) {
        this.context = context;
        mRequestBuilder = GlideUtil.getRequestManager(context1)
                .fromString()
                .placeholder(R.drawable.booth_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_boothremmid;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public BoothRemmidBean.BodyBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final BoothRemmidBean.BodyBean item = getItem(position);
        // A null item skips all binding, so a recycled row keeps whatever it showed before.
        if(item!=null){
            ImageView iv_smorimg = holder.getView(R.id.iv_smorimg);
            TextView tv_boothname = holder.getView(R.id.tv_boothname);
            ImageView iv_2 = holder.getView(R.id.iv_2);
            TextView tv_sl = holder.getView(R.id.tv_sl);//关注人数

            FuckedSlantedTextView viewById = holder.getView(R.id.slanted_text);
            viewById.setText("推荐");

            // The banner height is half the display width less 20dp: on a 1080px screen at density
            // 3 that is (1080 - 60) / 2 = 510px.
            ViewGroup.LayoutParams layoutParams = iv_2.getLayoutParams();

            WindowManager wm =context.getWindowManager();
            Display d = wm.getDefaultDisplay();
            // Display width is in pixels, so the 20dp margin is converted to pixels with the
            // activity's display metrics before subtracting.
            int width = d.getWidth()-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,context.getResources().getDisplayMetrics());
            layoutParams.height=width/2;
            tv_boothname.setText(item.getName());
            String small_img = item.getLogo_img();
            // The logo is loaded rounded with the goods cover as fallback, while the banner below
            // uses the booth drawable as fallback.
            GlideUtil.loadRoundImg(context, small_img, iv_smorimg, R.drawable.default_cover_goods);

            GlideUtil.loadImg(context, item.getSmall_big(), iv_2, R.drawable.booth_default);

           tv_sl.setText("展台关注人数"+item.getFollow_num());



        }

    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        return super.createCommonHolder(parent, viewType);
    }


    /**
     * Callback that carries a status code next to the holder and position; this adapter only
     * stores it through the setter above.
     */
    public interface OnItemClickListener1 {
        void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position,int status);
    }
}
