/*
 * Drives the account screen through every change it offers: nickname, phone number, password and
 * WeChat binding. Each one is checked on screen and also against the backend's stored user record.
 * Each test keeps the account screen's ActivityController so that pausing and resuming it makes
 * the screen refill its texts after a change. Screens are followed through the intents they start,
 * in the same order a user would reach them.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.mine.activity.AcountActivity;
import cn.obmelix.cranemachine.view.mine.activity.BindWecatchActivity;
import cn.obmelix.cranemachine.view.mine.activity.ModifyPhoneActivity;
import cn.obmelix.cranemachine.view.mine.activity.ModifyPhoneCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.ModifyPhoneSuccessActivity;
import cn.obmelix.cranemachine.view.mine.activity.UpdatePasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Account and security (nickname, phone, password, WeChat). */
public class AccountSecurityTest extends MineTestBase {

    @After
    public void noWeChatAccount() {
        // The WeChat openid property is set only inside passwordIsChangedAndWeChatBound, and it is
        // cleared after every test so that later tests see no WeChat account.
        System.clearProperty("cranemachine.wechat.openid");
    }

    @Test
    public void nicknameAndPhoneAreChanged() throws Exception {
        ActivityController<AcountActivity> screen = Robolectric.buildActivity(AcountActivity.class).setup();
        AcountActivity account = screen.get();
        assertEquals("未绑定", text(account, R.id.tv_bdwx));
        click(account, R.id.name_item);
        // Clicking name_item opens an input dialog, which is taken here as the most recent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.intput_et)).setText("阿明");
        click(dialog.findViewById(R.id.sure_bt));
        // The nickname is stored only once the backend answers, so the test waits for it before
        // checking the screen.
        waitFor(() -> "阿明".equals(UserHelper.get().getNickname()));
        // The name row is read only after the pause and resume cycle, which is where the screen
        // refills it.
        screen.pause().resume();
        assertEquals("阿明", text(account, R.id.tv_name));

        click(account, R.id.rl_xgsjh);
        ModifyPhoneActivity phone = follow(account, ModifyPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000009");
        click(phone, R.id.btn_go);
        ModifyPhoneCodeActivity code = follow(phone, ModifyPhoneCodeActivity.class);
        ((EditText) code.findViewById(R.id.et_code)).setText(server.smsCode("13900000009"));
        click(code, R.id.btn_go);
        ModifyPhoneSuccessActivity done = follow(code, ModifyPhoneSuccessActivity.class);
        // The number is shown as its first three digits followed by eight stars.
        assertEquals("已绑定手机账户：139********", text(done, R.id.tv_phoe));
        // The backend record under the new number keeps the nickname set earlier in this test.
        assertEquals("阿明", server.user("13900000009").get("mem_name").getAsString());
        assertEquals("13900000009", UserHelper.get().getPhone());
        click(done, R.id.btn_ok);
        // Tapping OK on the success screen also finishes the phone-entry screen two steps back.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void passwordIsChangedAndWeChatBound() throws Exception {
        ActivityController<AcountActivity> screen = Robolectric.buildActivity(AcountActivity.class).setup();
        AcountActivity account = screen.get();
        click(account, R.id.rl_xgdlmm);
        UpdatePasswordActivity password = follow(account, UpdatePasswordActivity.class);
        ((EditText) password.findViewById(R.id.mail)).setText("a123456");
        ((EditText) password.findViewById(R.id.new_password)).setText("abc12345");
        ((EditText) password.findViewById(R.id.new_password1)).setText("abc12345");
        click(password, R.id.sure);
        // The same success screen serves both password and WeChat results, told apart by its
        // "type" extra.
        assertEquals("updatepassword", Screens.started(password, ModifyPhoneSuccessActivity.class).getStringExtra("type"));
        // me() reads the current user's backend record, and the new password appears there exactly
        // as typed.
        assertEquals("abc12345", me().get("password").getAsString());

        // This property supplies the openid that the bind request sends.
        System.setProperty("cranemachine.wechat.openid", "wx-openid-1");
        click(account, R.id.rl_bdwx);
        BindWecatchActivity bind = follow(account, BindWecatchActivity.class);
        click(bind, R.id.btn_go);
        assertEquals("bindwechat", Screens.started(bind, ModifyPhoneSuccessActivity.class).getStringExtra("type"));
        // The bind writes the openid into the user's record as mem_openid.
        assertEquals("wx-openid-1", me().get("mem_openid").getAsString());
        // The pause and resume cycle makes the screen re-read the binding, switching the label
        // from 未绑定 to 已绑定.
        screen.pause().resume();
        assertEquals("已绑定", text(account, R.id.tv_bdwx));
    }
}
