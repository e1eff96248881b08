/*
 * Completes an openid-based login by binding a phone number. It requests an SMS code with type "4"
 * and sends the openid, phone and code to wechatLoginbd. It then saves the returned user info and
 * token and logs into the IM SDK. The "openid" and "type" extras read in onCreate drive the last
 * step. Type "1" returns a result to the caller; otherwise Main2Activity is restarted with the
 * openid attached. Both clickable views go through onViewClicked.
 */
package cn.obmelix.cranemachine.view.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.game.widget.MyCountDownTimer;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class WxBindPhoneActivity extends BaseActivity {
    @BindView(R.id.regist)
    Button btn_next;
    @BindView(R.id.mail)
    EditText mail;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Taken from the launching Intent, sent with the bind request, and passed on to Main2Activity.
     */
    private String openid;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openid = getIntent().getStringExtra("openid");
        type = getIntent().getStringExtra("type");
        // The shared layout's title is set here rather than in XML.
        tv_title.setText("绑定手机号");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mail.setSelection(mail.length());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_bind_phone;
    }

    @OnClick({R.id.getCode, R.id.regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:

                // These are the same phone checks as in RegistActivity. An empty field and one
                // under 6 characters get different toasts, so "12345" is rejected by the second
                // check.
                if (mail.getText().toString().length() == 0) {
                    showToast(getString(R.string.toast_txt_1));
                    return;
                }
                if (mail.getText().toString().length() < 6) {
                    showToast(getString(R.string.toast_txt_0));
                    return;
                }
                String getcode = mail.getText().toString();
                showWaitingDialog(getString(R.string.toast_txt_2),true);
                // Passes "4" where RegistActivity passes "2" for the same request.
                LoginNetWorkHttp.get().getPhoneRegistCode(getcode,"4", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The 60 s countdown in 1 s ticks starts only after the server accepts the
                        // request. After a failure the button stays usable.
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mGetCode, 60 * 1000, 1000);
                        myCountDownTimer.start();
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }
                });
                break;
            case R.id.regist:
                if (mail.getText().toString().length() == 0) {
                    showToast(getString(R.string.toast_txt_1));
                    return;
                }
                if (mail.getText().toString().length() < 6) {
                    showToast(getString(R.string.toast_txt_0));
                    return;
                }
                // The code must be at least 4 characters, with no upper limit or character check.
                // The phone checks above run again because the user may have edited the field
                // after requesting the code.
                if (code.getText().toString().length() < 4) {
                    showToast("验证码不能小于四位");
                    return;
                }
                String getcode1 = code.getText().toString();
                showWaitingDialog("登录中...",true);
                // Unlike RegistActivity, no password or agreement check is made. The request
                // carries only openid, phone and code.
                LoginNetWorkHttp.get().wechatLoginbd(openid, mail.getText().toString(), getcode1,new MyOkHttpClient.HttpCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // User info and token are saved before the IM login. They therefore stay
                        // stored whether or not that login succeeds.
                        UserHelper.get().saveUserInfo(loginBean);
                        UserHelper.get().saveToken(loginBean.body.token);
                        TIMManager.getInstance().login("user_" + loginBean.getBody().getUid(),
                                loginBean.getBody().tim_token, new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                        dismissWaitingDialog();
                                        // The error branch shows the same toast and navigates the
                                        // same way as onSuccess. The only difference is that it
                                        // skips the group join.
                                        showToast(WxBindPhoneActivity.this.getString(R.string.toast_txt_8));
                                        Intent intent = new Intent(WxBindPhoneActivity.this, Main2Activity.class);
                                        intent.putExtra("openid", openid);
                                        // Type "1" sets a result and finishes back to the caller.
                                        // Otherwise any existing Main2Activity is closed through
                                        // its static instance before the new one starts.
                                        if (type.equals("1")) {
                                            setResult(Utils.MAILLOGINACTIVITYCODE);

                                        } else {
                                            if (Main2Activity.instance != null) {
                                                Main2Activity.instance.finish();
                                            }
                                            startActivity(intent);
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Joining the group happens only after a successful IM
                                        // login.
                                        TXGroupMgr.getInstance().joinGroupZero();
                                        dismissWaitingDialog();
                                        showToast(WxBindPhoneActivity.this.getString(R.string.toast_txt_8));
                                        Intent intent = new Intent(WxBindPhoneActivity.this, Main2Activity.class);
                                        intent.putExtra("openid", openid);
                                        if (type.equals("1")) {
                                            setResult(Utils.MAILLOGINACTIVITYCODE);

                                        } else {
                                            if (Main2Activity.instance != null) {
                                                Main2Activity.instance.finish();
                                            }
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                });


                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        // A failed bind saves nothing. The server's message is shown and the
                        // dialog closes.
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                });

                break;
        }
    }
}
