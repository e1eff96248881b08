/*
 * Drives the profile screen for the signed-in user and checks each change on both the screen and
 * the server record. The first test edits the nickname through an input dialog, sets the sex
 * through a choice dialog, and replaces the avatar by answering the album and crop requests with a
 * generated picture. The second test confirms logout and checks that the login screen is opened
 * and the token cleared.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.mine.activity.AddressListActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyInformaticaActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The profile (nickname, sex, avatar, the address book row) and logging out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image files for the avatar upload
public class ProfileTest extends MineTestBase {

    @Test
    public void nicknameSexAndAvatarAreChanged() throws Exception {
        MyInformaticaActivity profile = launch(MyInformaticaActivity.class);
        waitFor(() -> text(profile, R.id.name).equals("小明"));
        // The phone shown is masked, not the full number that was used to sign in.
        assertEquals("138********", text(profile, R.id.phone));
        assertEquals("王小明", text(profile, R.id.realname));
        click(profile, R.id.rl_shdz);
        // Only checks that the address row starts the address list screen.
        Screens.started(profile, AddressListActivity.class);

        click(profile, R.id.name_item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.intput_et)).setText("小明同学");
        // The nickname is checked in three places in order: the server record first, then the
        // label, then the locally saved user.
        click(dialog.findViewById(R.id.sure_bt));
        waitFor(() -> me().get("mem_name").getAsString().equals("小明同学"));
        waitFor(() -> text(profile, R.id.name).equals("小明同学"));
        assertEquals("小明同学", UserHelper.get().getNickname());

        click(profile, R.id.sex_item);
        // middle_item is the option that results in "女", as the next wait and the server check
        // show.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.middle_item));
        waitFor(() -> text(profile, R.id.sex).equals("女"));
        assertEquals("女", me().get("mem_sex").getAsString());

        // The old image value is kept so that the wait below can tell when the upload has replaced
        // it.
        String avatar = me().get("mem_image").getAsString();
        click(profile, R.id.head_item);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // Clicking the album option starts a screen for a result; its intent is captured so the
        // result can be sent back to it.
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        // A 300×300 PNG is written to memory and registered under a content URI so the screen can
        // read real image bytes from that URI.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Returning the URI makes the screen start a crop request, whose intent is checked by its
        // action on the next lines.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped picture comes back as the "data" extra; from it the screen uploads the
        // avatar, and the server then stores a name ending in ".jpg".
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitFor(() -> !me().get("mem_image").getAsString().equals(avatar));
        assertTrue(me().get("mem_image").getAsString().endsWith(".jpg"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        MyInformaticaActivity profile = launch(MyInformaticaActivity.class);
        // btn_return opens a confirmation AlertDialog; nothing is cleared until its positive
        // button is pressed.
        click(profile, R.id.btn_return);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.started(profile, MailLoginActivity.class);
        assertTrue(profile.isFinishing());
        // After logout the stored token must be empty or null as judged by Utils.isNull.
        assertTrue(Utils.isNull(UserHelper.get().getToken()));
    }
}
