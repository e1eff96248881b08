/*
 * Shows a list of articles below a header view at position 0. The row count is one more than the
 * data size, and getItem shifts positions down by one, so the header position yields null and
 * onBindViewHolder skips it. createCommonHolder builds the header row from the view given to
 * setHeader and all other rows from the base layout.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.ArtickBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ArticRvAdapter extends BaseRecyclerAdapter<ArtickBean.BodyBean> {

    /**
     * Position 0 uses the header type, and every other position uses the article type.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private Context context;
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private View mHeader;
    private OnItemClickListener1 mOnItemClickListener1;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        mOnItemClickListener1 = onItemClickListener;
    }

    /**
     * Builds the Glide request template used for every article image, with a placeholder, no
     * animation and full disk caching.
     */
    public ArticRvAdapter(Object ui, Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(context).fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_goods).diskCacheStrategy(DiskCacheStrategy.ALL);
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
        return R.layout.item_artick_rv;
    }

    // one extra slot for the header at position 0
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public ArtickBean.BodyBean getItem(int position) {
        // Maps adapter positions to data positions: position 1 returns data index 0, and position
        // 0, the header, returns null.
        return position > 0 ? super.getItem(position - 1) : null;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ArtickBean.BodyBean item = getItem(position);
        if (item != null) {
            ImageView iv_whare = holder.getImage(R.id.iv_whare);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            View iv_x = holder.getView(R.id.iv_x);


            ViewGroup.LayoutParams layoutParams = iv_whare.getLayoutParams();
            // Sets the image width to two and a half times its layout height using integer
            // arithmetic, so a height of 101 gives a width of 252.
            layoutParams.width = layoutParams.height * 5 / 2;

            // Articles occupy positions 1 to the data size, so this is true only for the last
            // article. With three articles, position 3 hides its divider.
            if (position == getData().size()) {
                iv_x.setVisibility(View.GONE);
            } else {
                iv_x.setVisibility(View.VISIBLE);
            }

            tv_title.setText(item.getTitle());
            tv_content.setText(item.getDescrtion());

            mRequestBuilder.load(item.getPicture()).into(iv_whare);
        }
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        CommonHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The header row wraps the view passed to setHeader, so setHeader has to be called
                // before position 0 is created.
                holder = new CommonHolder(mHeader);
                break;
            case TYPE_ITEM:
            default:
                holder = super.createCommonHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public void setHeader(View header) {
        mHeader = header;
    }

    public interface OnItemClickListener1 {
        void onItemClick(CommonHolder holder, int position, int payload);
    }
}
