/*
 * Builds discount-campaign rows from item_ms_discount_rv: a banner image sized to the screen
 * width, the title, the description and a start time formatted as a year-month-day date. The
 * context must be an Activity, because binding casts it to reach the window manager for the
 * display width.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.DiscountBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsdisCountAdapter extends BaseRecyclerAdapter<DiscountBean.BodyBean> {
    private final SimpleDateFormat mFormat;
    private Context context;

    public MsdisCountAdapter(Context context) {
        this.context = context;
        mFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_discount_rv;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        DiscountBean.BodyBean item = getItem(position);
        ImageView iv_lage = holder.getView(R.id.iv_lage);
        TextView date = holder.getView(R.id.tv_date);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView content = holder.getView(R.id.tv_content);
        // Any context that is not an Activity fails here with ClassCastException, on the first
        // bind.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高
        ViewGroup.LayoutParams layoutParams = iv_lage.getLayoutParams();
        // The banner height is two fifths of the display width, so a 1080-pixel-wide screen gives
        // a 432-pixel banner. The image's own layout params object is changed in place.
        layoutParams.height = d.getWidth()*2/5;
        GlideUtil.loadRoundImg(context,item.getImage(),iv_lage,R.drawable.default_cover_goods);
        content.setText(item.getDescri());
        tv_title.setText(item.getTitle());
        //时间
        long start_time = (long) (item.getStart_time())*1000;
        Date date2 = new Date();
        date2.setTime(start_time);
        date.setText(mFormat.format(date2));
    }
}
