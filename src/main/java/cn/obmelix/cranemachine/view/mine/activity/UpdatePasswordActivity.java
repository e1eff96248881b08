/*
 * Screen for changing the login password. The first field takes the current password, and the
 * second and third take the new password and its confirmation. The submit handler checks the
 * inputs in a fixed order and stops at the first failure with a toast. It then sends the old and
 * new password through LoginNetWorkHttp.phoneUpdatePwd, and on success opens
 * ModifyPhoneSuccessActivity and closes itself. A separate eye icon toggles whether the
 * new-password field shows plain text.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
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
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.sure)
    Button mSure;
    /**
     * Set to the latest created instance in onCreate and cleared in onDestroy when it is still this one.
     */
    public static UpdatePasswordActivity instance;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.islook)
    ImageView mIslook;
    @BindView(R.id.mail)
    EditText mMail;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.new_password1)
    EditText new_password1;
    /**
     * Starts true, so the first eye click switches the new-password field to plain text; each
     * later click flips back and forth.
     */
    private boolean isopen = true;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_password;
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
        instance = this;
        tv_title.setText("修改密码");
    }

    @Override
    protected void onDestroy() {
        // The identity check stops this screen from clearing a newer instance that was created
        // before this one was destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.sure, R.id.islook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                   // Nothing below runs unless Utils.isFastClick() returns true, so a rejected tap
                   // is silently ignored.
                   if (Utils.isFastClick()){
                       // phoneNumber holds the text of the mMail field, which the checks below
                       // treat as the current password: it must be non-empty, at least 6 long and
                       // differ from the new one.
                       String phoneNumber = mMail.getText().toString();
                       String password = mNewPassword.getText().toString();
                       String password1 = new_password1.getText().toString();
                       if (phoneNumber.isEmpty()){
                           showToast("当前登录密码不能为空");
                           return;
                       }
                       if (password.isEmpty()) {
                           showToast("请输入密码");
                           return;
                       }
                       // The new password's format is checked before the old password's length and
                       // before the confirmation match, so a badly formed new password is reported
                       // first.
                       if (!Utils.isPassword(password)) {
                           showToast("密码应为6-20位，且包含数字与字母");
                           return;
                       }
                       if (phoneNumber.length()<6){
                           showToast(getString(R.string.toast_txt_0));
                           return;
                       }
                       if (!password.equals(password1)) {
                           showToast("两次密码输入不一致");
                           return;
                       }
                       // Example: old "abc123", new "abc123", confirm "abc123" passes every
                       // earlier check and is rejected only here.
                       if(phoneNumber.equals(password)){
                           showToast("新密码不能与旧密码一致");
                           return;
                       }
                       // Only the old and new password are sent; the confirmation field serves
                       // only the local match above.
                       LoginNetWorkHttp.get().phoneUpdatePwd(phoneNumber,password,new MyOkHttpClient.HttpCallBack<BaseBean>() {
                           @Override
                           public void onSuccess(BaseBean baseBean) {
                               // The result screen gets type "updatepassword", and finish()
                               // removes this form from the back stack.
                               Intent intent = new Intent(UpdatePasswordActivity.this,ModifyPhoneSuccessActivity.class);
                               intent.putExtra("type","updatepassword");
                               startActivity(intent);
                               finish();
                           }
                           @Override
                           public void onFailed(int code, ErrorMsgException e) {
                               // On failure the server's message is shown and the typed values
                               // stay in place for another try.
                               showToast(e.getMessage());
                           }
                       });
                   }

                break;
            case R.id.getCode:
            case R.id.islook:
                // Only mNewPassword changes its transformation; the confirmation field is left as
                // it is. The icon's selected state follows whether plain text is shown.
                if (isopen) {
                    mNewPassword.setTransformationMethod (HideReturnsTransformationMethod. getInstance ( ));
                    mIslook.setSelected(true);
                    isopen = false;
                } else {
                    mNewPassword.setTransformationMethod (PasswordTransformationMethod. getInstance ( ));
                    isopen = true;
                    mIslook.setSelected(false);
                }

                break;

        }
    }



}
