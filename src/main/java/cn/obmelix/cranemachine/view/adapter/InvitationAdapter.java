/*
 * Shows each invited member in a row of item_invitation: the member id as text, the avatar loaded
 * as a circle, and the member name. The activity and context are captured at construction, and
 * binding uses only the context, for image loading.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.InvitationOkBean;
import cn.obmelix.cranemachine.view.mine.activity.InvitationsucceseActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;

public class InvitationAdapter extends BaseRecyclerAdapter<InvitationOkBean.BodyBean.InvListBean> {
    private final SimpleDateFormat mFormat;
    private final InvitationsucceseActivity gameRecordActivity;
    private final Context mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;

    public InvitationAdapter(InvitationsucceseActivity gameRecordActivity, Context context) {
        this.mContext = context;
        this.gameRecordActivity = gameRecordActivity;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString().placeholder
                (R.drawable.default_cover_goods).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_invitation;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        final InvitationOkBean.BodyBean.InvListBean data = getItem(position);
        TextView tv_id = (TextView) holder.getView(R.id.tv_id);
        ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // Concatenating with an empty string turns whatever getMem_id returns into its text form.
        // If it is an int, this avoids setText(int), which would treat the number as a string
        // resource id.
        tv_id.setText(data.getMem_id()+"");
        // Loads the avatar through GlideUtil as a circle, passing img_mine_user as the fallback
        // drawable.
        GlideUtil.loadCircleImg(mContext, data.getMem_image(), iv_logo, R.drawable.img_mine_user);
        tv_name.setText(data.getMem_name());



    }
}
