package cn.jalrilor.commonlibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;

/**
 * A spinner with an optional line of text, shown while a request runs.
 */
public class WaitingDialog extends Dialog {
    private final TextView mTvMsg;

    private WaitingDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.common_dialog_waiting);
        mTvMsg = findViewById(R.id.tv_waiting_msg);
    }

    public static WaitingDialog newDialog(Context context) {
        return new WaitingDialog(context);
    }

    /**
     * An empty message hides the text line.
     */
    public WaitingDialog setMessage(String msg) {
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }
}
