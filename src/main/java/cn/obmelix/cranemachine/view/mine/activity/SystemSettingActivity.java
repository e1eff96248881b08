/*
 * Mirrors one stored sound preference in a switch. onCreate sets the switch from
 * UserHelper.isSoundEnable, and every toggle is saved straight back through saveYinXiao, so there
 * is no save step and a change is stored as soon as the switch moves.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.utils.helper.UserHelper;

/**
 * 系统设置: the sound switch that the booth and game rooms read through UserHelper.isSoundEnable.
 */
public class SystemSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.switch_sound)
    Switch switch_sound;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("系统设置");
        // Set before the listener is attached, so showing the stored state does not trigger a
        // save.
        switch_sound.setChecked(UserHelper.get().isSoundEnable());
        switch_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "1" on, "0" off, as UserHelper stores it.
                UserHelper.get().saveYinXiao(isChecked ? "1" : "0");
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
