/*
 * Binds account notice entries to item_ms_account rows. The row icon is chosen from the notice
 * type, and the title, content and time text are copied straight from the bean. Item lookup and
 * holder creation come from BaseRecyclerAdapter; this class supplies only the layout id and the
 * per-row binding.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.AcountNotice;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

public class MsAccountAdapter extends BaseRecyclerAdapter<AcountNotice.BodyBean> {
    private final SimpleDateFormat mFormat;

    public MsAccountAdapter() {

        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_account;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        AcountNotice.BodyBean item = getItem(position);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_content = holder.getView(R.id.tv_content);
        // Type 2 picks img_wecatch_large and type 3 picks img_alipay_large; every other value,
        // such as 0 or 1, falls back to img_fz_cion, so each rebound row has its icon reset.
        switch (item.getType()){
            case 2:
                iv_img.setImageResource(R.drawable.img_wecatch_large);
                break;
            case 3:
                iv_img.setImageResource(R.drawable.img_alipay_large);
                break;
            default:
                iv_img.setImageResource(R.drawable.img_fz_cion);
                break;
        }
        tv_title.setText(item.getTitle());
        tv_content.setText(item.getContent());
        // addtime is shown exactly as the bean delivers it; no date formatting happens here.
        tv_date.setText(item.getAddtime());

    }
}
