/*
 * Checks the video tab, reached by tapping the second child of Main2Activity's bottom switcher,
 * with no login in setUp. The tab shows a TabLayout over a ViewPager of category pages: the first
 * lists four booths and a load-more ends with the end-of-list toast without adding any, and the
 * third lists one clothing booth whose tap starts BroadActivity for booth 3. The booths helper
 * finds the list inside whichever page is current.
 */
package cn.obmelix.cranemachine.view.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.VideoVpAdapter;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The video tab: a tab per category, each a list of booths. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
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
    public void categoryTabsListTheirBoothsPageByPageAndABoothOpensItsRoom() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screens.tap(((ViewGroup) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(1));
        ViewPager[] pager = new ViewPager[1];
        // The pager is looked up inside the wait because the video fragment's views exist only
        // after the tab switch has been handled.
        Screens.waitFor(() -> (pager[0] = main.findViewById(R.id.vp_next)) != null && pager[0].getAdapter() != null);
        TabLayout tabs = main.findViewById(R.id.tab_next);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        RecyclerView all = booths(pager[0]);
        Screens.waitFor(() -> all.getAdapter().getItemCount() == 4);
        ((TwinklingRefreshLayout) ((Fragment) ((VideoVpAdapter) pager[0].getAdapter()).getItem(0)).getView()
                .findViewById(R.id.refreshLayout)).startLoadMore();
        // Load-more on page 0 must end with this toast while the count stays at four, so no extra
        // page of booths is appended.
        Screens.waitFor(() -> "已经加载到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, all.getAdapter().getItemCount());

        // Selecting the tab is expected to move the pager, since booths reads the page at the
        // pager's current item.
        tabs.getTabAt(2).select();
        assertEquals("服饰", tabs.getTabAt(2).getText().toString());
        RecyclerView clothes = booths(pager[0]);
        // The holder is awaited too, because the item count can be right before the first row is
        // laid out.
        Screens.waitFor(() -> clothes.getAdapter().getItemCount() == 1 && clothes.findViewHolderForAdapterPosition(0) != null);
        assertEquals("潮流服饰馆", ((TextView) clothes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_boothname)).getText().toString());
        Screens.tap(clothes.findViewHolderForAdapterPosition(0).itemView);
        Intent room = Screens.started(main, BroadActivity.class);
        assertEquals("3", room.getStringExtra("booth_id"));
    }

    private static RecyclerView booths(ViewPager pager) {
        // The page's view is built after the fragment is attached, so the helper waits for getView
        // to be non-null before searching it.
        Fragment page = ((VideoVpAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        Screens.waitFor(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recycler_view);
    }
}
