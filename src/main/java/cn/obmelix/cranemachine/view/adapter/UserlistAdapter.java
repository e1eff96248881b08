/*
 * Lists audience members with their nickname, a circular avatar and a relative "x ago" time. The
 * time is the gap between the device clock and the member's ctime in seconds, reduced by
 * formatTime to the largest whole unit and rendered from string resources.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.content.res.Resources;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.AudienceListBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class UserlistAdapter extends BaseRecyclerAdapter<AudienceListBean.DataBean> {

    /**
     * 图片请求.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;

    public UserlistAdapter(Context context) {
        // Avatars use the default avatar placeholder and are cropped round by CircleTransform
        // before display.
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .placeholder(R.drawable.default_avatar)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return  R.layout.item_user_list;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        AudienceListBean.DataBean item = getItem(position);
        holder.setText(R.id.item_title,item.user_nicename);
        // Elapsed seconds are now in seconds minus ctime; false tells formatTime the value is
        // already in seconds.
        formatTime(holder,System.currentTimeMillis()/1000-item.ctime,false);
        mRequestBuilder.load(item.avatar).into(holder.getImage(R.id.img_head));
    }

    /**
     * Picks the largest unit that is at least one, truncating by integer division. Example: 3,700
     * s gives minutes 61, hours 1, days 0, so the hour string is used with 1. A negative gap fails
     * every check and falls to the seconds string with a negative count.
     */
    private void formatTime(CommonHolder holder, long mLastActiveTime, boolean isMillisSecond) {
        // With isMillisSecond true, the value is divided by 1000 first; the result is narrowed to
        // int.
        int seconds = (int) (isMillisSecond ? mLastActiveTime / 1000 : mLastActiveTime);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int days = hours / 24;

        Resources resource = holder.getResource();
        String showTime;
        if (days > 0) {
            showTime = resource.getString(R.string.x_day_ago, days);
        } else if (hours > 0) {
            showTime = resource.getString(R.string.x_hour_ago, hours);
        } else if (minutes > 0) {
            showTime = resource.getString(R.string.x_minute_ago, minutes);
        } else {
            showTime = resource.getString(R.string.x_second_ago, seconds);
        }
        holder.setText(R.id.item_time,showTime);

    }
}
