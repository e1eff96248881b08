/*
 * Lists a user's gift records: each row shows the gift name, its time, its icon, a badge when the
 * record is marked received, and a play icon when a video is attached. Tapping the play icon
 * reports the row's current adapter position to an optional listener. Image loading goes through
 * one Glide request built once in the constructor and reused for every row.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.AudienceWawaBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.TimeFormats;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UserInformationAdapter extends BaseRecyclerAdapter<AudienceWawaBean.DataBean> {

    /**
     * 图片请求.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;

    /**
     * Optional; when it is null, taps on the play icon do nothing.
     */
    private OnClickChildButtonListener mOnClickChildButtonListener;




    /**
     * 监听子视图点击.
     */
    public interface OnClickChildButtonListener {
        void onClickPlay(int position);
    }


    public UserInformationAdapter(Object ui, Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_user_information;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        final AudienceWawaBean.DataBean item = getItem(position);
        holder.setText(R.id.item_name,item.giftname);
        // ctime is treated as seconds; multiplying by 1000L gives a long millisecond value, so
        // 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
        holder.setText(R.id.item_time, TimeFormats.FORMAT_5.format(item.ctime * 1000L));
        mRequestBuilder.load(item.gifticon).into(holder.getImage(R.id.img_show));

        ImageView give = holder.getView(R.id.is_give);
        // Rows are recycled, so both branches set visibility: is_receive of 0 hides the badge, any
        // other value shows it.
        if (item.is_receive == 0){
            give.setVisibility(View.GONE);
        }else {
            give.setVisibility(View.VISIBLE);
        }


        // A null or empty video hides the play icon; any other value shows it.
        if (!TextUtils.isEmpty(item.video)){
            holder.getImage(R.id.img_play).setVisibility(View.VISIBLE);
        }else {
            holder.getImage(R.id.img_play).setVisibility(View.GONE);
        }


    }

    @Override
    public void setChildViewListener(final CommonHolder holder, int viewType) {
        // The handler reads the position at click time instead of capturing one, so it stays
        // correct after the holder is rebound to another row.
        ImageView imageView = holder.getImage(R.id.img_play);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickChildButtonListener != null){
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or changed.
                    mOnClickChildButtonListener.onClickPlay(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnClickChildButtonListener(OnClickChildButtonListener onClickChildButtonListener) {
        mOnClickChildButtonListener = onClickChildButtonListener;
    }
}
