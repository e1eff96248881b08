/*
 * Checks that the Mine screens refuse bad input with their messages, then confirms through the
 * JSON from me() or the server that nothing changed. refused types id and value pairs into a
 * screen, taps a button and waits for the message, and the fields keep their text between calls.
 * So each call changes only the fields it names and builds on the values earlier calls left.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.view.mine.activity.AddNewAddressActivity;
import cn.obmelix.cranemachine.view.mine.activity.BrowsefootprintsActivity;
import cn.obmelix.cranemachine.view.mine.activity.InputInvitationCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.ModifyPhoneActivity;
import cn.obmelix.cranemachine.view.mine.activity.ModifyPhoneCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Mine screens' checks: each refuses with its message and nothing reaches the server. */
public class MineChecksTest extends MineTestBase {

    /** Types the values into the fields, taps the button and waits for the message. */
    private static void refused(android.app.Activity screen, int button, String message, Object... fieldsAndValues) throws Exception {
        // fieldsAndValues alternates a view id at even indexes with its text at odd ones, so an
        // odd count would run past the end.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fieldsAndValues[i])).setText((String) fieldsAndValues[i + 1]);
        }
        click(screen, button);
        toast(message);
    }

    @Test
    public void phoneCodeAndPassword() throws Exception {
        ModifyPhoneActivity phone = launch(ModifyPhoneActivity.class);
        refused(phone, R.id.btn_go, phone.getString(R.string.toast_txt_1), R.id.et_phone, "");
        refused(phone, R.id.btn_go, "请输入正确的手机号", R.id.et_phone, "1390000");
        // No SMS code is recorded for the refused 7-digit number "1390000".
        assertNull(server.smsCode("1390000"));

        ModifyPhoneCodeActivity code = Robolectric.buildActivity(ModifyPhoneCodeActivity.class,
                new Intent().putExtra("phone", "13900000009")).setup().get();
        // The code screen needs the phone number passed in the "phone" extra and refuses the
        // 3-digit "123".
        refused(code, R.id.btn_go, "请输入正确的验证码", R.id.et_code, "123");

        UpdatePasswordActivity password = launch(UpdatePasswordActivity.class);
        int old = R.id.mail, now = R.id.new_password, again = R.id.new_password1;
        // Each call changes only some fields: after this one, old is "a123456" from the next call,
        // and the new password and its repeat stay "abc12345" until changed.
        refused(password, R.id.sure, "当前登录密码不能为空", old, "", now, "abc12345", again, "abc12345");
        refused(password, R.id.sure, "请输入密码", old, "a123456", now, "");
        // "abcdefgh" has letters but no digit, so it breaks the 6-20 mixed rule.
        refused(password, R.id.sure, "密码应为6-20位，且包含数字与字母", now, "abcdefgh");
        refused(password, R.id.sure, password.getString(R.string.toast_txt_0), old, "12345", now, "abc12345");
        // With new "abc12345" and repeat "abc12346", the two entries differ.
        refused(password, R.id.sure, "两次密码输入不一致", old, "a123456", again, "abc12346");
        // Old, new and repeat are all "abc12345" here, which is refused as reusing the old
        // password.
        refused(password, R.id.sure, "新密码不能与旧密码一致", old, "abc12345", again, "abc12345");
        // Every attempt was refused, so the stored password is still "a123456".
        assertEquals("a123456", me().get("password").getAsString());
    }

    @Test
    public void addressInvitationCodeAndSelection() throws Exception {
        AddNewAddressActivity add = launch(AddNewAddressActivity.class);
        int name = R.id.name, phone = R.id.phoen, detail = R.id.address;
        // The name goes from empty to "李" (1 character, below the 2-25 range), then a 7-digit
        // phone, then no region, then no detail, each with its own message.
        refused(add, R.id.btn_sure, add.getString(R.string.text52), name, "");
        refused(add, R.id.btn_sure, "收货人姓名为2-25个字符", name, "李");
        refused(add, R.id.btn_sure, add.getString(R.string.text53), name, "李四", phone, "1390000");
        refused(add, R.id.btn_sure, add.getString(R.string.text54), phone, "13900000002");
        refused(add, R.id.btn_sure, add.getString(R.string.text55), R.id.address1, "广东省 广州市 越秀区");
        // "1号" is 2 characters, below the 5-120 range for the detailed address.
        refused(add, R.id.btn_sure, "详细地址为5-120个字符", detail, "1号");
        // Only the seeded address remains, so nothing was saved.
        assertEquals(1, me().getAsJsonArray("addresses").size());

        InputInvitationCodeActivity invite = launch(InputInvitationCodeActivity.class);
        refused(invite, R.id.btn_submit, invite.getString(R.string.input_txt_4), R.id.et_invitation, "");

        BrowsefootprintsActivity footprints = launch(BrowsefootprintsActivity.class);
        list(footprints.getWindow().getDecorView(), R.id.rv, 1);
        // Deleting with no record selected is refused, and both footprints stay stored.
        refused(footprints, R.id.tv_gosmit, "未选择记录");
        assertEquals(2, me().getAsJsonArray("browse").size());
    }
}
