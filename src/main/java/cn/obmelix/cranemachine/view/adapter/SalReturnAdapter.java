/*
 * Binds refund or return records into item_salereturn_index rows. Each row shows the goods image
 * and name, a refund-type logo and label, a status line built from the refund and seller states,
 * the shop name and a badge for goods_type 2. Each row also gets two click handlers: one opens the
 * refund detail screen for that record, the other opens the contact screen for its shop. Items
 * come from the base adapter through getItem.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.SaleReturnListBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.messge.InteractionAddActivity;
import cn.obmelix.cranemachine.view.mine.activity.SaleReturnDetialActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;

public class SalReturnAdapter extends BaseRecyclerAdapter<SaleReturnListBean.BodyBean> {
    private final Context mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final SimpleDateFormat mFormat;
    private BaseActivity fragment;
    private int mOriginalFlag = 0;
    private Context context;

    public SalReturnAdapter(Context activity, BaseActivity fragment) {
        mContext = activity;
        this.fragment = fragment;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One Glide builder for every row, with a placeholder, no animation and full disk caching.
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString().placeholder(R.drawable.default_cover_goods).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_salereturn_index;
    }

    /**
     * The method is marked as needing API level 19 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        SaleReturnListBean.BodyBean data = getItem(position);
        TextView tv_dpmc = (TextView) holder.getView(R.id.tv_dpmc);
        TextView tv_zt3 = (TextView) holder.getView(R.id.tv_zt3);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_sm = (TextView) holder.getView(R.id.tv_sm);
        ImageView iv_shopim = (ImageView) holder.getView(R.id.iv_shopim);
        ImageView iv_salelogo = (ImageView) holder.getView(R.id.iv_salelogo);
        TextView tv_size = (TextView) holder.getView(R.id.tv_size);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_statue = (TextView) holder.getView(R.id.tv_statue);
        TextView tv_zt2 = (TextView) holder.getView(R.id.tv_zt2);
        mRequestBuilder.load(data.getGoods_image()).into(iv_shopim);
        tv_title.setText(data.getGoods_name());
        //退款类型（1为仅退款，2为退货退款）
        if (data.getRefund_type() == 1) {
            iv_salelogo.setImageResource(R.drawable.img_salereturn_money);
            tv_type.setText("仅退款");

        } else {
            iv_salelogo.setImageResource(R.drawable.img_salereturn_return);
            tv_type.setText("退货退款");
        }
        // Refund state 1 shows "processing" and 2 shows "processed". State 3 depends on the
        // seller: 2 is "refund succeeded", 3 is "refund failed" and anything else is "completed".
        // A refund state outside 1 to 3 leaves tv_sm as it was.
        if (data.getRefund_state() == 1) {
            tv_sm.setText("处理中");
        } else if (data.getRefund_state() == 2) {
            tv_sm.setText("已处理");
        } else if (data.getRefund_state() == 3) {
            //商家处理状态 (1为待处理，2为同意，3为不同意)
            if (data.getSeller_state() == 2) {
                tv_sm.setText("退款成功");
            } else if (data.getSeller_state() == 3) {
                tv_sm.setText("退款失败");
            } else {
                tv_sm.setText("已完成");
            }

        }
        tv_dpmc.setText(data.getBooth_name());

        ImageView iv_zk = (ImageView) holder.getView(R.id.iv_zk);
        // goods_type must be an integer string, since parseInt throws on anything else; the value
        // 2 shows the iv_zk badge.
        if (Integer.parseInt(data.getGoods_type()) == 2) {
            iv_zk.setVisibility(View.VISIBLE);

        } else {
            iv_zk.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, which replaces any earlier ones, so a reused row
        // always acts on the bean bound most recently.
        tv_zt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen opens only when Utils.isFastClick() returns true. It receives
                // refund_sn and goods_id, with goods_id converted to a string.
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, SaleReturnDetialActivity.class);
                    intent.putExtra("refund_sn", data.getRefund_sn());
                    intent.putExtra("goods_id", data.getGoods_id() + "");

                    mContext.startActivity(intent);
                }
            }
        });

        tv_zt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入联系商家
                Intent intent = new Intent(mContext, InteractionAddActivity.class);
                // The booth id is sent as a string extra under "boothid".
                intent.putExtra("boothid", "" + data.getBooth_id());
                mContext.startActivity(intent);
            }
        });

    }

}
