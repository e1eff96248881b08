/*
 * Dialog shown after a successful catch, with the prize image, name and coin value. showResult
 * fills the views, stores the listener and shows the dialog. Every button click dismisses first
 * and then, for replay or share, calls the listener captured before dismissal.
 */
package cn.obmelix.cranemachine.view.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.intfc.ShareOnclick;
import cn.jalrilor.commonlibrary.utils.DialogUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

/**
 * 抓中结果：娃娃图片、名称和价值，可再来一局或分享
 */
public class CatchSuccessDialog extends Dialog {
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_text)
    TextView mTvText;
    private SuccessDialogListener mListener;

    public CatchSuccessDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_catch_success);
        DialogUtil.adjustDialogLayout(this, true, false);
        ButterKnife.bind(this);
    }

    public void showResult(String wawaId, String wawaName, String wawaImg, int wawaCoin, SuccessDialogListener listener) {
        mListener = listener;
        mTvName.setText(wawaName);
        mTvText.setText(getContext().getString(R.string.catch_success_x_coin, wawaCoin));
        // Glide shows the default cover drawable while the prize image loads into mIvImg.
        GlideUtil.getRequestManager(getContext()).load(wawaImg).placeholder(R.drawable.default_cover_shop).into(mIvImg);
        show();
    }

    @OnClick({R.id.btn_play_again, R.id.btn_share, R.id.iv_close})
    public void onViewClicked(View view) {
        // Copied before dismiss because dismiss nulls mListener; without the copy, no callback
        // would ever fire.
        SuccessDialogListener listener = mListener;
        dismiss();
        if (listener == null) {
            return;
        }
        // The close icon matches neither case, so it only dismisses.
        switch (view.getId()) {
            case R.id.btn_play_again:
                listener.replay();
                break;
            case R.id.btn_share:
                listener.share();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the listener on every dismiss means each showResult call supplies the listener
        // for that showing only.
        mListener = null;
    }

    public interface SuccessDialogListener extends ShareOnclick {
    }
}
