/*
 * Registers an account by phone number and then signs the new user in. The number is typed into
 * the field bound to R.id.mail, and that text is used as the phone number. The activity requests
 * an SMS code, checks the form, and posts the registration. It then logs into the IM SDK with the
 * uid and tim_token from the response. onCreate builds the agreement text with two clickable
 * ranges and reads the "type" extra. The registration callbacks use that extra to decide between
 * returning a result to the caller and restarting Main2Activity. The five clickable views all
 * route through onViewClicked.
 */
package cn.obmelix.cranemachine.view.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.game.widget.MyCountDownTimer;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;
import cn.obmelix.cranemachine.view.mine.activity.AgreementActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.mail)
    EditText mMail;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.password_tow)
    EditText password1;
    @BindView(R.id.regist)
    Button mRegist;
    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.islook)
    ImageView mIslook;
    @BindView(R.id.et_yqm)
    EditText et_yqm;
    @BindView(R.id.tv_agri)
    TextView tv_agri;
    @BindView(R.id.tv_text)
    TextView tv_text;
    /**
     * The "type" extra from the launching Intent, read once in onCreate. The value "1" makes a
     * finished registration set a result and close, rather than opening Main2Activity.
     */
    private String type;
    /**
     * True means the next islook click will reveal the password. Each click flips it in step with
     * the icon's selected state.
     */
    private boolean isopen = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_regist;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves the cursor to the end of any text already in the phone field, on every resume.
        mMail.setSelection(mMail.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Character offsets in this text drive the spans below. Index 12 is the full-width comma,
        // 13 to 22 is the first 《…》 title, 23 is 和, and 24 to the end is the second title.
        SpannableStringBuilder builder = new SpannableStringBuilder("我已认真阅读、理解并同意，《凡真用户使用协议》和《凡真用户隐私政策》");

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // The end index is exclusive, so 13..23 covers the first title including both brackets and
        // leaves 和 at 23 unstyled.
        builder.setSpan(redSpan, 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(whiteSpan, 24, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Opens AgreementActivity with type "PROTOCOL". Its range matches redSpan, so the coloured
        // text is the text that responds to clicks.
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent_3 = new Intent(RegistActivity.this, AgreementActivity.class);
                intent_3.putExtra("title", "用户使用协议");
                intent_3.putExtra("type", "PROTOCOL");
                startActivity(intent_3);
            }
        };
        ClickableSpan privateAgr = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent_3 = new Intent(RegistActivity.this, AgreementActivity.class);
                intent_3.putExtra("title", "隐私政策");
                intent_3.putExtra("type", "POLICY");
                startActivity(intent_3);
            }
        };

        //设置点击事件
        builder.setSpan(agreement, 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link covers the same range as whiteSpan. Without the LinkMovementMethod set
        // below, neither ClickableSpan would receive taps.
        builder.setSpan(privateAgr, 24, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(builder);
        //必须要设置允许点击才行
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());


        // This field is used only in the registration callbacks.
        type = getIntent().getStringExtra("type");
        // The agreement box starts checked, so registration passes that check unless the user
        // unticks it.
        tv_agri.setSelected(true);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        setDarkTheme();
    }

    @OnClick({R.id.getCode, R.id.login, R.id.islook, R.id.regist,R.id.tv_agri})
    public void onViewClicked(View view) {
        // Read on every click, even for views that do not use it.
        String phone = mMail.getText().toString();
        switch (view.getId()) {
            case R.id.getCode:
                // An empty field and a too-short one get different toasts. For example, "12345"
                // passes this check and fails the next.
                if (phone.length() == 0) {
                    showToast(this.getString(R.string.toast_txt_1));
                    return;
                }

                if (phone.length() < 6) {
                    showToast(this.getString(R.string.toast_txt_0));
                    return;
                }
                String getcode;
                getcode = phone;
                showWaitingDialog(this.getString(R.string.toast_txt_2), true);
                // Asks the server to send a code, passing "2" as the second argument.
                // WxBindPhoneActivity passes "4" to the same call.
                LoginNetWorkHttp.get().getPhoneRegistCode(getcode, "2", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Counts down on mGetCode for 60 s in 1 s ticks. The timer starts only
                        // after the server accepts the request, so after a failure the user can
                        // retry at once.
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mGetCode, 60 * 1000, 1000);
                        myCountDownTimer.start();
                        dismissWaitingDialog();
                    }
                });

                break;
            case R.id.islook:
                // Switches between plain and masked text and keeps the icon's selected state
                // matching isopen.
                if (isopen) {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIslook.setSelected(true);
                    isopen = false;
                } else {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIslook.setSelected(false);
                    isopen = true;
                }
                break;
            case R.id.login:
                // Navigation runs only when isFastClick returns true. Otherwise the click is
                // ignored.
                if (Utils.isFastClick()) {//防止连点
                    Intent intent = new Intent(RegistActivity.this, MailLoginActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the task so the login screen becomes its
                    // root. finish() then ends this activity as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_agri:
                // Toggles the agreement checkbox. Registration later reads this selected state.
                if (tv_agri.isSelected()) {
                    tv_agri.setSelected(false);
                } else {
                    tv_agri.setSelected(true);
                }
                break;
            case R.id.regist:
                String phoneNumber = phone;
                String password = mPassword.getText().toString();
                String password_tow = password1.getText().toString();
                String code = mCode.getText().toString();
                // Checks run in order: phone empty, password empty, password format, code empty,
                // phone length, passwords match, agreement ticked. The first failure shows its
                // toast and returns. For example, "12345" with a valid password and code stops at
                // the length check.
                if (phoneNumber.isEmpty()) {
                    this.showToast(this.getString(R.string.toast_txt_3));
                    return;
                }
                if (password.isEmpty()) {
                    showToast("请输入密码");
                    return;
                }
                if (!Utils.isPassword(password)) {
                    showToast("密码应为6-20位，且包含数字与字母");
                    return;
                }
                if (code.isEmpty()) {
                    this.showToast(this.getString(R.string.toast_txt_5));
                    return;
                }
                if (phoneNumber.length() < 6) {
                    this.showToast(this.getString(R.string.toast_txt_0));
                    return;
                }
                if (!password.equals(password_tow)) {
                    showToast("两次密码输入不一致");
                    return;
                }

                if (!tv_agri.isSelected()) {
                    showToast("请阅读用户协议");
                    return;
                }
                showWaitingDialog(this.getString(R.string.toast_txt_6), false);
                // The et_yqm text is sent as typed, possibly empty, with no check of its own.
                LoginNetWorkHttp.get().phoneRegist(phoneNumber, password, et_yqm.getText().toString(),
                        code, new MyOkHttpClient.HttpCallBack<LoginBean>() {
                            @Override
                            public void onSuccess(LoginBean loginBean) {
                                // The IM identity is "user_" plus the uid, paired with the
                                // tim_token from the same response.
                                TIMManager.getInstance().login("user_" + loginBean.getBody().getUid(),
                                        loginBean.getBody().tim_token, new TIMCallBack() {
                                            @Override
                                            public void onError(int i, String s) {
                                                // This branch does the same as onSuccess except
                                                // joining the group. The token and user info are
                                                // saved, and the user moves on even when IM login
                                                // fails.
                                                dismissWaitingDialog();
                                                UserHelper.get().saveToken(loginBean.getBody().getToken());
                                                UserHelper.get().saveUserInfo(loginBean);
                                                ToastUtil.show(getActivity(), "注册并登录成功！");
                                                // Type "1" sets a result and finishes back to the
                                                // caller. Otherwise any live Main2Activity is closed
                                                // through its static instance and a new one is
                                                // started.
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
                                                // The group is joined only after a successful IM
                                                // login.
                                                TXGroupMgr.getInstance().joinGroupZero();
                                                dismissWaitingDialog();
                                                UserHelper.get().saveToken(loginBean.getBody().getToken());
                                                UserHelper.get().saveUserInfo(loginBean);
                                                ToastUtil.show(getActivity(), "注册并登录成功！");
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

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {

                                // On a failed registration nothing is saved. The dialog closes and
                                // the server's message is shown.
                                dismissWaitingDialog();
                                showToast(e.getMessage());
                            }
                        });

                break;
        }
    }
}
