/*
 * Covers NextPageActivity, reached by tapping an entry in the home tab's category strip. The open
 * helper builds a fresh Main2Activity, taps the strip at a position, checks the gc_id extra and
 * builds the category screen from the started intent; setUp opens position 0 and waits for three
 * goods. The tests check tabs, banner, load-more, a goods card into BroadActivity, tapping a third
 * tab directly, the sort popup and the price filter. The goods field and the name helper read the
 * list of the page shown first; the sort test re-points goods after that page is rebuilt.
 */
package cn.obmelix.cranemachine.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.modl.bean.NextBean;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.NextPageRvAdapter;
import cn.obmelix.cranemachine.view.adapter.NextPageVpAdapter;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Category goods, opened from the home tab's category strip. */
@RunWith(RobolectricTestRunner.class)
public class NextPageActivityTest {
    private StubServer server;
    private NextPageActivity category;
    /**
     * Reassigned in the sort test when the first page's view is rebuilt, and name() always reads
     * through it.
     */
    private RecyclerView goods;

    @Before
    public void setUp() throws Exception {
        server = Screens.fresh();
        category = open(0, "1");
        goods = category.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> goods.getAdapter().getItemCount() == 3);
    }

    /** The category screen opened from the home tab's strip at that position (its gc_id checked). */
    private static NextPageActivity open(int position, String gcId) {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView[] strip = new RecyclerView[1];
        // The strip is looked up inside the wait, and the holder at the given position must exist
        // before it can be tapped.
        Screens.waitFor(() -> (strip[0] = main.findViewById(R.id.recycler_headerview)) != null
                && strip[0].findViewHolderForAdapterPosition(position) != null);
        Screens.tap(strip[0].findViewHolderForAdapterPosition(position).itemView);
        Intent open = Screens.started(main, NextPageActivity.class);
        assertEquals(gcId, open.getStringExtra("gc_id"));
        // The category screen is built from the started intent so it receives the gc_id the strip
        // sent.
        NextPageActivity category = Robolectric.buildActivity(NextPageActivity.class, open).setup().get();
        Screens.waitFor(() -> category.findViewById(R.id.recycler_view) != null);
        return category;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String name(int position) {
        // Reads the goods name from the adapter's data, not from the views, so it works for rows
        // that are not laid out.
        return ((NextBean.BodyBean) ((NextPageRvAdapter) goods.getAdapter()).getData().get(position)).getGoods_name();
    }

    @Test
    public void allTabListsTheCategorysGoodsUnderItsBannerAndAGoodsCardOpensItsRoom() {
        TabLayout tabs = category.findViewById(R.id.tab_next);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("水果", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, category.findViewById(R.id.rl_binar).getVisibility());
        // The empty view is hidden once the goods have loaded, which can happen after the count
        // check in setUp.
        Screens.waitFor(() -> category.findViewById(R.id.iv_noone).getVisibility() == View.GONE);

        ((TwinklingRefreshLayout) category.findViewById(R.id.refreshLayout)).startLoadMore();
        // With all three goods already shown, load-more should end with this toast and add
        // nothing.
        Screens.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, goods.getAdapter().getItemCount());

        Screens.waitFor(() -> goods.findViewHolderForAdapterPosition(1) != null);
        // The tap goes to the card's item child, not the whole row.
        Screens.tap(goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item));
        Intent room = Screens.started(category, BroadActivity.class);
        assertEquals("goods", room.getStringExtra("type"));
        // The goodsid extra must match the goods_commonid of the tapped second item.
        assertEquals(((NextBean.BodyBean) ((NextPageRvAdapter) goods.getAdapter()).getData().get(1)).getGoods_commonid(),
                room.getStringExtra("goodsid"));
    }

    @Test
    public void aThirdTabTappedStraightFromAllListsItsGoods() {
        // Opens the second strip entry, which carries gc_id 2, through a second Main2Activity of
        // its own.
        NextPageActivity clothes = open(1, "2");
        TabLayout tabs = clothes.findViewById(R.id.tab_next);
        Screens.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("男装", tabs.getTabAt(2).getText().toString());
        // The TabLayout's first child holds the tab views, so its child 2 is the third tab, tapped
        // as a view rather than through select().
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        ViewPager pages = clothes.findViewById(R.id.vp_next);
        assertEquals(2, pages.getCurrentItem());
        // Relies on the pager having built page 2's view after the tap, so its list can be read
        // straight away.
        RecyclerView men = ((NextPageVpAdapter) pages.getAdapter()).getItem(2).getView().findViewById(R.id.recycler_view);
        Screens.waitFor(() -> men.getAdapter().getItemCount() == 1);
        assertEquals("商务长袖衬衫", ((NextBean.BodyBean) ((NextPageRvAdapter) men.getAdapter()).getData().get(0)).getGoods_name());
    }

    @Test
    public void sortPopupReordersTheGoods() {
        String first = name(0);
        Screens.tap(category.findViewById(R.id.ll_zhpx));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sorts = popup.getContentView().findViewById(R.id.lv_zhpx);
        // Five sort choices; choosing position 2, decreasing price, should put 鲜活基围虾 first and
        // 红富士苹果 last of the three.
        assertEquals(5, sorts.getAdapter().getCount());
        sorts.performItemClick(null, 2, 2);
        assertEquals("价格递减", ((TextView) category.findViewById(R.id.tv_zhpx)).getText().toString());
        Screens.waitFor(() -> "鲜活基围虾".equals(name(0)));
        assertEquals("红富士苹果", name(2));

        ViewPager pages = category.findViewById(R.id.vp_next);
        pages.setCurrentItem(2, false);
        pages.setCurrentItem(0, false); // the page's view is built anew with 综合排序 shown, and so is the order
        // The old list belonged to the discarded page view, so goods is pointed at the rebuilt one
        // before name() reads it again.
        goods = ((NextPageVpAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        // The rebuilt page must be back to three goods in the order first recorded.
        Screens.waitFor(() -> goods.getAdapter().getItemCount() == 3 && first.equals(name(0)));
    }

    @Test
    public void priceFilterSwapsAReversedRangeKeepsALoneMinimumAndAnEmptyResultShowsTheEmptyView() {
        ((TextView) category.findViewById(R.id.et_zdj)).setText("50");
        ((TextView) category.findViewById(R.id.et_zgj)).setText("20");
        // A minimum of 50 above a maximum of 20 is swapped into 20.00 to 50.00, rewritten with two
        // decimals, and only 赣南脐橙 falls in that range.
        Screens.tap(category.findViewById(R.id.tv_sure));
        assertEquals("20.00", ((TextView) category.findViewById(R.id.et_zdj)).getText().toString());
        assertEquals("50.00", ((TextView) category.findViewById(R.id.et_zgj)).getText().toString());
        Screens.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("赣南脐橙", name(0));

        ((TextView) category.findViewById(R.id.et_zdj)).setText("50");
        ((TextView) category.findViewById(R.id.et_zgj)).setText("");
        Screens.tap(category.findViewById(R.id.tv_sure));
        // With no maximum the minimum stays as typed, unformatted, and only 鲜活基围虾 is priced at 50
        // or more.
        assertEquals("50", ((TextView) category.findViewById(R.id.et_zdj)).getText().toString());
        Screens.waitFor(() -> goods.getAdapter().getItemCount() == 1 && "鲜活基围虾".equals(name(0)));

        ((TextView) category.findViewById(R.id.et_zdj)).setText("1000");
        ((TextView) category.findViewById(R.id.et_zgj)).setText("2000");
        Screens.tap(category.findViewById(R.id.tv_sure));
        // No goods lie between 1000 and 2000, so the list empties and the empty view must then
        // become visible.
        Screens.waitFor(() -> goods.getAdapter().getItemCount() == 0);
        Screens.waitFor(() -> category.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
