/*
 * Checks the main screen under Robolectric against a fresh stub server per test: switching among
 * its five bottom tabs, the double-press Back exit, the "type" extra that picks the first tab or
 * finishes other screens, and the work done on start, such as storing agreement links, the version
 * dialog, the badge and the district. The shown helper finds whichever fragment in the main
 * container is not hidden, which is how each test tells the current page. tearDown clears the
 * location system property, so a value set by one test does not reach the next.
 */
package cn.obmelix.cranemachine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.fragment.HomeFragment;
import cn.obmelix.cranemachine.view.fragment.MessgeFragment;
import cn.obmelix.cranemachine.view.fragment.MineFragment;
import cn.obmelix.cranemachine.view.fragment.ShopcarFragment;
import cn.obmelix.cranemachine.view.fragment.VideoFragment;
import cn.obmelix.cranemachine.view.home.ArticActivity;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The main screen: its five tabs, Back, the type extras and what it does on start. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The tab test relies on this server having no logged-in session.
        server = Screens.fresh();
    }

    @After
    public void tearDown() {
        System.clearProperty("cranemachine.location");
        server.stop();
    }

    /**
     * Returns the first fragment in main_fragment_container that is not hidden, or null if there
     * is none.
     */
    private static Fragment shown(Main2Activity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_fragment_container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void fiveTabsSwitchTheShownPageAndBackTwiceCloses() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.main_bottome_switcher_container);
        Class<?>[] pages = {HomeFragment.class, VideoFragment.class, MessgeFragment.class, ShopcarFragment.class, MineFragment.class};
        // Tabs are clicked from last to first, so every tab, Home included, is tapped while
        // another one is current.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // An always-true condition only lets pending main-thread work run before the check.
            Screens.waitFor(() -> true);
            assertTrue(pages[i].isInstance(shown(main)));
            // The tab just selected is disabled.
            assertFalse(tabs.getChildAt(i).isEnabled());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_img).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_text).getVisibility());
        // without a session the Mine and Cart tabs send the user to the login screen
        Screens.started(main, MailLoginActivity.class);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the press-again toast and leaves the screen open; the second
        // one finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void typeOtherOpensTheCartTabAndOneBackCloses() {
        // With type "other" the Cart page is shown first, and a single Back finishes without the
        // toast step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("type", "other");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        assertTrue(shown(main) instanceof ShopcarFragment);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void typeScucesClosesTheOtherScreensAndShowsHome() {
        // A screen opened earlier is finished once main starts with type "scuces", while main
        // stays and shows Home.
        Activity earlier = Robolectric.buildActivity(ArticActivity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("type", "scuces");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        Screens.waitFor(earlier::isFinishing);
        assertFalse(main.isFinishing());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void startStoresTheH5LinksChecksTheVersionShowsTheBadgeAndHandsTheFixToHome() {
        // Logged in, with installed version 0.9 and a location property of latitude, longitude and
        // district.
        Screens.loggedIn("13800000001", "a123456");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        System.setProperty("cranemachine.location", "23.1291,113.2644,越秀区");

        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Waits for both the PROTOCOL preference and a dialog, since the links and the version
        // check arrive separately.
        Screens.waitFor(() -> !PreferenceUtils.getString("PROTOCOL").isEmpty() && ShadowDialog.getLatestDialog() != null);
        // Links are stored as the server base URL plus /h5/protocol and /h5/policy.
        assertEquals(System.getProperty(StubServer.PROPERTY) + "/h5/protocol", PreferenceUtils.getString("PROTOCOL"));
        assertEquals(System.getProperty(StubServer.PROPERTY) + "/h5/policy", PreferenceUtils.getString("POLICY"));

        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("乐抓全新版本V1.0", ((TextView) update.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("修复已知问题，优化直播间体验", ((TextView) update.findViewById(R.id.tv_sm)).getText().toString());
        // A normal update dialog can be dismissed.
        assertTrue(shadowOf(update).isCancelable());

        // The badge turns visible, and the district from the location property fills tv_area and
        // is saved in UserHelper.
        Screens.waitFor(() -> main.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
        TextView area = main.findViewById(R.id.tv_area);
        Screens.waitFor(() -> "越秀区".equals(area.getText().toString()));
        assertEquals("越秀区", UserHelper.get().getDistrict());
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndStaysUpAfterItsLink() throws Exception {
        java.lang.reflect.Field db = StubServer.class.getDeclaredField("db"); // the stand-in's seeded version
        db.setAccessible(true);
        ((com.google.gson.JsonObject) db.get(server)).getAsJsonObject("version").addProperty("type", 2);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // This update cannot be cancelled, and after tv_go starts an ACTION_VIEW intent the dialog
        // is still showing.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.tv_go).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(update.isShowing());
    }

    @Test
    public void withoutAFixHomeKeepsItsDefaultPlace() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Without a location property, once fl is visible tv_area keeps its default city.
        Screens.waitFor(() -> main.findViewById(R.id.fl).getVisibility() == View.VISIBLE);
        assertEquals("广州市", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
    }
}
