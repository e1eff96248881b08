/*
 * Second step of the phone change. It checks the SMS code sent to the new number and, if the
 * server accepts it, asks the server to update the account's phone. ModifyPhoneActivity already
 * requested the first code, so the resend countdown starts as soon as this screen opens and starts
 * again after each successful resend. On a successful update the number is stored through
 * UserHelper and ModifyPhoneSuccessActivity opens. This screen closes once the update request
 * returns, whether it worked or not.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.game.widget.MyCountDownTimer;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

public class ModifyPhoneCodeActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.et_code)
    EditText et_code;
    private String phone;
    /**
     * Built with the resend view, a 60000 ms span and a 1000 ms step; onDestroy cancels it.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * True while a verification request is in flight, so further taps on confirm send no second
     * request. It is reset only when verification fails, because the success path ends by
     * finishing the screen.
     */
    private boolean isVerifying;
    /**
     * Follows the same static-instance rule as ModifyPhoneActivity; ModifyPhoneSuccessActivity
     * uses it to close this screen.
     */
    public static ModifyPhoneCodeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("换绑手机");
        instance = this;
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText("请输入" + phone + "收到的短信校验码");
        countDownTimer = new MyCountDownTimer(mGetCode, 60000L, 1000L);
        // Started at once because the first code was sent before this screen opened.
        countDownTimer.start();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_phone_code;
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_go, R.id.iv_back,R.id.getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                String code = et_code.getText().toString();
                // Any length other than 4 characters, for example 3 or 5 digits, is rejected
                // before a request is made.
                if (code.length() != 4) {
                    ToastUtil.show(App.getContext(), "请输入正确的验证码");
                    return;
                }
                if (isVerifying) {
                    return;
                }
                isVerifying = true;
                LoginNetWorkHttp.get().verificationCode(phone,code, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onFailed(int errCode, ErrorMsgException fe) {
                        isVerifying = false;
                        ToastUtil.show(App.getContext(),fe.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The update is sent only after the code check succeeds, so the two
                        // requests run one after the other.
                        MineNetWorkHttp.get().updataPhone(phone, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                            @Override
                            public void onFailed(int errCode, ErrorMsgException fe) {
                                ToastUtil.show(App.getContext(), fe.getMessage());
                                // A failed update still closes this screen, which leaves
                                // ModifyPhoneActivity underneath if it is still open.
                                ModifyPhoneCodeActivity.this.finish();
                            }

                            @Override
                            public void onSuccess(BaseBean searchGoodsBean) {
                                Intent intent = new Intent(ModifyPhoneCodeActivity.this, ModifyPhoneSuccessActivity.class);
                                intent.putExtra("phone", phone);
                                // The new number is saved locally only after the server confirms
                                // the update.
                                UserHelper.get().savePhone(phone);
                                startActivity(intent);
                                ModifyPhoneCodeActivity.this.finish();
                            }
                        });
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.getCode:
                // A resend shows a waiting dialog and dismisses it on either outcome; the
                // countdown starts again only on success.
                showWaitingDialog(getString(R.string.toast_txt_2),true);
                LoginNetWorkHttp.get().getPhoneRegistCode(phone,"4", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissWaitingDialog();
                        countDownTimer.start();
                    }

                    @Override
                    public void onFailed(int errorCode, ErrorMsgException e) {
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                });
                break;

        }
    }
}
