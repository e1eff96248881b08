/*
 * Exercises the login screens against a stub server. These are MailLoginActivity in its code mode
 * and its password mode (switched with tv_zhmm), ForgetPwdActivity, RegistActivity,
 * WxBindPhoneActivity, and forced re-login from Main2Activity. SMS codes are requested through the
 * screen, then read back from the server by smsCode. Success is judged by the started
 * Main2Activity, the session in UserHelper, the IM login user and the member count of group "0".
 * The tests share JVM-wide state: UserHelper, the TIMManager singleton, and two WeChat system
 * properties that tearDown clears.
 */
package cn.obmelix.cranemachine.view.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.txim.MessageFactory;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.mine.activity.AgreementActivity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in, register, reset the password, WeChat sign-in and forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.fresh();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so the WeChat identity set by one test is
        // removed before any other test runs.
        System.clearProperty("cranemachine.wechat.openid");
        System.clearProperty("cranemachine.wechat.gender");
        server.stop();
    }

    /**
     * Works for any view extending TextView, including the EditText fields used here.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code on the screen and returns the one the backend issued. */
    private String smsCode(Activity screen, String phone) {
        TextView getCode = screen.findViewById(R.id.getCode);
        Screens.tap(getCode);
        // The button turning disabled shows the countdown has started; the code is read from the
        // server only after that.
        Screens.waitFor(() -> !getCode.isEnabled());
        // The countdown label ends with "秒后重新获取" while the button is disabled.
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        return server.smsCode(phone);
    }

    /**
     * The "type" extra selects the caller's mode: "1" makes login finish with a result code (see
     * resetPassword…), and register is given "".
     */
    private static Intent intent(Class<? extends Activity> screen, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
    }

    @Test
    public void codeLoginSavesTheSessionLogsIntoImAndReopensTheMainScreen() {
        Screens.outOfGroupZero("user_1");
        // Baseline count of group "0"; user_1 was just taken out, so a successful login adds
        // exactly one member.
        int members = TIMGroupManager.memberCount("0");
        MailLoginActivity login = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
        type(login, R.id.mail_number1, "13800000001");
        type(login, R.id.code, smsCode(login, "13800000001"));
        Screens.tap(login.findViewById(R.id.login));

        Screens.started(login, Main2Activity.class);
        // Logging in both opens Main2Activity and finishes the login screen.
        assertTrue(login.isFinishing());
        assertFalse(UserHelper.get().getToken().isEmpty());
        assertEquals("1", UserHelper.get().getId());
        assertEquals("user_1", TIMManager.getInstance().getLoginUser());
        // Login also makes user_1 join group "0", seen as the count going up by 1.
        assertEquals(members + 1, TIMGroupManager.memberCount("0"));
    }

    @Test
    public void aSeededUserLogsInWithItsPasswordAndTheMainScreenReopens() {
        MailLoginActivity login = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
        // tv_zhmm switches to the password form, whose fields are mail_number and et_password
        // rather than mail_number1 and code.
        Screens.tap(login.findViewById(R.id.tv_zhmm));
        type(login, R.id.mail_number, "13800000002");
        type(login, R.id.et_password, "b654321");
        Screens.tap(login.findViewById(R.id.login));
        Screens.started(login, Main2Activity.class);
        // 13800000002 with b654321 is a seeded account whose id is "2".
        assertEquals("2", UserHelper.get().getId());
    }

    @Test
    public void resetPasswordThenPasswordLoginForACallerWithThePhonePrefilled() {
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(reset, R.id.mail, "13800000002");
        type(reset, R.id.code, smsCode(reset, "13800000002"));
        type(reset, R.id.new_password, "abc123");
        type(reset, R.id.new_password1, "abc123");
        Screens.tap(reset.findViewById(R.id.sure));
        // The reset screen closes on success; the toast is checked only after it finishes.
        Screens.waitFor(reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // Built with type "1" to play a caller that expects a result back from the login screen.
        MailLoginActivity login = Robolectric.buildActivity(MailLoginActivity.class, intent(MailLoginActivity.class, "1")).setup().get();
        Screens.tap(login.findViewById(R.id.tv_zhmm));
        type(login, R.id.mail_number, "13800000002");
        type(login, R.id.et_password, "abc123");
        Screens.tap(login.findViewById(R.id.login));
        Screens.waitFor(login::isFinishing);
        // With type "1" the screen finishes with Utils.MAILLOGINACTIVITYCODE, and the new password
        // "abc123" logged user 2 in.
        assertEquals(Utils.MAILLOGINACTIVITYCODE, shadowOf(login).getResultCode());
        assertEquals("2", UserHelper.get().getId());

        MailLoginActivity again = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
        // A new login screen shows the last phone used in both the password form and the code
        // form.
        assertEquals("13800000002", ((TextView) again.findViewById(R.id.mail_number)).getText().toString());
        assertEquals("13800000002", ((TextView) again.findViewById(R.id.mail_number1)).getText().toString());
    }

    @Test
    public void registerShowsTheAgreementsAndLogsTheNewUserIn() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, intent(RegistActivity.class, "")).setup().get();
        TextView agreement = regist.findViewById(R.id.tv_text);
        // The agreement text carries exactly two clickable links; the first opens the usage
        // agreement.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        AgreementActivity protocol = Screens.follow(regist, AgreementActivity.class);
        assertEquals("用户使用协议", ((TextView) protocol.findViewById(R.id.tv_title)).getText().toString());
        WebView page = protocol.findViewById(R.id.wb_agreement);
        Screens.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The page is the stub server's base URL, taken from the system property
        // StubServer.PROPERTY, followed by "/h5/protocol".
        assertEquals(System.getProperty(StubServer.PROPERTY) + "/h5/protocol", shadowOf(page).getLastLoadedUrl());

        type(regist, R.id.mail, "13900000009");
        type(regist, R.id.code, smsCode(regist, "13900000009"));
        type(regist, R.id.password, "abc123");
        type(regist, R.id.password_tow, "abc123");
        Screens.tap(regist.findViewById(R.id.regist));
        Screens.started(regist, Main2Activity.class);
        assertEquals("注册并登录成功！", ShadowToast.getTextOfLatestToast());
        // The saved id must match the mem_id the server stored for the new phone, and the IM login
        // name is "user_" plus that id.
        assertEquals(server.user("13900000009").get("mem_id").getAsString(), UserHelper.get().getId());
        assertEquals("user_" + UserHelper.get().getId(), TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void newWeChatUserBindsAPhoneAndIsLoggedIn() {
        // These two properties supply the WeChat identity the sign-in will report: the openid and
        // the gender "女".
        System.setProperty("cranemachine.wechat.openid", "wx-openid-7");
        System.setProperty("cranemachine.wechat.gender", "女");
        MailLoginActivity login = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.weiXin_login));
        // Robolectric only records started activities, so the bind screen is built by hand from
        // the recorded intent, which carries the openid.
        Intent bindIntent = Screens.started(login, WxBindPhoneActivity.class);
        assertEquals("wx-openid-7", bindIntent.getStringExtra("openid"));

        WxBindPhoneActivity bind = Robolectric.buildActivity(WxBindPhoneActivity.class, bindIntent).setup().get();
        type(bind, R.id.mail, "13900000008");
        type(bind, R.id.code, smsCode(bind, "13900000008"));
        Screens.tap(bind.findViewById(R.id.regist));
        Screens.started(bind, Main2Activity.class);
        // Binding stores the WeChat openid and gender on the server record of the new phone.
        assertEquals("wx-openid-7", server.user("13900000008").get("mem_openid").getAsString());
        assertEquals("女", server.user("13900000008").get("mem_sex").getAsString());
        assertFalse(UserHelper.get().getToken().isEmpty());
    }

    @Test
    public void aStaleSessionOrAnImBlockMessageOpensTheLoginScreenInAClearedTask() {
        // An invalid token makes Main2Activity open login with FLAG_ACTIVITY_CLEAR_TASK, so no old
        // screen stays behind it.
        UserHelper.get().saveToken("stale");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Intent relogin = Screens.started(main, MailLoginActivity.class);
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The second half needs a real session and user_1 in group "0" to receive the group
        // message.
        Screens.loggedIn("13800000001", "a123456");
        TIMManager phone = TIMManager.getInstance();
        phone.login("user_1", UserHelper.get().getTimSig(), Screens.IGNORE);
        TXGroupMgr.getInstance().joinGroupZero();
        // A second TIMManager plays an admin. The singleton is set to it only for its login and
        // join, then set back to the phone user's instance before the message is sent.
        TIMManager admin = new TIMManager();
        TIMManager.setInstance(admin);
        admin.login("admin", "sig", Screens.IGNORE);
        TXGroupMgr.getInstance().joinGroupZero();
        TIMManager.setInstance(phone);
        admin.getConversation(TIMConversationType.Group, "0")
                .sendMessage(MessageFactory.makeTextMessage(new TextMsg(TextMsg.TYPE_BLOCK)), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage message) {
                    }
                });
        // The block message sent to group "0" makes the main screen start a second re-login, again
        // in a cleared task.
        relogin = Screens.started(main, MailLoginActivity.class);
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void formChecksStopABadFormBeforeAnyRequest() {
        MailLoginActivity login = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.getCode));
        // With an empty phone, asking for a code is refused locally.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mail_number1, "12345");
        Screens.tap(login.findViewById(R.id.getCode));
        // "12345" is too short to be a phone number, so it is rejected before any request.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mail_number1, "13800000001");
        Screens.tap(login.findViewById(R.id.login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Screens.tap(login.findViewById(R.id.tv_zhmm));
        type(login, R.id.mail_number, "13800000001");
        type(login, R.id.et_password, "123456");
        Screens.tap(login.findViewById(R.id.login));
        // "123456" has no letter, so the password-form check rejects it.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, intent(RegistActivity.class, "")).setup().get();
        type(regist, R.id.mail, "13900000007");
        type(regist, R.id.password, "abcdef");
        Screens.tap(regist.findViewById(R.id.islook));
        // islook shows the password, which is seen as the HideReturnsTransformationMethod.
        assertTrue(((TextView) regist.findViewById(R.id.password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Screens.tap(regist.findViewById(R.id.regist));
        // The code is still empty here, yet the message shown is the password rule, because
        // "abcdef" has no digit.
        assertEquals("密码应为6-20位，且包含数字与字母", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.password, "abc123");
        type(regist, R.id.code, "000000");
        type(regist, R.id.password_tow, "abc124");
        Screens.tap(regist.findViewById(R.id.regist));
        // "abc124" differs from "abc123", so the confirmation check fails.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.password_tow, "abc123");
        // Tapping tv_agri leaves the agreement unaccepted, so registration stops with the
        // read-the-agreement toast.
        Screens.tap(regist.findViewById(R.id.tv_agri));
        Screens.tap(regist.findViewById(R.id.regist));
        assertEquals("请阅读用户协议", ShadowToast.getTextOfLatestToast());
        // None of the bad forms reached the server, so no account exists for 13900000007.
        assertNull(server.user("13900000007"));
    }
}
