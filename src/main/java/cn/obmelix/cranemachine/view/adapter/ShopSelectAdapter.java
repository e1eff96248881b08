/*
 * Shows booth goods as numbered rows in one layout, each with a quantity counter that add and
 * reduce buttons change. Per-row quantities live in counts, keyed by adapter position, so a
 * rebound row shows its stored count rather than whatever its recycled view held. Each accepted
 * tap first notifies the BroadFragment through joincar or reducecar with the position, then
 * updates counts and the shown number.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.BoothShopBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.broad.fragment.BroadFragment;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShopSelectAdapter extends BaseRecyclerAdapter<BoothShopBean.BodyBean> {
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final Context mContext;
    private final SimpleDateFormat mFormat;
    private String type;
    private List<BoothShopBean.BodyBean> list;
    private final BroadFragment broadFragment;
    /**
     * SparseIntArray returns 0 for a missing key, so rows never tapped show 0. Counts belong to
     * the row index, not the item, so they stay put if the list changes order.
     */
    private final SparseIntArray counts = new SparseIntArray();

    public ShopSelectAdapter(BroadFragment broadFragment, Context context, List<BoothShopBean.BodyBean> list, String type) {
        mContext = context;
        this.list = list;
        this.type = type;
        this.broadFragment = broadFragment;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_shopselect;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final BoothShopBean.BodyBean  data = list.get(position);
        holder.setText(R.id.name, data.getGoods_name());
        holder.getText(R.id.take_type);
        ImageView img = holder.getView(R.id.iv_img);
        ImageView view = holder.getView(R.id.iv_add_qt);
        TextView name = holder.getView(R.id.name);
        TextView tv_price = holder.getView(R.id.tv_price);
        name.setText(data.getGoods_name());
        ImageView iv_add = holder.getView(R.id.iv_add);
        final TextView tv_account = holder.getView(R.id.tv_account);
        final ImageView iv_reduce = holder.getView(R.id.iv_reduce);
        RelativeLayout view1 = holder.getView(R.id.rl_qt);
        RelativeLayout view2 = holder.getView(R.id.rl_sx);
        TextView tv_sm = holder.getView(R.id.tv_sm);
        TextView tv_size = holder.getView(R.id.tv_size);
        ImageView iv_zk = holder.getView(R.id.iv_zk);
        tv_sm.setText(data.getGoods_jingle());
        TextView tv_wwm = holder.getText(R.id.tv_number);

        // Pads the number to two digits: position 0 shows 01, position 8 shows 09, and position 9
        // shows 10.
        if (position+1 <10){
            tv_wwm.setText("0"+(position+1));
        }else {
            tv_wwm.setText(""+(position+1));
        }
        // An ifxianshi of 1 shows the discount badge with the discount price; otherwise the badge
        // is hidden and the goods price is shown.
        if (data.getIfxianshi() == 1) {
            iv_zk.setVisibility(View.VISIBLE);
            tv_price.setText("￥"+ Utils.tos(data.getDiscount_price()+""));
        }else {
            iv_zk.setVisibility(View.GONE);
            tv_price.setText("￥"+Utils.tos(data.getGoods_price()));
        }
        View v_x = holder.getView(R.id.v_x);
        // Hides the v_x divider only on the last row. It is set in both branches, so a recycled
        // last row becomes visible again elsewhere.
        if (position == list.size()-1){
            v_x.setVisibility(View.GONE);
        }else {
            v_x.setVisibility(View.VISIBLE);
        }
        // A null size clears the size text view.
        if (data.getGood_size() != null){
            tv_size.setText(data.getGood_size());
        }else {
            tv_size.setText("");
        }
        mRequestBuilder.load(data.getGoods_image()).into(img);
        // The counter is restored from the per-row count on every bind, so the shown count
        // survives the row being rebound.
        tv_account.setText(""+counts.get(position));
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the current count back from the text view, which bind and both handlers
                // keep equal to counts.get(position).
                int account = Integer.parseInt(tv_account.getText().toString());
               broadFragment.joincar(position);
                account++;
                counts.put(position, account);
                tv_account.setText(""+account);

            }
        });
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int account = Integer.parseInt(tv_account.getText().toString());
                // Zero is the floor: a tap at 0 only shows a toast and skips reducecar, so a
                // stored count never goes below zero.
                if (account <=0){
                    ToastUtil.show(mContext,"已经减到底线了");
                }else {
                    broadFragment.reducecar(position);
                    account--;
                    counts.put(position, account);
                    tv_account.setText(""+account);
                }

            }
        });
    }
}
