/*
 * Covers the message screens reached from the Messages tab: account notices, promotions with their
 * goods, logistics, weighing and booth messages. The tests seed or pad the JSON from me(), or the
 * server's private db read by reflection, then open each screen and check the rows, the started
 * screens, the cleared counters in PreferenceUtils and the records the server changed.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;
import cn.obmelix.cranemachine.view.messge.AccountActivity;
import cn.obmelix.cranemachine.view.messge.DiscountActivity;
import cn.obmelix.cranemachine.view.messge.DiscountDetialActivity;
import cn.obmelix.cranemachine.view.messge.InteractionActivity;
import cn.obmelix.cranemachine.view.messge.InteractionAddActivity;
import cn.obmelix.cranemachine.view.messge.InteractionDetialActivity;
import cn.obmelix.cranemachine.view.messge.LogisticsActivity;
import cn.obmelix.cranemachine.view.messge.LogisticsProcessActivity;
import cn.obmelix.cranemachine.view.messge.WeighSiteActivity;
import cn.obmelix.cranemachine.view.messge.fragment.DiscountDetialFragment;
import cn.obmelix.cranemachine.view.mine.activity.OrderDetialActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Notices, promotions, logistics, weighing and booth messages. */
public class MessageCentreTest extends MineTestBase {

    /**
     * Looks up the screen's recyclerView and checks it against the expected row count.
     */
    private static RecyclerView rows(android.app.Activity screen, int count) {
        return list(screen.getWindow().getDecorView(), R.id.recyclerView, count);
    }

    @Test
    public void paymentNoticeOpensItsOrderAndLogisticsTheirProcess() throws Exception {
        JsonObject paid = me().getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
        // A notice of type 2 whose app_data carries an order id opens that order when tapped.
        paid.addProperty("type", 2);
        paid.addProperty("app_data", "5001");
        me().getAsJsonArray("notices").add(paid);
        PreferenceUtils.putInt("numzh", 4);
        AccountActivity notices = launch(AccountActivity.class);
        // Opening the notices resets the stored "numzh" counter from 4 to 0.
        assertEquals(0, PreferenceUtils.getIntnum(notices, "numzh"));
        click(rows(notices, me().getAsJsonArray("notices").size()).getChildAt(0)); // newest first
        assertEquals("5001", Screens.started(notices, OrderDetialActivity.class).getStringExtra("order_id"));

        LogisticsActivity logistics = launch(LogisticsActivity.class);
        waitFor(() -> ((RecyclerView) logistics.findViewById(R.id.recyclerView)).getChildCount() > 0);
        click(((RecyclerView) logistics.findViewById(R.id.recyclerView)).getChildAt(0));
        String orderId = Screens.started(logistics, LogisticsProcessActivity.class).getStringExtra("order_id");
        // The order opened from the first logistics row has a positive delivery_time on the
        // server.
        assertTrue(server.order(orderId).get("delivery_time").getAsLong() > 0);
    }

    @Test
    public void promotionGoodsPageSortAndOpenTheRoom() throws Exception {
        java.lang.reflect.Field db = StubServer.class.getDeclaredField("db"); // the stand-in's seeded promotions
        db.setAccessible(true);
        // The promotions live only in the server's private db, so they are reached through
        // reflection, and the first one's goods are padded to 22.
        JsonArray goods = ((JsonObject) db.get(server)).getAsJsonArray("promotions").get(0).getAsJsonObject().getAsJsonArray("goods");
        while (goods.size() < 22) {
            // The same element is added repeatedly rather than copied; the goods are only read, so
            // sharing it does no harm.
            goods.add(goods.get(0));
        }
        DiscountActivity promotions = launch(DiscountActivity.class);
        // Two promotions are listed, and the first opens its detail screen.
        click(rows(promotions, 2).getChildAt(0));
        DiscountDetialActivity detail = follow(promotions, DiscountDetialActivity.class);
        waitFor(() -> ((TabLayout) detail.findViewById(R.id.tab_next)).getTabCount() > 1);
        DiscountDetialFragment all = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // The all == null check keeps the first DiscountDetialFragment found, as several pages
            // use the same class.
            if (f instanceof DiscountDetialFragment && all == null) {
                all = (DiscountDetialFragment) f;
            }
        }
        View page = all.getView();
        // The goods load 20 at a time, so 22 show 20 first and 22 after a second page.
        list(page, R.id.recycler_view, 20);
        TwinklingRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        JsonArray promotionList = ((JsonObject) db.get(server)).getAsJsonArray("promotions");
        // With the promotion removed, the next load-more gets no goods; idling the looper and
        // answered() let that failed call complete before the promotion goes back.
        JsonElement promotion = promotionList.remove(0); // the next page is refused once, then asked for again
        refresh.startLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        answered();
        // The promotion is appended back at the end of the array, so a second load-more can fetch
        // the remaining 2 goods.
        promotionList.add(promotion);
        refresh.startLoadMore();
        list(page, R.id.recycler_view, 22);

        click(page.findViewById(R.id.ll_zhpx));
        ListView orders = all.pw.getContentView().findViewById(R.id.lv_zhpx);
        // The third sort entry sets the label to "价格递增" and reloads the first 20 goods.
        orders.performItemClick(orders.getChildAt(2), 2, 2);
        assertEquals("价格递增", text(page, R.id.tv_zhpx));
        list(page, R.id.recycler_view, 20);
        click(((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.item));
        Screens.started(detail, BroadActivity.class);

        ViewPager pager = detail.findViewById(R.id.vp_next);
        // Moving two pages away and back without animation makes the pager build page 0's view
        // anew, while all keeps the same fragment.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false); // the page's view is built anew
        click(all.getView().findViewById(R.id.ll_zhpx)); // the sort popup of the new view marks the new choice
        orders = all.pw.getContentView().findViewById(R.id.lv_zhpx);
        orders.performItemClick(orders.getChildAt(1), 1, 1);
        // The popup shown from the rebuilt view reports the newly chosen entry, with type id 1.
        assertEquals(1, ((TypeItem) orders.getAdapter().getItem(1)).getTypeId());
    }

    @Test
    public void weighingPagesPricesAndRefusesBadWeights() throws Exception {
        JsonArray weighs = me().getAsJsonArray("weighs");
        // Padded to 16 weighings: 15 on the first page and 1 more after a load-more.
        while (weighs.size() < 16) {
            weighs.add(weighs.get(0).deepCopy());
        }
        // The cart size is recorded first so the new cart line can be found at that index.
        int cart = me().getAsJsonArray("cart").size();
        WeighSiteActivity weigh = launch(WeighSiteActivity.class);
        rows(weigh, 15);
        ((TwinklingRefreshLayout) weigh.findViewById(R.id.refreshLayout)).startLoadMore();
        rows(weigh, 16);

        click(((RecyclerView) weigh.findViewById(R.id.recyclerView)).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText weight = dialog.findViewById(R.id.intput_et);
        click(dialog.findViewById(R.id.sure_bt));
        // An empty weight is refused with one message and a non-number ("abc") with another.
        toast("请输入产品重量");
        weight.setText("abc");
        click(dialog.findViewById(R.id.sure_bt));
        toast("请输入正确的产品重量");
        weight.setText("1.5");
        assertEquals("1.5", weight.getText().toString());
        // The price is read from the dialog before confirming, to compare it with the total the
        // server stores on the cart line.
        String price = text(dialog.findViewById(R.id.tv_price).getRootView(), R.id.tv_price);
        click(dialog.findViewById(R.id.sure_bt));
        waitFor(() -> me().getAsJsonArray("cart").size() == cart + 1);
        JsonObject line = me().getAsJsonArray("cart").get(cart).getAsJsonObject();
        assertEquals(1.5, line.get("weigh").getAsDouble(), 0);
        assertEquals(line.get("total_price").getAsString(), price);
        // After the cart line is added, the list reloads its first page of 15.
        rows(weigh, 15);
    }

    @Test
    public void boothMessagesAreReadAndAnswered() throws Exception {
        PreferenceUtils.putInt("numly", 3);
        InteractionActivity threads = launch(InteractionActivity.class);
        // Opening the booth messages resets "numly" from 3 to 0.
        assertEquals(0, PreferenceUtils.getIntnum(threads, "numly"));
        RecyclerView list = rows(threads, 1);
        assertEquals("1", text(list.getChildAt(0), R.id.tv_count));
        click(list.getChildAt(0));
        InteractionDetialActivity thread = follow(threads, InteractionDetialActivity.class);
        rows(thread, 2);
        click(thread, R.id.tv_continu);
        InteractionAddActivity add = follow(thread, InteractionAddActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("   ");
        click(add, R.id.tv_cotinu);
        toast("请输入留言内容");
        ((EditText) add.findViewById(R.id.et_content)).setText("有大箱的吗？");
        click(add, R.id.tv_cotinu);
        waitFor(add::isFinishing);
        // The answer joins the thread's two messages, giving 3 stored leaves.
        assertEquals(3, me().getAsJsonArray("leaves").size());
    }
}
