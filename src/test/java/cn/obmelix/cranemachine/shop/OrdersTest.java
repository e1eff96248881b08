/*
 * Drives the orders screens through their views and checks each effect against the StubServer's
 * order records, started intents, toasts and dialogs. Most tests start with orders(), which opens
 * OrderActivity on a tab and waits for a row to show; the others launch OrderDetialActivity
 * directly. A row is found by its state label with rowOf, and its buttons are tapped. Screens the
 * app starts are read back with started(), and the ones whose own code must run (the WeChat pay
 * entry, the pay success screen) are launched by the test from the very intent the app queued.
 * Order ids come from orderIn, by the states 10, 20, 30 and 40 that tabs 1 to 4 show here.
 */
package cn.obmelix.cranemachine.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.messge.LogisticsProcessActivity;
import cn.obmelix.cranemachine.view.messge.SaleReturnFirstActivity;
import cn.obmelix.cranemachine.view.mine.activity.EvaluateAddActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderDetialActivity;
import cn.obmelix.cranemachine.view.shopcar.PaySuccseActivity;
import cn.obmelix.cranemachine.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentService;

/**
 * The order tabs, the actions on their rows and the order detail, on the seeded
 * user's orders (one in each state).
 */
public class OrdersTest extends ShopTestBase {

    /** My orders opened on the tab "type" names; returns the shown tab's page once its rows show. */
    private View orders(int type, String stateName) throws Exception {
        // The extra selects the tab, and the pager index is one less: type 1 opens page 0.
        OrderActivity orders = launch(OrderActivity.class, new Intent().putExtra("type", type));
        ViewPager pager = orders.findViewById(R.id.vp_next);
        assertEquals(type - 1, pager.getCurrentItem());
        // A one-slot array lets the lambda hand out the page it found, since a captured local must
        // stay effectively final. Waiting for stateName as well avoids returning a page whose rows
        // have not loaded.
        View[] page = new View[1];
        waitFor(() -> (page[0] = currentPage(pager)) != null && find(page[0], stateName) != null);
        return page[0];
    }

    /**
     * getView is null until the page's fragment has created its view, which is why orders() polls
     * this instead of calling it once.
     */
    private static View currentPage(ViewPager pager) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * Reads the state from the server record rather than the screen, so a passing check shows the
     * app's request reached the backend.
     */
    private int state(String orderId) {
        return server.order(orderId).get("order_state").getAsInt();
    }

    /**
     * Each poll takes one intent off the application's started-activity queue, so intents for
     * other screens that come first are dropped. The wait fails if no intent for type appears in
     * time.
     */
    private Intent started(Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    @Test
    public void tabsListTheOrdersOfEachState() throws Exception {
        // The summary line is matched whole, so any change in item count or wording breaks it.
        View page = orders(2, "待发货");
        assertNotNull(find(page, "共2件商品，合计："));
        page = orders(4, "待评价");
        assertNotNull(find(page, "立即评价"));
        page = orders(3, "待收货");
        // Tapping the row body, not a button, opens the detail screen for that row's order.
        click(rowOf(page, "待收货"));
        assertEquals(orderIn(30), started(OrderDetialActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void cancelExtendAndConfirmReceipt() throws Exception {
        String unpaid = orderIn(10), shipped = orderIn(30);
        View page = orders(1, "待付款");
        // On an unpaid row, tv_zt2 cancels once its confirm dialog is accepted. Both the server
        // state 0 and the row leaving the tab are waited for, since the reply arrives
        // asynchronously.
        click(rowOf(page, "待付款").findViewById(R.id.tv_zt2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> state(unpaid) == 0 && find(page, "待付款") == null);

        View received = orders(3, "待收货");
        // On a shipped row the same buttons do other things: tv_zt2 extends receipt (server flag
        // delayed), and tv_zt3 confirms receipt, moving the order to state 40.
        click(rowOf(received, "待收货").findViewById(R.id.tv_zt2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> "延长收货成功".equals(toast()));
        assertTrue(server.order(shipped).get("delayed").getAsBoolean());
        click(rowOf(received, "待收货").findViewById(R.id.tv_zt3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> state(shipped) == 40 && find(received, "待收货") == null);
    }

    /** Taps the row's 付款, then 确定 on the pay sheet (WeChat preselected), and lets WeChat answer. */
    private void payWithWeChat(View row) throws Exception {
        // On an unpaid row tv_zt3 opens the pay sheet, whose amount for the seeded order is 41.00.
        click(row.findViewById(R.id.tv_zt3));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.sure) != null);
        assertEquals("41.00", ((TextView) dialog().findViewById(R.id.money)).getText().toString());
        click(dialog().findViewById(R.id.sure));
        // Robolectric only queues the intent the app starts, so the test creates
        // WXPayEntryActivity from it. That screen then answers according to PaymentService.paid.
        launch(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
    }

    @Test
    public void payAnUnpaidOrderFromTheList() throws Exception {
        String unpaid = orderIn(10);
        View page = orders(1, "待付款");
        // Counting toasts first proves that a cancelled payment shows exactly one.
        int toasts = ShadowToast.shownToastCount();
        payWithWeChat(rowOf(page, "待付款"));
        // With PaymentService.paid false (ShopTestBase resets it after every test), the sheet
        // closes, one toast reads 取消支付, and the order stays in state 10.
        waitFor(() -> dialog() == null);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("取消支付", toast());
        assertEquals(10, state(unpaid));

        // A paid answer starts PaySuccseActivity with the 41.00 total and moves the order to state
        // 20, which drops it from tab 1.
        PaymentService.paid = true;
        payWithWeChat(rowOf(page, "待付款"));
        PaySuccseActivity success = launch(PaySuccseActivity.class, started(PaySuccseActivity.class));
        assertEquals("￥41.00", text(success, R.id.tv_price));
        waitFor(() -> state(unpaid) == 20 && find(page, "待付款") == null);
    }

    /** Taps the detail's 立即付款, then 确定 on its pay sheet (WeChat preselected), and lets WeChat answer. */
    private void payWithWeChat(OrderDetialActivity detail) throws Exception {
        // On the detail screen the pay button is tv_evaluate; unlike the row version, this helper
        // does not check the amount.
        click(detail.findViewById(R.id.tv_evaluate));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.sure) != null);
        click(dialog().findViewById(R.id.sure));
        launch(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
    }

    @Test
    public void onlyTheScreenWhosePaySheetIsOpenAnswersWeChat() throws Exception {
        String unpaid = orderIn(10);
        orders(1, "待付款");
        // Two detail screens show the same order, but only the second opens the pay sheet, so it
        // alone must react to the WeChat answer.
        OrderDetialActivity behind = launch(OrderDetialActivity.class, new Intent().putExtra("order_id", unpaid));
        OrderDetialActivity paying = launch(OrderDetialActivity.class, new Intent().putExtra("order_id", unpaid));
        waitFor(() -> text(behind, R.id.tv_statue).equals("待支付") && text(paying, R.id.tv_statue).equals("待支付"));
        int toasts = ShadowToast.shownToastCount();
        payWithWeChat(paying);
        waitFor(() -> dialog() == null);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("取消支付", toast());

        PaymentService.paid = true;
        payWithWeChat(paying);
        PaySuccseActivity success = launch(PaySuccseActivity.class, started(PaySuccseActivity.class));
        assertEquals("￥41.00", text(success, R.id.tv_price));
        // started() has already taken the success intent. Draining the rest of the queue proves
        // the screen behind started no second PaySuccseActivity.
        waitFor(paying::isFinishing);
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNotEquals(PaySuccseActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void rowsOpenLogisticsEvaluationAndRefund() throws Exception {
        View page = orders(4, "待评价");
        click(rowOf(page, "待评价").findViewById(R.id.tv_zt2));
        // On a state-40 row, tv_zt2 opens logistics and tv_zt3 opens evaluation, which takes the
        // id under the key orderid, with type edit.
        assertEquals(orderIn(40), started(LogisticsProcessActivity.class).getStringExtra("order_id"));
        click(rowOf(page, "待评价").findViewById(R.id.tv_zt3));
        Intent evaluate = started(EvaluateAddActivity.class);
        assertEquals("edit", evaluate.getStringExtra("type"));
        assertEquals(orderIn(40), evaluate.getStringExtra("orderid"));

        page = orders(2, "待发货");
        // On a state-20 row, tv_zt3 opens the return flow instead.
        click(rowOf(page, "待发货").findViewById(R.id.tv_zt3));
        assertEquals(orderIn(20), started(SaleReturnFirstActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void detailShowsTheOrderAndItsActions() throws Exception {
        String shipped = orderIn(30);
        OrderDetialActivity detail = launch(OrderDetialActivity.class, new Intent().putExtra("order_id", shipped));
        waitFor(() -> text(detail, R.id.tv_statue).equals("待收货"));
        assertEquals("王小明", text(detail, R.id.tv_name));
        // The shown order number must equal the server's order_sn, and for a shipped order the
        // action reads 延长收货.
        assertEquals(server.order(shipped).get("order_sn").getAsString(), text(detail, R.id.tv_ddbh));
        assertEquals("延长收货", text(detail, R.id.tv_sale));
        // tv_fz copies the shown order number to the clipboard; for this shipped order, tv_2 opens
        // logistics.
        click(detail.findViewById(R.id.tv_fz));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(detail, R.id.tv_ddbh), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(detail.findViewById(R.id.tv_2));
        assertEquals(shipped, started(LogisticsProcessActivity.class).getStringExtra("order_id"));

        String unpaid = orderIn(10);
        OrderDetialActivity pay = launch(OrderDetialActivity.class, new Intent().putExtra("order_id", unpaid));
        waitFor(() -> text(pay, R.id.tv_statue).equals("待支付"));
        assertEquals("￥41.00", text(pay, R.id.tv_ddzj));
        // For an unpaid order tv_2 cancels: after the confirm dialog, the order goes to state 0
        // and the screen finishes with Utils.ORDERDETIALCODE as its result code.
        click(pay.findViewById(R.id.tv_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> state(unpaid) == 0 && pay.isFinishing());
        assertEquals(Utils.ORDERDETIALCODE, shadowOf(pay).getResultCode());
    }
}
