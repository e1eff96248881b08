/*
 * Shows a tip whose text is built from a required count, with recharge and acknowledge buttons.
 * showTip fills in the text, stores a listener and shows the dialog. onViewClicked tells that
 * listener about the two buttons and then dismisses, and dismiss clears the listener, so it is
 * held only while the tip is open.
 */
package cn.obmelix.cranemachine.view.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.utils.DialogUtil;

public class ThrowTipDialog extends Dialog {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.btn_i_know)
    Button mBtnIKnow;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    private ThrowTipDialogListener mThrowTipDialogListener;

    public ThrowTipDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.throw_tip_dialog);
        DialogUtil.adjustDialogLayout(this, true, false);
        // Binding must come after setContentView, because ButterKnife looks up the annotated
        // fields in the content set above.
        ButterKnife.bind(this);
    }


    public void showTip(int need, ThrowTipDialogListener throwTipDialogListener) {
        // need fills the placeholder in the string resource, so passing 5 puts 5 into the shown
        // text.
        mTvText.setText(getContext().getString(R.string.shuazhua_xuyao_x_wawabi, need));
        mThrowTipDialogListener = throwTipDialogListener;
        show();
    }

    @OnClick({R.id.btn_recharge, R.id.layout_parent, R.id.iv_close, R.id.btn_i_know, 2131755672})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                // The listener is called before dismiss, because dismiss sets it to null and the
                // callback would then be skipped.
                if (mThrowTipDialogListener != null) {
                    mThrowTipDialogListener.onClickRecharge(this);
                }
                dismiss();//充值
                break;
            case R.id.layout_parent:
                // A tap on the background or on the close icon just closes the tip without telling
                // the listener.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_i_know:
                if (mThrowTipDialogListener != null) {
                    mThrowTipDialogListener.onClickIKnow(this);
                }
                dismiss();//确定
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because the listener is cleared here, each showTip call must pass it again.
        mThrowTipDialogListener = null;
    }

    public interface ThrowTipDialogListener {
        void onClickIKnow(ThrowTipDialog dialog);

        void onClickRecharge(ThrowTipDialog dialog);
    }
}
