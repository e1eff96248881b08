/*
 * Shows recent catch records as rows containing a round avatar, a name, a play icon when a video
 * URL exists, and a relative time such as minutes or days ago. The relative time is the current
 * epoch time in seconds minus the item's catch time, reduced to its largest whole unit. Taps on
 * the play icon are passed to an optional listener together with the row's current position.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.intfc.RecentCatchItem;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RecentCatchAdapter<T extends RecentCatchItem> extends BaseRecyclerAdapter<T> {
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private OnClickItemShareListener<T> mOnClickItemShareListener;

    public RecentCatchAdapter(Fragment ui, Context context) {
        // CircleTransform crops each loaded avatar to a circle; the placeholder shows until the
        // image arrives.
        mRequestBuilder = GlideUtil.getRequestManager(context).fromString()
                .placeholder(R.drawable.default_avatar)
                .transform(new BitmapTransformation[]{new CircleTransform(ui.getActivity())})
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_recent_catch_record;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);
        mRequestBuilder.load(item.getAvatar()).into(holder.getImage(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getName());
        View ivPlay = holder.getView(R.id.iv_play);
        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a video line
        // up.
        ivPlay.setVisibility(TextUtils.isEmpty(item.getVideoUrl()) ? View.INVISIBLE : View.VISIBLE);
        // The current time is divided down to seconds, so getCatchTime must also be in epoch
        // seconds; the result is the elapsed seconds, which is why formatTime is told it is not
        // milliseconds.
        long time = (System.currentTimeMillis() / 1000) - item.getCatchTime();
        formatTime(holder, time, false);
    }

    @Override
    public void setChildViewListener(final CommonHolder holder, int viewType) {
        // The listener is checked only when this runs, so a listener set afterwards gives no click
        // handler to holders that were already set up.
        if (mOnClickItemShareListener != null) {
            View view = holder.getView(R.id.iv_play);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of bind time, so a row that has
                    // moved since binding reports its current index.
                    int pos = holder.getAdapterPosition();
                    mOnClickItemShareListener.onClickItemPlay(getItem(pos), pos);
                }
            });
        }
    }

    public void setOnClickItemShareListener(OnClickItemShareListener<T> onClickItemShareListener) {
        mOnClickItemShareListener = onClickItemShareListener;
    }

    /**
     * Callback for row actions on the item type T; this adapter calls only onClickItemPlay, from
     * the play icon.
     */
    public interface OnClickItemShareListener<T> {
        void OnClickItemShare(T t, int position);

        void onClickItemPlay(T t, int position);
    }

    private void formatTime(BaseRecyclerAdapter.CommonHolder holder, long time, boolean isMillisSecond) {
        // Each unit truncates the one before it, and only the largest nonzero unit is shown.
        // Example: 7500 s gives minute 125, hour 2 and day 0, so the row shows x_hour_ago with 2.
        // Under 60 s, every larger unit is 0 and the seconds string is used.
        int second = (int) (isMillisSecond ? time / 1000 : time);//总秒
        int minute = second / 60;//分钟
        int hour = minute / 60;//小时
        int day = hour / 24;//天

        Resources resource = holder.getResource();
        String format;
        if (day > 0) {
            format = resource.getString(R.string.x_day_ago, day);
        } else if (hour > 0) {
            format = resource.getString(R.string.x_hour_ago, hour);
        } else if (minute > 0) {
            format = resource.getString(R.string.x_minute_ago, minute);
        } else {
            format = resource.getString(R.string.x_second_ago, second);
        }
        holder.setText(R.id.tv_time, format);
    }
}
