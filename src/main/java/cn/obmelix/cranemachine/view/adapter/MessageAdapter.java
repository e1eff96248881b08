/*
 * Shows chat messages, each drawn on the right for the user's own messages or on the left for
 * others, with a circular avatar, a time label, and either text or a recorder bar for voice
 * messages. New messages are appended at the end. The list is capped at MAX_COUNT by dropping the
 * oldest, and the view scrolls to the newest. Taps on a recorder bar go to the
 * OnSoundClickListener given to setSoundClickListener.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.intfc.MessageItem;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

public class MessageAdapter<T extends MessageItem> extends BaseRecyclerAdapter<T> {
    /**
     * Once the list holds exactly this many items, each addData call removes the first one before
     * appending.
     */
    private static final int MAX_COUNT = 200;

    private final RecyclerView mRecyclerView;

    private Context context;

    private OnSoundClickListener soundClickListener;

    public MessageAdapter(RecyclerView recyclerView, Context context) {
        mRecyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_message;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        T msgItem = getItem(position);
        TextView tvMessage = holder.getText(R.id.tv_message);
        View rl_left = holder.getView(R.id.rl_left);
        View rl_right = holder.getView(R.id.rl_right);
        ImageView iv_logoo = holder.getView(R.id.iv_logo);
        ImageView iv_userlogo = holder.getView(R.id.iv_userlogo);
        TextView tv_usermessage = holder.getView(R.id.tv_usermessage);
        View id_recorder_length = holder.getView(R.id.id_recorder_length);
        View id_recorder_length1 = holder.getView(R.id.id_recorder_length1);
        TextView tv_timeright = holder.getView(R.id.tv_timeright);
        TextView tv_time = holder.getView(R.id.tv_time);
        msgItem.getAvatar();
        holder.getResource().getString(R.string.name_message, msgItem.getName(), msgItem.getMessage());
        if (msgItem.isMe()) {
            rl_left.setVisibility(View.GONE);
            rl_right.setVisibility(View.VISIBLE);
            // The avatar is loaded only when the URL is non-empty; otherwise the image view keeps
            // what it showed before.
            if (msgItem.getAvatar() != null && !msgItem.getAvatar().equals("")) {
                GlideUtil.loadCircleImg(context, msgItem.getAvatar(), iv_userlogo, R.drawable.default_avatar);
            }
            // The time value is shown followed by two apostrophes; for example, a time of 5 shows
            // as 5''.
            tv_timeright.setText(msgItem.getTime() + "''");
            // Type 8 is drawn as a recorder bar in place of the text, and every other type shows
            // the message text.
            if (msgItem.getType() == 8) {
                tv_usermessage.setVisibility(View.GONE);
                id_recorder_length1.setVisibility(View.VISIBLE);
            } else {
                tv_usermessage.setVisibility(View.VISIBLE);
                id_recorder_length1.setVisibility(View.GONE);
                tv_usermessage.setText(msgItem.getMessage());
            }

        } else {
            rl_left.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.GONE);
            if (msgItem.getAvatar() != null && !msgItem.getAvatar().equals("")) {
                GlideUtil.loadCircleImg(context, msgItem.getAvatar(), iv_logoo, R.drawable.default_avatar);
            }
            tv_time.setText(msgItem.getTime() + "''");
            if (msgItem.getType() == 8) {
                tvMessage.setVisibility(View.GONE);
                id_recorder_length.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                id_recorder_length.setVisibility(View.GONE);
                tvMessage.setText(msgItem.getMessage());
            }
        }
        // Both recorder bars call the same listener with this holder and its current adapter
        // position. Nothing happens until a listener is set.
        id_recorder_length.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because rows
                // shift when the oldest message is removed from the top.
                int pos = holder.getAdapterPosition();
                if (soundClickListener != null && pos != RecyclerView.NO_POSITION) {
                    soundClickListener.playSound(holder, pos);
                }
            }
        });
        id_recorder_length1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (soundClickListener != null && pos != RecyclerView.NO_POSITION) {
                    soundClickListener.playSound(holder, pos);
                }
            }
        });
    }

    @Override
    public void addData(T data) {
        // The removal runs before the null check, so a null item at the cap still drops the oldest
        // message. At 200 messages, adding one leaves the count at 200.
        if (getItemCount() == MAX_COUNT) {
            mData.remove(0);
            notifyItemRemoved(0);
        }

        if (data != null) {
            mData.add(data);
            notifyItemInserted(mData.size() - 1);
            // Scrolls to the last index after the insertion so the newest message is in view.
            mRecyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    public void setSoundClickListener(OnSoundClickListener listener) {
        this.soundClickListener = listener;
    }

    /**
     * Called when a voice bar is tapped, with the row's holder and current adapter position.
     */
    public interface OnSoundClickListener {
        void playSound(CommonHolder myHolder, int position);
    }
}
