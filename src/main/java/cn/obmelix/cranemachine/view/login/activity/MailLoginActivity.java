/*
 * Runs the login screen, with an SMS-code tab, a password tab and WeChat authorization through
 * UMShareAPI. onViewClicked routes every tapped control, and the login button calls phoneLogin or
 * login depending on which tab view is selected. A successful server reply, unless a WeChat reply
 * asks for phone binding, logs the returned uid into TIMManager and stores the token and user info
 * through UserHelper. It then either returns a result code to the caller or restarts
 * Main2Activity, depending on the type extra read in onCreate. The last submitted phone number is
 * kept in preferences and prefilled on the next visit.
 */
package cn.obmelix.cranemachine.view.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.game.widget.MyCountDownTimer;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;
import cn.obmelix.cranemachine.view.myview.ClearEditText;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Objects;

public class MailLoginActivity extends BaseActivity {
    @BindView(R.id.et_password)
    ClearEditText mEtPassword;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.regist_tv)
    TextView mRegistTv;
    @BindView(R.id.forget_psd)
    TextView mForgetPsd;
    @BindView(R.id.weiXin_login)
    ImageView mWeiXinLogin;
    /**
     * Phone number for the password tab; login() reads it, and clearing it also clears mEtPassword
     * through the watcher set in onCreate.
     */
    @BindView(R.id.mail_number)
    ClearEditText mMail_number;
    /**
     * Phone number for the SMS-code tab; both the getCode branch and phoneLogin() read this field
     * rather than mMail_number.
     */
    @BindView(R.id.mail_number1)
    ClearEditText mMail_number1;
    @BindView(R.id.getCode)
    TextView mGetCode;
    /**
     * SMS verification code typed by the user; phoneLogin() sends it in the position where login()
     * sends the password.
     */
    @BindView(R.id.code)
    ClearEditText et_code;

    /**
     * Tab header whose selected state decides the login path: while selected, the login button
     * runs phoneLogin(), otherwise login().
     */
    @BindView(R.id.tv_sjyzm)
    TextView tv_sjyzm;
    @BindView(R.id.ll_sjyzm)
    LinearLayout ll_sjyzm;

    @BindView(R.id.tv_zhmm)
    TextView tv_zhmm;
    @BindView(R.id.ll_dlmm)
    LinearLayout ll_dlmm;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Container shown only while the password tab is chosen and hidden again when the code tab is
     * tapped.
     */
    @BindView(R.id.ll_wjmm)
    LinearLayout ll_wjmm;

    /**
     * Caller-supplied mode from the "type" extra, never null after onCreate; the value "1" makes a
     * finished login set a result and close, while any other value replaces Main2Activity.
     */
    private String type;

    private long exitTime = 0;
    private boolean mForceExit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mail_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mForceExit = false;
        // The extra may be absent, so the null check below turns it into "" and the later
        // type.equals("1") calls cannot throw.
        type = getIntent().getStringExtra("type");
        iv_back.setVisibility(View.GONE);

        // The code tab starts selected, so until tv_zhmm is tapped a login click goes to
        // phoneLogin().
        tv_sjyzm.setSelected(true);
        tv_title.setText("登录");

        if (type == null) {
            type = "";
        }
        // The key is written by login() and phoneLogin() once local validation passes, before the
        // server answers, so it holds the last number submitted, whether or not that login worked.
        String LOGINNAMEUSER = PreferenceUtils.getString("LOGINNAMEUSER");
        if (!Utils.isNull(LOGINNAMEUSER)) {
            // Both tab fields get the same saved number, so either tab starts prefilled.
            mMail_number.setText(LOGINNAMEUSER);
            mMail_number1.setText(LOGINNAMEUSER);
        }
        mLogin.setEnabled(true);
        // Only afterTextChanged acts: once the password-tab number becomes empty, the password is
        // cleared too.
        mMail_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = mMail_number.getText().toString();
                if (phone.isEmpty()) {
                    mEtPassword.setText("");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the cursor after any prefilled number so typing continues at the end.
        mMail_number.setSelection(mMail_number.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Runs before the layout is inflated, as the method name requires, so the dark theme
        // applies to the views bound below.
        setDarkTheme();
    }

    @OnClick({R.id.getCode, R.id.tv_sjyzm, R.id.tv_zhmm, R.id.login, R.id.regist_tv, R.id.forget_psd, R.id.weiXin_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // The code request uses the SMS-tab number; an empty value and one rejected by
                // Utils.isPone each show their own toast and stop before any request.
                String phone = mMail_number1.getText().toString();
                if (phone.length() == 0) {
                    showToast(getString(R.string.toast_txt_1));
                    return;
                }
                if (!Utils.isPone(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                String getcode = phone;
                showWaitingDialog(getString(R.string.toast_txt_2), true);
                // The "1" argument is sent as given; the waiting dialog is dismissed on both
                // outcomes, and the countdown starts only on success.
                LoginNetWorkHttp.get().getPhoneRegistCode(getcode, "1", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        //                                    添加获取验证码计时器
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mGetCode, 60000, 1000);
                        myCountDownTimer.start();
                        dismissWaitingDialog();
                    }
                });
                break;
            case R.id.tv_sjyzm:
                // Tapping an already selected tab skips the swap, but the line after the block
                // still hides ll_wjmm each time.
                if (!tv_sjyzm.isSelected()) {
                    tv_zhmm.setSelected(false);
                    tv_sjyzm.setSelected(true);
                    ll_sjyzm.setVisibility(View.VISIBLE);
                    ll_dlmm.setVisibility(View.GONE);
                }
                ll_wjmm.setVisibility(View.GONE);
                break;
            case R.id.tv_zhmm:
                // Mirror of the code-tab case: selects the password tab, shows ll_dlmm, and always
                // makes ll_wjmm visible.
                if (!tv_zhmm.isSelected()) {
                    tv_zhmm.setSelected(true);
                    tv_sjyzm.setSelected(false);
                    ll_sjyzm.setVisibility(View.GONE);
                    ll_dlmm.setVisibility(View.VISIBLE);
                }
                ll_wjmm.setVisibility(View.VISIBLE);
                break;
            case R.id.login:
                // Each navigation and login case acts only when Utils.isFastClick() returns true,
                // so a rejected tap is simply ignored.
                if (Utils.isFastClick()) {
                    if (tv_sjyzm.isSelected()) {
                        phoneLogin();
                    } else {
                        login();
                    }
                }
                break;
            case R.id.regist_tv:
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(this, RegistActivity.class);
                    // Passes the same type on, so the registration screen can apply the same
                    // return-or-restart choice.
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case R.id.forget_psd:
                if (Utils.isFastClick()) {
                    startActivity(ForgetPwdActivity.class);
                }
                break;
            case R.id.weiXin_login:
                if (Utils.isFastClick()) {
                    // Starts WeChat authorization; the result comes back through onActivityResult
                    // and then reaches umAuthListener.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
        }
    }

    /**
     * 微信登录回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI is what lets the authorization result reach umAuthListener;
        // without it onComplete would not be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //微信授权回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @param platform 平台名称
         * @desc 授权开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogPlus.e("授权开始");
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @param data     用户资料返回
         * @desc 授权成功的回调
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only a WEIXIN result is used; the values under openid, profile_image_url,
            // screen_name and gender are passed on as they are, including any null.
            if (platform == SHARE_MEDIA.WEIXIN) {
                WxLoging(data.get("openid"), data.get("profile_image_url"), data.get("screen_name"), data.get("gender"));
            }
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @param t        错误原因
         * @desc 授权失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @desc 授权取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * @desc 微信登录
     */
    private void WxLoging(final String openid, String profile_image_url, String name, String gender) {
        // Sex code sent to the server: "1" when gender equals R.string.man, "2" when it equals
        // R.string.woman, otherwise "0"; Objects.equals tolerates a null gender, which gives "0".
        String sex = "0";
        showWaitingDialog(getString(R.string.toast_txt_7), false);
        if (Objects.equals(gender, getString(R.string.man))) {
            sex = "1";
        }

        if (Objects.equals(gender, getString(R.string.woman))) {
            sex = "2";
        }
        LoginNetWorkHttp.get().wechatLogin(openid, profile_image_url, name, sex, new MyOkHttpClient.HttpCallBack<LoginBean>() {
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(LoginBean wxLogoOneBean) {
                // Step status 100 means no finished login yet: the user goes to
                // WxBindPhoneActivity with type and openid, no token is saved, and this screen
                // stays open.
                if (wxLogoOneBean.getBody().getStepStatus() == 100) {
                    Intent intent = new Intent(MailLoginActivity.this, WxBindPhoneActivity.class);
                    dismissWaitingDialog();
                    intent.putExtra("type", type);
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                } else {
                    // Here token and user info are stored before the IM login starts, so they
                    // persist whichever IM callback follows.
                    UserHelper.get().saveToken(wxLogoOneBean.getBody().getToken());
                    UserHelper.get().saveUserInfo(wxLogoOneBean);
                    // The IM identity is "user_" followed by the server uid; a uid of 42 gives
                    // "user_42".
                    TIMManager.getInstance().login("user_" + wxLogoOneBean.getBody().getUid(), wxLogoOneBean.getBody().tim_token, new TIMCallBack() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Ends the same way as onSuccess below, including the toast and
                            // navigation, except that joinGroupZero is not called.
                            dismissWaitingDialog();
                            ToastUtil.show(getActivity(), "登录成功！");
                            // With type "1" the caller gets MAILLOGINACTIVITYCODE and this screen
                            // closes; otherwise any existing Main2Activity is finished first and a
                            // fresh one is started.
                            if (type.equals("1")) {
                                setResult(Utils.MAILLOGINACTIVITYCODE);
                            } else {
                                if (Main2Activity.instance != null) {
                                    Main2Activity.instance.finish();
                                }
                                startActivity(Main2Activity.class);
                            }
                            finish();
                            showToast(wxLogoOneBean.getMessage());
                        }

                        @Override
                        public void onSuccess() {
                            dismissWaitingDialog();
                            // Group join happens only after a successful IM login, before the
                            // dialog closes and the screen moves on.
                            TXGroupMgr.getInstance().joinGroupZero();
                            ToastUtil.show(getActivity(), "登录成功！");
                            if (type.equals("1")) {
                                setResult(Utils.MAILLOGINACTIVITYCODE);
                            } else {
                                if (Main2Activity.instance != null) {
                                    Main2Activity.instance.finish();
                                }
                                startActivity(Main2Activity.class);
                            }
                            finish();
                            showToast(wxLogoOneBean.getMessage());
                        }
                    });
                }
            }
        });
    }


    /**
     * @desc 密码登录
     */
    private void login() {
        String phoneNumber = mMail_number.getText().toString();
        String password = mEtPassword.getText().toString();
        // Checks run in order, and only the first failing one shows a toast: phone format, empty
        // password, password format, then a phone shorter than 6 characters.
        if (!Utils.isPone(phoneNumber)) {
            ToastUtil.show(this, getString(R.string.toast_txt_3));
        } else if (password.isEmpty()) {
            ToastUtil.show(this, "请输入密码");
        } else if (!Utils.isPassword(password)) {
            ToastUtil.show(this, "请输入正确的密码");
        } else if (phoneNumber.length() < 6) {
            ToastUtil.show(this, getString(R.string.toast_txt_0));
        } else {
            // The number is saved before the request, so a later failure still leaves it prefilled
            // for next time.
            PreferenceUtils.putString("LOGINNAMEUSER", phoneNumber);
            showWaitingDialog(getString(R.string.toast_txt_7), true);
            // Mode 2 sends the password; phoneLogin() uses mode 1 with the SMS code on the same
            // endpoint.
            LoginNetWorkHttp.get().phoneLogin(2, phoneNumber, password, new MyOkHttpClient.HttpCallBack<LoginBean>() {
                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    dismissWaitingDialog();
                    showToast(e.getMessage());
                }

                @Override
                public void onSuccess(final LoginBean loginBean) {
                    String tim_token = loginBean.getBody().tim_token;
                    TIMManager.getInstance().login("user_" + loginBean.getBody().getUid(), tim_token, new TIMCallBack() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // In this path token and user info are saved inside both IM callbacks
                            // rather than before the IM login, so each callback must keep the save
                            // calls.
                            dismissWaitingDialog();
                            UserHelper.get().saveToken(loginBean.getBody().getToken());
                            UserHelper.get().saveUserInfo(loginBean);
                            ToastUtil.show(getActivity(), "登录成功！");
                            if (type.equals("1")) {
                                setResult(Utils.MAILLOGINACTIVITYCODE);
                            } else {
                                if (Main2Activity.instance != null) {
                                    Main2Activity.instance.finish();
                                }
                                startActivity(Main2Activity.class);
                            }
                            finish();
                        }

                        @Override
                        public void onSuccess() {
                            // Group join runs before the dialog is dismissed and before the token
                            // is stored.
                            TXGroupMgr.getInstance().joinGroupZero();
                            dismissWaitingDialog();
                            UserHelper.get().saveToken(loginBean.getBody().getToken());
                            UserHelper.get().saveUserInfo(loginBean);
                            ToastUtil.show(getActivity(), "登录成功！");
                            if (type.equals("1")) {
                                setResult(Utils.MAILLOGINACTIVITYCODE);
                            } else {
                                if (Main2Activity.instance != null) {
                                    Main2Activity.instance.finish();
                                }
                                startActivity(Main2Activity.class);
                            }
                            finish();
                        }
                    });
                }
            });
        }
    }


    /**
     * 手机号验证码登录
     */
    private void phoneLogin() {
        String phoneNumber = mMail_number1.getText().toString();
        String code = et_code.getText().toString();
        // Only emptiness is checked here; the phone format check runs in the getCode branch.
        if (phoneNumber.isEmpty()) {
            showToast(getString(R.string.toast_txt_3));
        } else if (code.isEmpty()) {
            showToast(getString(R.string.toast_txt_5));
        } else {
            PreferenceUtils.putString("LOGINNAMEUSER", phoneNumber);
            showWaitingDialog(getString(R.string.toast_txt_7), true);
            // Mode 1 pairs the phone number with the SMS code in place of a password.
            LoginNetWorkHttp.get().phoneLogin(1, phoneNumber, code, new MyOkHttpClient.HttpCallBack<LoginBean>() {
                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    dismissWaitingDialog();
                    showToast(e.getMessage());
                }

                @Override
                public void onSuccess(final LoginBean loginBean) {
                    String tim_token = loginBean.getBody().tim_token;
                    TIMManager.getInstance().login("user_" + loginBean.getBody().getUid(), tim_token, new TIMCallBack() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Same ending as the password path's IM error branch: saves the
                            // session, shows the toast and navigates without joining the group.
                            dismissWaitingDialog();
                            UserHelper.get().saveToken(loginBean.getBody().getToken());
                            UserHelper.get().saveUserInfo(loginBean);
                            ToastUtil.show(getActivity(), "登录成功！");
                            if (type.equals("1")) {
                                setResult(Utils.MAILLOGINACTIVITYCODE);
                            } else {
                                if (Main2Activity.instance != null) {
                                    Main2Activity.instance.finish();
                                }
                                startActivity(Main2Activity.class);
                            }
                            finish();
                        }

                        @Override
                        public void onSuccess() {
                            // A successful IM login joins the group first, then stores the session
                            // and navigates as the other branches do.
                            TXGroupMgr.getInstance().joinGroupZero();
                            dismissWaitingDialog();
                            UserHelper.get().saveToken(loginBean.getBody().getToken());
                            UserHelper.get().saveUserInfo(loginBean);
                            ToastUtil.show(getActivity(), "登录成功！");
                            if (type.equals("1")) {
                                setResult(Utils.MAILLOGINACTIVITYCODE);
                            } else {
                                if (Main2Activity.instance != null) {
                                    Main2Activity.instance.finish();
                                }
                                startActivity(Main2Activity.class);
                            }
                            finish();
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press sets LOGINACTIVITY with an empty Intent before the default handling, so
        // leaving with Back reports this code to the caller.
        setResult(Utils.LOGINACTIVITY, new Intent());
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("MissingPermission")
    private String getImei() {
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission") String szImei = TelephonyMgr.getDeviceId();
        return szImei;
    }
}
