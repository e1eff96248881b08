/*
 * Final confirmation screen shared by several account flows; the type extra picks the text shown.
 * Both buttons finish the earlier screens of those flows through their static instance fields and
 * then finish this screen, closing the whole chain at once.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.utils.Utils;

public class ModifyPhoneSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_phoe)
    TextView tv_phoe;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("换绑成功");
        // ModifyPhoneCodeActivity passes no type extra, so the phone change always takes the last
        // branch.
        type = getIntent().getStringExtra("type");
        String phone = getIntent().getStringExtra("phone");
        if (!Utils.isNull(type) && type.equals("bindwechat")) {
            tv_title.setText("绑定成功");
            tv_phoe.setText("微信绑定成功，确定返回账号与安全页面");
        } else if (!Utils.isNull(type) && type.equals("updatepassword")) {
            tv_title.setText("修改成功");
            tv_phoe.setText("修改密码成功，确定返回账号与安全页面");
        } else {
            tv_title.setText("换绑成功");
            // Only the first three characters of the phone extra are shown, followed by eight
            // asterisks; a number starting 139 shows as 139********. The extra must hold at least
            // three characters.
            tv_phoe.setText("已绑定手机账户：" + phone.substring(0, 3) + "********");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_phone_success;
    }

    @OnClick({R.id.btn_ok, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Each instance field is null when its screen is not open, so only the screens
                // still alive are finished. The two buttons behave the same.
                if (ModifyPhoneCodeActivity.instance != null) {
                    ModifyPhoneCodeActivity.instance.finish();
                }
                if (ModifyPhoneActivity.instance != null) {
                    ModifyPhoneActivity.instance.finish();
                }
                if (BindWecatchActivity.instance != null) {
                    BindWecatchActivity.instance.finish();
                }
                if (UpdatePasswordActivity.instance != null) {
                    UpdatePasswordActivity.instance.finish();
                }
                finish();
                break;
            case R.id.btn_ok:
                if (ModifyPhoneCodeActivity.instance != null) {
                    ModifyPhoneCodeActivity.instance.finish();
                }
                if (ModifyPhoneActivity.instance != null) {
                    ModifyPhoneActivity.instance.finish();
                }
                if (BindWecatchActivity.instance != null) {
                    BindWecatchActivity.instance.finish();
                }
                if (UpdatePasswordActivity.instance != null) {
                    UpdatePasswordActivity.instance.finish();
                }
                finish();
                break;
        }
    }
}
