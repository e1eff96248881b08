/*
 * Closing screen of the password-change flow. It sets the title, and a tap on the title bar just
 * closes the screen. The back button opens MailLoginActivity and then finishes this screen.
 */
package cn.obmelix.cranemachine.view.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.jalrilor.commonlibrary.ui.widget.TitleBar;

public class FinishPwdActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    TitleBar iv_back;
    @BindView(R.id.back)
    Button mBack;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_finish_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("修改密码");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @OnClick(R.id.back)
    public void onViewClicked() {
        // finish() runs after the new activity is started, so this screen is removed from the back
        // stack and not returned to.
        startActivity(MailLoginActivity.class);
        finish();
    }
}
