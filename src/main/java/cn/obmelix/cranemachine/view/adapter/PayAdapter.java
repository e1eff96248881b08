/*
 * Lists payment methods as rows, each with a label, an icon and a radio image, and tracks one
 * selected position. setSelected stores that position and rebinds every row, so only that row
 * shows the checked image. The start value -1 means no row is checked.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.PayfBean;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class PayAdapter extends BaseRecyclerAdapter<PayfBean.BodyBean> {
    private final Activity mContext;
    private int mSelected = -1;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.pay_adapter;
    }

    public PayAdapter(Activity context){
        this.mContext = context;
    }
    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.CommonHolder holder, int position) {
        PayfBean.BodyBean item = getItem(position);

        TextView tv = holder.getText(R.id.tv);
        ImageView img = holder.getImage(R.id.img);
        String payment_id = item.getPayment_id();
        // payment_id must be non-null because a switch on a String calls hashCode. "1" gives the
        // WeChat Pay text and icon, "2" gives Alipay, and any other id leaves the row's text and
        // icon as they were.
        switch (payment_id){
            case "1":
                tv.setText(mContext.getString(R.string.weixin));
                img.setImageResource(R.mipmap.ic_wechatpay);
                break;
            case "2":
                tv.setText(mContext.getString(R.string.zhifubao));
                img.setImageResource(R.mipmap.ic_alipay);
                break;
            default:
                break;
        }

        ImageView checkbox = holder.getImage(R.id.checkbox);
        if (mSelected == position){
            checkbox.setImageResource(R.mipmap.radio_pro);
        }else{
            checkbox.setImageResource(R.mipmap.radio_nor);
        }
    }
    public void setSelected(int selected) {
        mSelected = selected;
        // Rebinding every row is what turns the previously checked row back to the unchecked
        // image.
        notifyDataSetChanged();
    }
    /**
     * Returns a list position, not a payment id, and returns -1 while nothing is chosen.
     */
    public int getSelected() {
        return mSelected;
    }
}
