/*
 * Presents a dialog with close, recharge and earn-coins buttons, whose clicks ButterKnife routes
 * to onViewClicked. Callers open it with showNoEnough, which installs the listener for that
 * showing. Recharge and earn pass the dialog to the listener without closing it, and dismiss()
 * drops the listener.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.utils.DialogUtil;

/**
 * 余额不足弹窗
 */
public class NotEnoughDialog extends Dialog {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.btn_recharge)
    Button    mBtnRecharge;
    @BindView(R.id.btn_earn)
    Button    mBtnEarn;
    private NotEnoughListener mNotEnoughListener;

    @OnClick({R.id.btn_recharge, R.id.iv_close, R.id.btn_earn})
    public void onViewClicked(View view){
        // Recharge and earn leave the dialog open; the listener gets the dialog object so it can
        // close it when it chooses.
        switch (view.getId()){
            case R.id.btn_recharge:{
                //前往充值
                if(mNotEnoughListener != null){
                    mNotEnoughListener.onGoRecharge(this);

                }
            }break;
            case R.id.iv_close:{
                //关闭
                dismiss();
            }break;
            case R.id.btn_earn:{
                //去赚取金币
                if(mNotEnoughListener != null){
                    mNotEnoughListener.onGoEarnCoin(this);
                }
            }break;
        }
    }

    public NotEnoughDialog(@NonNull Context context){
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_no_enough);
        DialogUtil.adjustDialogLayout( this, true, false);
        // Bound after setContentView so both the fields and the @OnClick handler find their views.
        ButterKnife.bind(this);
    }
    /**
     * 显示余额不足
     * @param notEnoughListener
     */
    public void showNoEnough(NotEnoughListener notEnoughListener){
        mNotEnoughListener = notEnoughListener;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after closing so a listener from one showing never receives clicks from a later
        // one; showNoEnough has to supply it again.
        mNotEnoughListener = null;
    }

    public interface NotEnoughListener{
        /**
         * 去充值
         * @param dialog 弹窗对象
         */
        void onGoRecharge(NotEnoughDialog dialog);

        /**
         * 去赚取金币
         * @param dialog
         */
        void onGoEarnCoin(NotEnoughDialog dialog);
    }

}
