/*
 * Drives the home list, where position 0 is a header view supplied through setHeader and each
 * later position shows the base adapter's item at position minus one. getItemViewType,
 * getItemCount, getItem and createCommonHolder all share that one-slot offset, so the header must
 * be set before the list creates its first holder. Bound rows load the item's cover into five
 * image views through one shared Glide request builder and forward taps on any of them to an
 * optional listener with the item's name. updateRoomStatus applies pushed status messages to
 * matching items and refreshes the list when any match.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.intfc.HomeItem;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Arrays;
import java.util.List;

/**
 * 主页适配器
 */
public class HomeAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener) {
        mOnItemClickListener1 = onItemClickListener;
    }

    /**
     * Optional; if it is null when a row binds, that row's images get no click handlers.
     */
    private OnItemClickListener1 mOnItemClickListener1;
    /**
     * View wrapped by the position-0 holder; null until setHeader is called.
     */
    private View mHeader;
    /**
     * Built once in the constructor with a placeholder and full disk caching, then reused for
     * every cover load.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public HomeAdapter(Object ui, Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(context).fromString().placeholder
                (R.drawable.default_cover_goods).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an item row, whatever the data
        // holds.
        switch (position) {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_ITEM;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_room;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty data list still yields a count of 1 and shows
        // the header alone.
        return super.getItemCount() + 1;
    }

    @Override
    public T getItem(int position) {
        // Shifts by one past the header: position 3 returns data element 2, and position 0 returns
        // null, which onBindViewHolder uses to skip binding the header.
        return position > 0 ? super.getItem(position - 1) : null;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final T item = getItem(position);
        // Null only for the header row, whose view arrives pre-built from setHeader.
        if (item != null) {
            final ImageView  iv_whare = holder.getImage(R.id.iv_whare);
            // All five image views load the same cover source through the shared builder.
            mRequestBuilder.load(item.getCover()).into(iv_whare);
            final ImageView  iv_sho = holder.getImage(R.id.iv_sho);
            mRequestBuilder.load(item.getCover()).into(iv_sho);
            final ImageView  iv_xz = holder.getImage(R.id.iv_xz);
            mRequestBuilder.load(item.getCover()).into(iv_xz);

            final ImageView  iv_vagetable = holder.getImage(R.id.iv_vagetable);
            mRequestBuilder.load(item.getCover()).into(iv_vagetable);

            final ImageView  iv_fruit = holder.getImage(R.id.iv_fruit);
            mRequestBuilder.load(item.getCover()).into(iv_fruit);
            TextView tv_htype= (TextView) holder.getView(R.id.tv_htype);
            // The cast requires tv_htype's background to be a GradientDrawable, otherwise a
            // ClassCastException is thrown during binding.
            GradientDrawable myGrad = (GradientDrawable)tv_htype.getBackground();
            myGrad.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // Three packed ARGB color ints, blended across the badge in the top-to-bottom
            // orientation set above.
            int[] colors = { -13827967, -7655273 , -3060102};
            myGrad.setColors(colors);
            // Handlers are attached only if a listener exists at bind time, so one set later
            // affects only rows bound afterwards. Each handler reports the adapter position
            // including the header slot, so a tap on the first data item reports position 1.
            if (mOnItemClickListener1 != null) {
                iv_whare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, item.getName());
                    }
                });
                iv_sho.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, item.getName());
                    }
                });
                iv_xz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, item.getName());
                    }
                });
                iv_vagetable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, item.getName());
                    }
                });
                iv_fruit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, item.getName());
                    }
                });
            }

        }

    }

    /**
     * Maps a room status code to a dot drawable and a status text. Code 0 gets the green dot, 1 a
     * grey dot, 2 and 4 a grey dot with the maintenance text, and 3 the red dot; any other code
     * leaves both views unchanged.
     */
    private void setStatus(int status, CommonHolder holder) {
        ImageView ivDot = (ImageView) holder.getView(R.id.iv_dot);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        switch (status) {
            case 0:
                ivDot.setBackgroundResource(R.drawable.shape_dot_green);
                tvStatus.setText(R.string.status_idle);
                break;
            case 1:
                ivDot.setBackgroundResource(R.drawable.shape_dot_grey);
                tvStatus.setText(R.string.status_add);
                break;
            case 2:
            case 4:
                ivDot.setBackgroundResource(R.drawable.shape_dot_grey);
                tvStatus.setText(R.string.status_maintenance);
                break;
            case 3:
                ivDot.setBackgroundResource(R.drawable.shape_dot_red);
                tvStatus.setText(R.string.status_gaming);
                break;
        }
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        CommonHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // Wraps mHeader directly, so setHeader must have run before the list asks for the
                // header holder.
                holder = new CommonHolder(mHeader);
                break;
            case TYPE_ITEM:
            default:
                holder = super.createCommonHolder(parent, viewType);
        }
        return holder;
    }

    public void setHeader(View header) {
        mHeader = header;
    }

    /**
     * Applies a pushed room-status message, where room_ids is a comma-separated id list and status
     * is a decimal integer string.
     */
    public void updateRoomStatus(TextMsg textMsg) {
        List<String> list = null;
        int room_status = -1;
        // A null field or a non-numeric status is caught and logged, leaving room_status at -1, so
        // no item is touched.
        try {
            final String[] split = textMsg.room_ids.split(",");
            list = Arrays.asList(split);
            room_status = Integer.parseInt(textMsg.status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (room_status != -1) {
            boolean flag = false;
            // Each room id is compared by equals against the split tokens: room_ids "5,7" with
            // status "3" sets status 3 on rooms "5" and "7", but "5, 7" yields the token " 7",
            // which does not match "7".
            for (T t : mData) {
                if (list.contains(t.getRoomId())) {
                    t.setStatus(room_status);
                    flag = true;
                }
            }
            // Refreshes the whole list only when at least one item changed.
            if (flag) {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Callback for taps on a row's cover images, carrying the holder, the adapter position and the
     * item's name.
     */
    public interface OnItemClickListener1 {
        void onItemClick(CommonHolder holder, int position, String name);
    }
}
