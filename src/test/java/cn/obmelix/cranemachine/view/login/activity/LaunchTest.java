/*
 * Checks the launch path through WelcomeActivity. On the first run it stores the preference
 * "first" and opens FirstActivity, a four-page guide with one dot per page; on the last page the
 * dots hide and a button appears that opens Main2Activity and finishes the guide. On later runs it
 * opens Main2Activity directly, and when a session is saved it also logs into IM as user_1 and
 * joins group "0".
 */
package cn.obmelix.cranemachine.view.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.view.Main2Activity;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The launcher: the first run's guide, later runs straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.fresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunStoresTheFlagAndShowsTheGuideWhoseLastPageOpensTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first launch writes "first" under the key "first"; the later-run tests preset this
        // value to skip the guide.
        assertEquals("first", PreferenceUtils.getString("first"));
        FirstActivity guide = Screens.follow(welcome, FirstActivity.class);

        ViewPager pager = guide.findViewById(R.id.viewpager);
        LinearLayout dots = guide.findViewById(R.id.ll_dot);
        View go = guide.findViewById(R.id.tv_gomain);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        // The enabled dot marks the current page: dot 0 at start, dot 3 once the pager is on page
        // 3, the last of 4.
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(3);
        assertTrue(dots.getChildAt(3).isEnabled());
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.VISIBLE, go.getVisibility());

        go.performClick();
        Screens.started(guide, Main2Activity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunWithASessionLogsIntoImAsTheUserJoinsGroupZeroAndOpensTheMainScreen() {
        PreferenceUtils.putString("first", "first");
        Screens.loggedIn("13800000001", "a123456");
        // Ensures user_1 is outside group "0", so the count read next is a baseline that the join
        // raises by exactly 1.
        Screens.outOfGroupZero("user_1");
        int members = TIMGroupManager.memberCount("0");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.started(welcome, Main2Activity.class);
        assertEquals("user_1", TIMManager.getInstance().getLoginUser());
        assertEquals(members + 1, TIMGroupManager.memberCount("0"));
    }

    @Test
    public void laterRunWithoutASessionOpensTheMainScreenWithoutIm() {
        PreferenceUtils.putString("first", "first");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.started(welcome, Main2Activity.class);
        // Without a saved session no IM login happens, and the login user stays "".
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }
}
