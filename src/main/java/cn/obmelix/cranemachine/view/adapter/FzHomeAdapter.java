/*
 * Feeds a home-screen RecyclerView whose position 0 is a header view supplied from outside; every
 * later position shows one booth group from HomeBean. Item count, item lookup and view type are
 * all shifted by one so that data index = adapter position - 1. Binding a group sizes its rows and
 * five image slots from the screen width, shows as many slots as the group has entries and loads
 * one image into each. It cycles the title background through the supplied resource array and,
 * when a listener is set, reports taps as (holder, adapter position, slot 0 to 4).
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.HomeBean;
import cn.obmelix.cranemachine.view.fragment.HomeFragment;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class FzHomeAdapter extends BaseRecyclerAdapter<HomeBean.BodyBean.BoothListBean> {
    /**
     * The fragment argument is cast to HomeFragment, so any other type throws ClassCastException
     * here; list holds the background resources used for row titles.
     */
    public FzHomeAdapter(Object fragment, Context context, int[] list) {
        this.imgss = list;
        this.homeFragment = (HomeFragment) fragment;
        this.context = context;
        // diskCacheStrategy is set twice on the builder; the later ALL call replaces SOURCE.
        mRequestBuilder = GlideUtil.getRequestManager(context).fromString()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    private Context context;
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private HomeFragment homeFragment;
    /**
     * Indexed with (position - 1) % 6, so it needs at least six entries or a later row throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] imgss;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;  //说明是不带有header的
    public static final int TYPE_HEADER1 = 2;
    private List<int[]> colors;
    /**
     * Wrapped as the holder for position 0, so setHeader has to be called before the list first
     * lays out.
     */
    private View mHeader;

    @Override
    public int getItemViewType(int position) {
        // Only two types are ever returned here: the header for position 0 and a normal row for
        // every other position.
        if (position == 0) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every non-header row uses this layout; the header never reaches it because
        // createCommonHolder handles that type itself.
        return R.layout.item_home_room;
    }

    @Override
    public int getItemCount() {
        // The +1 is the header slot, so an empty data list still yields a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public HomeBean.BodyBean.BoothListBean getItem(int position) {
        // Position 0 maps to no data and returns null; position 3, for example, returns data item
        // 2.
        if (position > 0) {
            position = position - 1;
            return super.getItem(position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        HomeBean.BodyBean.BoothListBean item = getItem(position);
        // The header row has no data, so nothing is bound at position 0.
        if (item != null && position != 0) {
            final ImageView iv_whare = (ImageView) holder.getView(R.id.iv_whare);
            ImageView iv_sho = (ImageView) holder.getView(R.id.iv_sho);
            ImageView iv_xz = (ImageView) holder.getView(R.id.iv_xz);
            ImageView iv_vagetable = (ImageView) holder.getView(R.id.iv_vagetable);
            ImageView iv_fruit = (ImageView) holder.getView(R.id.iv_fruit);
            LinearLayout ll_3 = (LinearLayout) holder.getView(R.id.ll_3);
            LinearLayout ll_1 = (LinearLayout) holder.getView(R.id.ll_1);
            ViewGroup.LayoutParams layoutParams = ll_3.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = ll_1.getLayoutParams();

            ViewGroup.LayoutParams layoutParams2 = iv_whare.getLayoutParams();
            ViewGroup.LayoutParams layoutParams3 = iv_sho.getLayoutParams();
            ViewGroup.LayoutParams layoutParams4 = iv_xz.getLayoutParams();
            ViewGroup.LayoutParams layoutParams5 = iv_vagetable.getLayoutParams();
            ViewGroup.LayoutParams layoutParams6 = iv_fruit.getLayoutParams();

            // The context must be a FragmentActivity to reach its WindowManager; the width read is
            // in pixels.
            WindowManager wm = ((FragmentActivity) context).getWindowManager();
            Display d = wm.getDefaultDisplay();
            int integer = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            // On a 1080 px screen at density 3, 12 dp is 36 px, so big_width = (1080 - 36) / 3 =
            // 348; the first slot becomes 696 x 348 and the second 348 x 348.
            int big_width = (d.getWidth() - integer) / 3;

            int integer1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            // With the same screen, 16 dp is 48 px, so small_width = (1080 - 48) / 3 = 344, the
            // square size of the last three slots.
            int small_width = (d.getWidth() - integer1) / 3;

            // Both rows get the big_width height, so the bottom row is 4 px taller than its 344 px
            // images in the example above.
            layoutParams.height = big_width;
            layoutParams1.height = big_width;

            layoutParams2.width = big_width * 2;
            layoutParams2.height = big_width;
            layoutParams3.width = big_width;
            layoutParams3.height = big_width;
            layoutParams4.width = small_width;
            layoutParams4.height = small_width;
            layoutParams5.width = small_width;
            layoutParams5.height = small_width;
            layoutParams6.width = small_width;
            layoutParams6.height = small_width;

            // A null list hides both rows; the slot switch below only runs for a non-null list.
            List<HomeBean.BodyBean.BoothListBean.ListBean> list = item.getList();
           if (list != null) {
               // Shows as many of the five slots as there are entries. With more than five, all
               // five slots are shown.
               switch (list.size()) {
                   case 0:
                       iv_whare.setVisibility(View.GONE);
                       iv_sho.setVisibility(View.GONE);
                       iv_xz.setVisibility(View.GONE);
                       iv_vagetable.setVisibility(View.GONE);
                       iv_fruit.setVisibility(View.GONE);
                       break;
                   case 1:
                       iv_whare.setVisibility(View.VISIBLE);
                       iv_sho.setVisibility(View.GONE);
                       iv_xz.setVisibility(View.GONE);
                       iv_vagetable.setVisibility(View.GONE);
                       iv_fruit.setVisibility(View.GONE);
                       break;
                   case 2:
                       iv_whare.setVisibility(View.VISIBLE);
                       iv_sho.setVisibility(View.VISIBLE);
                       iv_xz.setVisibility(View.GONE);
                       iv_vagetable.setVisibility(View.GONE);
                       iv_fruit.setVisibility(View.GONE);
                       break;
                   case 3:
                       iv_whare.setVisibility(View.VISIBLE);
                       iv_sho.setVisibility(View.VISIBLE);
                       iv_xz.setVisibility(View.VISIBLE);
                       iv_vagetable.setVisibility(View.GONE);
                       iv_fruit.setVisibility(View.GONE);
                       break;
                   case 4:
                       iv_whare.setVisibility(View.VISIBLE);
                       iv_sho.setVisibility(View.VISIBLE);
                       iv_xz.setVisibility(View.VISIBLE);
                       iv_vagetable.setVisibility(View.VISIBLE);
                       iv_fruit.setVisibility(View.GONE);
                       break;
                   case 5:
                   default:
                       iv_whare.setVisibility(View.VISIBLE);
                       iv_sho.setVisibility(View.VISIBLE);
                       iv_xz.setVisibility(View.VISIBLE);
                       iv_vagetable.setVisibility(View.VISIBLE);
                       iv_fruit.setVisibility(View.VISIBLE);
                       break;
               }
           }else {
               ll_1.setVisibility(View.GONE);
               ll_3.setVisibility(View.GONE);
           }
           // One or two entries need only the ll_1 row; three or more also show ll_3.
           if (list == null) {
               ll_1.setVisibility(View.GONE);
               ll_3.setVisibility(View.GONE);
           } else if (list.size() <= 2) {
               ll_1.setVisibility(View.VISIBLE);
               ll_3.setVisibility(View.GONE);
           } else {
               ll_1.setVisibility(View.VISIBLE);
               ll_3.setVisibility(View.VISIBLE);
           }

//添加小图标
            for (int i = 0; list != null && i < list.size(); i++) {
                // A null small_img makes toString throw NullPointerException and the bind fails.
                String small_img = list.get(i).getSmall_img().toString();
                // The first slot prefers booth_animation and falls back to small_big when that is
                // null or empty; later slots always use small_img.
                String small_big = list.get(i).getBooth_animation();
                if(small_big==null||small_big.equals("")){
                    small_big=list.get(i).getSmall_big()+"";
                }
                if (i == 0) {
                    // Only the first slot goes through GlideUtil.loadImg with booth_default as its
                    // fallback; the others use the shared builder.
                    GlideUtil.loadImg(context, small_big+"", iv_whare,R.drawable.booth_default);
                } else if (i == 1) {

                    // Entries past index 4 match no branch and are not shown.
                    mRequestBuilder.load(small_img.toString())
                            .into(iv_sho);
                } else if (i == 2) {
                    mRequestBuilder.load(small_img.toString())
                            .into(iv_xz);
                } else if (i == 3) {
                    mRequestBuilder.load(small_img.toString())
                            .into(iv_vagetable);
                } else if (i == 4) {
                    mRequestBuilder.load(small_img.toString())
                            .into(iv_fruit);
                }
            }

            //添加文字
            final TextView tv_htype = (TextView) holder.getView(R.id.tv_htype);
            TextView jp = (TextView) holder.getView(R.id.tv_jp);
            String gc_name = item.getGc_name();

            holder.setText(R.id.tv_htype, gc_name);
            holder.setText(R.id.tv_jp, gc_name);
            // Subtracting 1 removes the header offset, so row 1 uses entry 0 and row 7 uses entry
            // 0 again; titles repeat their background every six rows.
            tv_htype.setBackgroundResource(imgss[(position - 1) % 6]);
            // Listeners attach only if one is registered before binding; rows bound earlier keep
            // whatever handlers they already had.
            if (mOnItemClickListener1 != null) {
                iv_whare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the adapter position including the header, so the data index
                        // is position - 1; the last argument is the slot, 0 to 4.
                        mOnItemClickListener1.onItemClick(holder, position, 0);
                    }
                });
                iv_sho.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, 1);
                    }
                });
                iv_xz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, 2);
                    }
                });
                iv_vagetable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, 3);
                    }
                });
                iv_fruit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener1.onItemClick(holder, position, 4);
                    }
                });
            }

        }
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        CommonHolder commonHolder;
        switch (viewType) {
            case TYPE_HEADER:
                // Header holders always wrap the single mHeader view instead of inflating a
                // layout.
                commonHolder = new CommonHolder(mHeader);
                break;
            default:
                commonHolder = super.createCommonHolder(parent, viewType);
                break;
        }
        return commonHolder;
    }

    /**
     * Takes effect when position 0 is next created, which normally means before the adapter is
     * first laid out.
     */
    public void setHeader(View header) {
        this.mHeader = header;
    }

    private OnItemClickListener1 mOnItemClickListener1;

    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener1) {
        this.mOnItemClickListener1 = onItemClickListener1;
    }

    public interface OnItemClickListener1 {
        /**
         * i is the tapped slot, 0 to 4, matching the order in which list entries fill the slots.
         */
        void onItemClick(CommonHolder holder, int position, int i);
    }
}
