/*
 * Password reset by phone. getCode checks the number, asks for an SMS with type "3", and on
 * success starts a countdown bound to mGetCode. sure checks the fields in a fixed order and then
 * calls phoneForgetPwd, closing the screen on success. islook switches the new-password field
 * between hidden and plain text.
 */
package cn.obmelix.cranemachine.view.login.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.game.widget.MyCountDownTimer;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.mail)
    EditText mMail;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.new_password1)
    EditText new_password1;
    @BindView(R.id.islook)
    ImageView mIslook;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.sure)
    Button mSure;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private boolean isopen = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves the cursor to the end of any text already in the phone field each time the screen
        // resumes.
        mMail.setSelection(mMail.length()); //将光标移至文字末尾
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("忘记密码");
    }

    @OnClick({R.id.sure, R.id.getCode, R.id.islook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                String phoneNumber = mMail.getText().toString();
                String password = mNewPassword.getText().toString();
                String code = mCode.getText().toString();
                String password1 = new_password1.getText().toString();

                // Only the first failing check shows its toast. For example, "12345" with every
                // field filled passes the empty checks and stops at the length check, since 5 is
                // less than 6.
                if (phoneNumber.isEmpty()) {//手机号为空
                    showToast(getString(R.string.toast_txt_3));
                } else if (password.isEmpty()) {//密码为空
                    showToast(getString(R.string.toast_txt_4));
                } else if (code.isEmpty()) {//验证码为空
                    showToast(getString(R.string.toast_txt_5));
                }  else if (phoneNumber.length() < 6) {//手机号少于6位
                    showToast(getString(R.string.toast_txt_0));
                } else if (!password.equals(password1)) {//两次密码不一致
                    showToast("两次密码输入不一致");
                } else if (Utils.isFastClick()) {
                    LoginNetWorkHttp.get().phoneForgetPwd(phoneNumber, password, code, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            showToast("重置密码成功");
                            finish();
                        }

                        @Override
                        public void onFailed(int statuss, ErrorMsgException e) {
                            showToast(e.getMessage());
                        }
                    });
                }
                break;

            case R.id.getCode:
                if (mMail.getText().toString().length() == 0) {//手机号为空
                    showToast(getString(R.string.toast_txt_1));
                } else if (mMail.getText().toString().length() < 6) {//手机号
                    showToast(getString(R.string.toast_txt_0));
                } else {
                    final String getcode = mMail.getText().toString();
                    // The waiting dialog is shown before the request and dismissed in both
                    // onSuccess and onFailed.
                    showWaitingDialog(getString(R.string.toast_txt_2), true);
                    LoginNetWorkHttp.get().getPhoneRegistCode(getcode, "3", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            // 验证码已发送，开始倒计时
                            MyCountDownTimer mTimeCount = new MyCountDownTimer(mGetCode, 60000, 1000);
                            // Each successful send creates a new timer, which runs for 60000 ms
                            // with 1000 ms steps.
                            mTimeCount.start();
                            dismissWaitingDialog();
                        }

                        @Override
                        public void onFailed(int statuss, ErrorMsgException e) {
                            showToast(e.getMessage());
                            dismissWaitingDialog();

                        }
                    });
                }
                break;

            case R.id.islook:
                // isopen starts true, so the first tap shows the text and each later tap
                // alternates. Only mNewPassword changes, not the confirmation field.
                if (isopen) {
                    mNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    mIslook.setSelected(true);
                    isopen = false;
                } else {
                    mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIslook.setSelected(false);
                    isopen = true;
                }
                break;
        }
    }
}
