/*
 * Renders the messages of one interaction thread in item_ms_interactiondetial rows. Each row shows
 * the content and time text, plus a small avatar label whose text and background depend on who
 * sent the message. The other party's name is given once at construction and reused for every row.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.InteractionDetialBean;
import cn.obmelix.cranemachine.view.messge.InteractionDetialActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

public class MsInteractionDetialAdapter extends BaseRecyclerAdapter<InteractionDetialBean.BodyBean> {
    private final SimpleDateFormat mFormat;
    private InteractionDetialActivity context;
    private String name;

    public MsInteractionDetialAdapter(InteractionDetialActivity context, String name) {
        this.context = context;
        this.name=name;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ms_interactiondetial;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        InteractionDetialBean.BodyBean item = getItem(position);
        TextView tv_name = holder.getView(R.id.tv_username);
        TextView tv_titlef = holder.getView(R.id.tv_titlef);
        TextView tv_date = holder.getView(R.id.tv_date);
        tv_titlef.setText(item.getContent());
        tv_date.setText(item.getTime());
        int type = item.getType();
        // Only the first two characters of the name fit the avatar label: "Alice" becomes "Al",
        // and a name of two or fewer characters is shown whole.
        String  nn=name;
        if(nn.length()>2){
           nn=nn.substring(0,2);
        }
        // Type 1 marks the user's own messages, labelled "我" on the main-colour background; any
        // other type gets the shortened name on the gray background.
        if(type==1){
            tv_name.setText("我");
            tv_name.setBackgroundResource(R.drawable.bg_maincolor_ciruser);
        }else {
            tv_name.setText(nn);
            tv_name.setBackgroundResource(R.drawable.bg_graycolor_ciruser);
        }


    }
}
