/*
 * Checks the About screen's version line, its update check both when the app is current and when
 * it is older, and the "type" extra of the pages its rows open. It then checks that the sound
 * switch writes the stored setting and that a newly launched settings screen shows the new value.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.mine.activity.AboutUsActivity;
import cn.obmelix.cranemachine.view.mine.activity.AgreementActivity;
import cn.obmelix.cranemachine.view.mine.activity.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** About us (version, update check, the pages) and the system settings. */
public class AboutAndSettingsTest extends MineTestBase {

    @Test
    public void updateCheckAndPages() throws Exception {
        AboutUsActivity about = launch(AboutUsActivity.class);
        assertEquals("当前版本1.0", text(about, R.id.tv_dqbb));
        click(about, R.id.rl_jcgx);
        // At version 1.0 the check only toasts that the app is up to date.
        toast("当前版本已是最新版本");

        // This edits the package info that newly launched screens read, so the next
        // AboutUsActivity reports version 0.9.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        AboutUsActivity older = launch(AboutUsActivity.class);
        click(older, R.id.rl_jcgx);
        // The wait is for a dialog that contains tv_go, not just for any latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_go) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("凡真全新版本V1.0", ((TextView) update.findViewById(R.id.tv_name)).getText().toString());

        click(older, R.id.rl_yszc);
        // Both rows open the same AgreementActivity and are told apart only by the "type" extra.
        assertEquals("POLICY", Screens.started(older, AgreementActivity.class).getStringExtra("type"));
        click(older, R.id.rl_sybz);
        assertEquals("HELP_ARTICLE", Screens.started(older, AgreementActivity.class).getStringExtra("type"));
    }

    @Test
    public void soundSwitchIsKept() throws Exception {
        SystemSettingActivity settings = launch(SystemSettingActivity.class);
        Switch sound = settings.findViewById(R.id.switch_sound);
        boolean before = UserHelper.get().isSoundEnable();
        assertEquals(before, sound.isChecked());
        // Sleeping past half a second keeps this click from being dropped as too close to an
        // earlier tap.
        Thread.sleep(510);
        sound.performClick();
        assertEquals(!before, UserHelper.get().isSoundEnable());
        // A fresh screen reads the stored value, so this proves the change was saved and not just
        // shown.
        assertTrue(launch(SystemSettingActivity.class).<Switch>findViewById(R.id.switch_sound).isChecked() != before);
    }
}
