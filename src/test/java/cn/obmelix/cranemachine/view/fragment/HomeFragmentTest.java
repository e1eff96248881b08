/*
 * Drives the home tab of Main2Activity under Robolectric against a StubServer, with a user logged
 * in by phone and password. setUp builds the main screen and waits until the home list's adapter
 * holds more than one item, so every test starts from loaded data; tearDown stops the server. The
 * tests check the category strip, the teaser, the booth groups and a booth tap into BroadActivity,
 * pull-to-refresh after a booth is followed, the banner's detail URL, and a full round trip
 * through LocationActivity and its history.
 */
package cn.obmelix.cranemachine.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.FzHomeAdapter;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.home.HomeBannerDetailActivity;
import cn.obmelix.cranemachine.view.home.LocationActivity;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The home tab and the banner's detail page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so tearDown can stop the server that each setUp started.
     */
    private StubServer server;
    private Main2Activity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = Screens.fresh();
        Screens.loggedIn("13800000001", "a123456");
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        list = main.findViewById(R.id.recycler_view);
        // Waiting here keeps every test from reading groups before the home data has arrived; the
        // adapter exists before it has items, so both conditions are needed.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Casts whatever view the id names to TextView, so an id for another view type fails with
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCategoriesTeaserBannerAndBoothGroupsAndABoothOpensItsRoom() {
        RecyclerView strip = main.findViewById(R.id.recycler_headerview);
        assertEquals(3 + 1, strip.getAdapter().getItemCount()); // the categories and the claw-machine lobby
        assertEquals("如何挑选当季水果", text(R.id.tv_name));
        assertEquals("看颜色、闻香气、掂重量", text(R.id.tv_content));
        assertEquals(View.GONE, main.findViewById(R.id.iv_noone).getVisibility());
        FzHomeAdapter groups = (FzHomeAdapter) list.getAdapter();
        assertEquals("精品", groups.getItem(1).getGc_name());
        assertEquals(2, groups.getItem(1).getList().size());
        assertEquals("生鲜", groups.getItem(2).getGc_name());

        // Scrolling only requests a layout, so the holder for position 2 is polled for before its
        // iv_sho child is tapped.
        list.scrollToPosition(2);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_sho));
        Intent room = Screens.started(main, BroadActivity.class);
        assertEquals("2", room.getStringExtra("booth_id"));
        assertEquals("booth", room.getStringExtra("type"));
    }

    @Test
    public void pullToRefreshShowsABoothFollowedMeanwhile() {
        // The booth is followed through the app's own call before the refresh, so group 1 should
        // grow from the two booths seen at start to three.
        Screens.<BaseBean>call(cb -> CommonProto.get().attention_addboothattention("2", cb));
        ((TwinklingRefreshLayout) main.findViewById(R.id.refreshLayout)).startRefresh();
        FzHomeAdapter groups = (FzHomeAdapter) list.getAdapter();
        // The adapter is read once before the wait, so this relies on the refresh updating the
        // same adapter rather than installing a new one.
        Screens.waitFor(() -> groups.getItem(1).getList().size() == 3);
    }

    @Test
    public void bannerOpensItsDetailPage() {
        ViewGroup banner = main.findViewById(R.id.banner);
        Screens.tap(banner.getChildAt(0));
        HomeBannerDetailActivity detail = Screens.follow(main, HomeBannerDetailActivity.class);
        // The expected URL is the server's base address, read from the StubServer.PROPERTY system
        // property, followed by the banner's path.
        assertEquals(System.getProperty(StubServer.PROPERTY) + "/h5/banner_1",
                shadowOf((WebView) detail.findViewById(R.id.wb_detail)).getLastLoadedUrl());
    }

    @Test
    public void areaLabelPicksAPlaceAndHomeReloadsWithItsBoothsFirst() {
        FzHomeAdapter groups = (FzHomeAdapter) list.getAdapter();
        assertEquals(1, groups.getItem(2).getList().get(0).getId()); // 鲜果小铺 (越秀区) before 海鲜码头 (海珠区)
        Screens.tap(main.findViewById(R.id.ll_area));
        Intent pick = Screens.started(main, LocationActivity.class);
        assertEquals("广州市", pick.getStringExtra("area"));
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        ListView places = location.findViewById(R.id.lv_city);
        // Items are looked up by name so the clicks do not depend on list order; the same ListView
        // is searched again after the city click because it then lists that city's districts.
        int city = indexOf(places, "广州市");
        places.performItemClick(null, city, city);
        int district = indexOf(places, "海珠区");
        places.performItemClick(null, district, district);
        // Picking a district is expected to finish the picker on its own.
        assertTrue(location.isFinishing());

        // The picker was built separately, so its result code and intent are handed to main by
        // hand, as the system would when the picker closes.
        shadowOf(main).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertEquals("广州市", text(R.id.tv_area));
        View fl = main.findViewById(R.id.fl);
        // Booth 1 led group 2 before; once 海珠区 is chosen booth 2 should lead. The visibility and
        // item-count checks come first so getItem(2) is never read on a list that is still
        // reloading.
        Screens.waitFor(() -> fl.getVisibility() == View.VISIBLE && groups.getItemCount() > 2 && groups.getItem(2).getList().get(0).getId() == 2);

        Screens.tap(main.findViewById(R.id.ll_area));
        LocationActivity again = Robolectric.buildActivity(LocationActivity.class, Screens.started(main, LocationActivity.class)).setup().get();
        ViewGroup history = again.findViewById(R.id.fl_history);
        // The district picked above is expected as the first history entry, city and district
        // joined by a space.
        assertEquals("广州市 海珠区", ((TextView) history.getChildAt(0)).getText().toString());
        // Tapping a history entry should finish the picker at once, without walking the city and
        // district lists again.
        Screens.tap(history.getChildAt(0));
        assertTrue(again.isFinishing());
        assertEquals("locationdetial", shadowOf(again).getResultIntent().getStringExtra("type"));
    }

    /**
     * Compares name by equals against each adapter item, so items must be the place strings
     * themselves; an absent name fails the test instead of returning -1.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
