/*
 * Chooses the first screen at launch. If the "first" preference is missing, it stores the flag and
 * opens FirstActivity. Otherwise it opens Main2Activity. When a token exists and TXLoginMgr says a
 * login is needed, it first logs into the IM SDK with the stored id and signature. This activity
 * finishes in each branch.
 */
package cn.obmelix.cranemachine.view.login.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.txim.manager.TXLoginMgr;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String first = PreferenceUtils.getString("first");
        // A null or empty value means the app has not been launched before.
        if (first != null && !first.equals("")) {
            // Without a saved token the app goes straight to Main2Activity with no IM login.
            if (UserHelper.get().getToken().isEmpty()) {
                startActivity(Main2Activity.class);
                finish();
            } else {
                boolean imSdkNeedLogin = TXLoginMgr.getInstance().needLogin();
                if (imSdkNeedLogin) {
                    // Uses the stored user id and TIM signature, not a fresh server response.
                    TIMManager.getInstance().login("user_" + UserHelper.get().getId(), UserHelper.get().getTimSig(), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Intent intent = new Intent(WelcomeActivity.this, Main2Activity.class);
                            startActivity(intent);
                            finish();

                        }

                        @Override
                        public void onSuccess() {
                            // The group is joined only when the IM login succeeds. On error,
                            // Main2Activity still opens.
                            TXGroupMgr.getInstance().joinGroupZero();
                            startActivity(Main2Activity.class);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, Main2Activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // The flag is written before navigating, so the next launch takes the other branch.
            PreferenceUtils.putString("first", "first");
            Intent intent = new Intent(WelcomeActivity.this, FirstActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcome;
    }
}
