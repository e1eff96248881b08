/*
 * First step of changing the bound phone number. The user enters a number, it is checked locally,
 * and a verification code is requested for it. Only after the server accepts that request does
 * ModifyPhoneCodeActivity open with the number, and this screen stays open underneath it. A static
 * instance field lets ModifyPhoneSuccessActivity close this screen at the end of the flow.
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
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_phone)
    EditText et_phone;
    private String titleName;
    /**
     * Points to the live screen. onDestroy clears it only if it still points to this object, so
     * destroying an older copy does not unset a newer one.
     */
    public static ModifyPhoneActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName = getIntent().getStringExtra("title");
        instance = this;
        // The title extra chooses the heading. Only an exact match of the literal gives the first
        // heading; null or any other value gives the second.
        if (!Utils.isNull(titleName) && titleName.equals("绑定手机号")) {
            tv_title.setText("绑定手机号");
        } else {
            tv_title.setText("换绑手机");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_go, R.id.iv_back})
    public void onViewClicked(View view) {
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_go:
                    String phone = et_phone.getText().toString();
                    // Checks run in order: empty input first, then the Utils.isPone format test.
                    // Either failure shows a toast and sends nothing.
                    if (phone.length() == 0) {
                        showToast(getString(R.string.toast_txt_1));
                        return;
                    }
                    if (!Utils.isPone(phone)) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    // The code screen uses the same number and the same "4" argument when it asks
                    // for a resend.
                    LoginNetWorkHttp.get().getPhoneRegistCode(phone,"4", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onFailed(int errorCode, ErrorMsgException fe) {
                            ToastUtil.show(App.getContext(),fe.getMessage());
                        }

                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            Intent intent = new Intent(ModifyPhoneActivity.this, ModifyPhoneCodeActivity.class);
                            intent.putExtra("phone", phone);
                            // This activity is not finished here; the success screen finishes it
                            // later through instance.
                            startActivity(intent);
                        }
                    });
                    break;
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }
}
