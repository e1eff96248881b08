/*
 * Drives the search screen against a stub server. Before each test, setUp builds Main2Activity.
 * The search helper then taps a search box to open SearchActivity, types words and taps the search
 * button, and shownResults reads the RecyclerView of the ViewPager page currently shown. The page
 * that opens first depends on the box tapped: the video tab's box lands on page 0 (booths), the
 * home box on page 1 (goods). Expected counts are the matched rows, plus one 猜你喜欢 marker, plus six
 * liked goods.
 */
package cn.obmelix.cranemachine.view.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.SaerchVpAdapter;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;
import cn.obmelix.cranemachine.view.fragment.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Search for booths and goods, with the 猜你喜欢 block. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        // A new server for every test; tearDown stops it again.
        server = Screens.fresh();
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the new SearchActivity right after the search tap, so callers must still wait for
     * results to load.
     */
    private SearchActivity search(View box, String words) {
        Screens.tap(box);
        SearchActivity search = Screens.follow(main, SearchActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText(words);
        Screens.tap(search.findViewById(R.id.tv_search));
        return search;
    }

    /** The list of the page shown: its rows, the 猜你喜欢 marker and the liked goods after it. */
    private static RecyclerView shownResults(SearchActivity search) {
        ViewPager pages = search.findViewById(R.id.vp_search);
        // The adapter is cast to get the page's Fragment, because the RecyclerView lives inside
        // that fragment's view.
        Fragment page = ((SaerchVpAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        // The fragment's view may not exist yet when the page is first shown, so the test polls
        // before reading it.
        Screens.waitFor(() -> page.getView() != null);
        return page.getView().findViewById(R.id.rv_searchnext);
    }

    @Test
    public void fromTheVideoTabBoothsComeFirstThenTheLikedGoodsAndABoothOpensItsRoom() {
        // Child 1 of the bottom switcher is the tab that hosts VideoFragment.
        Screens.tap(((ViewGroup) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(1));
        // A one-slot array, because the polling lambda cannot assign a local variable.
        View[] videoSearchBox = new View[1];
        Screens.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoFragment && f.getView() != null) {
                    videoSearchBox[0] = f.getView().findViewById(R.id.mail_number);
                }
            }
            return videoSearchBox[0] != null;
        });
        SearchActivity search = search(videoSearchBox[0], "鲜");
        assertEquals(0, ((ViewPager) search.findViewById(R.id.vp_search)).getCurrentItem());
        RecyclerView results = shownResults(search);
        // 2 booths matching 鲜, plus 1 marker, plus 6 liked goods gives 9 rows.
        Screens.waitFor(() -> results.getAdapter().getItemCount() == 2 + 1 + 6);

        // Row views are bound only after layout, so the holder at position 0 is awaited before it
        // is read.
        Screens.waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        assertEquals("鲜果小铺", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_boothname)).getText().toString());
        Screens.tap(results.findViewHolderForAdapterPosition(0).itemView);
        Intent room = Screens.started(search, BroadActivity.class);
        // The booth row opens BroadActivity with booth_id "1" and type "booth".
        assertEquals("1", room.getStringExtra("booth_id"));
        assertEquals("booth", room.getStringExtra("type"));
    }

    @Test
    public void fromHomeGoodsComeFirstAndANoMatchSearchShowsOnlyTheLikedGoods() {
        Screens.waitFor(() -> main.findViewById(R.id.fl).getVisibility() == View.VISIBLE);
        SearchActivity search = search(main.findViewById(R.id.mail_number), "苹果");
        // From home the goods page, index 1, is shown first.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.vp_search)).getCurrentItem());
        RecyclerView results = shownResults(search);
        // 1 goods match for 苹果, plus marker, plus 6 liked goods gives 8.
        Screens.waitFor(() -> results.getAdapter().getItemCount() == 1 + 1 + 6);

        ((TextView) search.findViewById(R.id.et_search)).setText("钢琴");
        Screens.tap(search.findViewById(R.id.tv_search));
        // The list is fetched again for the second search rather than reusing the earlier one.
        RecyclerView none = shownResults(search);
        // No match for 钢琴 leaves just the marker and the 6 liked goods, 7 in all.
        Screens.waitFor(() -> none.getAdapter().getItemCount() == 1 + 6);

        ((TextView) search.findViewById(R.id.et_search)).setText(" ");
        Screens.tap(search.findViewById(R.id.tv_search));
        // A lone space counts as empty input and gets the toast instead of a search.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndATapOnItSearchesAgain() {
        Screens.waitFor(() -> main.findViewById(R.id.fl).getVisibility() == View.VISIBLE);
        View box = main.findViewById(R.id.mail_number);
        // The first search screen is finished so that the next tap opens a fresh one that lists
        // its history.
        search(box, "苹果").finish();
        Screens.tap(box);
        SearchActivity again = Screens.follow(main, SearchActivity.class);
        ViewGroup history = again.findViewById(R.id.fl_history);
        assertEquals(1, history.getChildCount());
        assertEquals("苹果", ((TextView) history.getChildAt(0)).getText().toString());
        Screens.tap(history.getChildAt(0));
        // Tapping a history entry hides the history and reruns that search, which gives the same 8
        // rows as before.
        assertEquals(View.GONE, history.getVisibility());
        RecyclerView results = shownResults(again);
        Screens.waitFor(() -> results.getAdapter().getItemCount() == 1 + 1 + 6);
    }
}
