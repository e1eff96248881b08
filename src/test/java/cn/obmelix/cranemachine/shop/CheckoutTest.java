/*
 * Runs checkout from the cart: selects goods on the cart tab, follows the started checkout screen,
 * then submits and follows the payment flow. With PaymentService.paid set true the payment
 * succeeds and the pay-success screen is started; left false it is cancelled and the order list is
 * opened. Each outcome is checked on the server through newestOrder() and the user's cart. Further
 * tests cover coin deduction with Alipay, the pay-success screen's links, a missing address and a
 * shop outside the delivery range.
 */
package cn.obmelix.cranemachine.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.mine.activity.AddNewAddressActivity;
import cn.obmelix.cranemachine.view.mine.activity.AddressListActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.obmelix.cranemachine.view.shopcar.GosmiteActivity;
import cn.obmelix.cranemachine.view.shopcar.PaySuccseActivity;
import cn.obmelix.cranemachine.wxapi.WXPayEntryActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.PaymentService;

/**
 * Checkout from the cart, payment through the WeChat and Alipay stand-ins and
 * the pay-success screen.
 */
public class CheckoutTest extends ShopTestBase {

    /** Cart tab, the named goods selected, 去结算: the checkout screen with its pay methods loaded. */
    private GosmiteActivity checkout(String... goods) throws Exception {
        // Goods are matched by their row text; each name given must appear in the seeded cart.
        View cart = openCartTab();
        for (String name : goods) {
            click(rowOf(cart, name).findViewById(R.id.iv_choosesun));
        }
        click(cart.findViewById(R.id.tv_gosmit));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        GosmiteActivity checkout = launch(GosmiteActivity.class, next[0]);
        RecyclerView payList = checkout.findViewById(R.id.recyclerViewzf);
        // Two pay methods are loaded; the Alipay test picks the row at index 1.
        waitFor(() -> payList.getAdapter() != null && payList.getAdapter().getItemCount() == 2);
        return checkout;
    }

    /** The next started screen, which must be of that type. */
    private Intent started(Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        // Screens of other types started before the wanted one are taken off the queue and
        // dropped.
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    private JsonObject newestOrder() {
        // Scans ids from 5400 down to 5001 and returns the first one the server has, which is the
        // highest id in that range; null if there is none.
        for (int id = 5400; id > 5000; id--) {
            if (server.order(String.valueOf(id)) != null) {
                return server.order(String.valueOf(id));
            }
        }
        return null;
    }

    @Test
    public void checkoutCreatesTheOrderAndWeChatPaysIt() throws Exception {
        GosmiteActivity checkout = checkout("赣南脐橙", "纯棉圆领T恤");
        assertEquals("王小明", text(checkout, R.id.tv_shr));
        assertEquals("中山路100号", text(checkout, R.id.tv_detailearea));
        View screen = checkout.getWindow().getDecorView();
        // Goods cost 70.00 + 59.00 = 129.00; with the extra 8.00 shown the total is 137.00.
        assertNotNull(find(screen, "+129.00"));
        assertNotNull(find(screen, "+8.00"));
        assertEquals("￥137.00", text(checkout, R.id.tv_hjprice));

        // The flag is reset to false after each test, so only tests that set it get a successful
        // payment.
        PaymentService.paid = true;
        click(checkout.findViewById(R.id.tv_simite));
        // The WeChat result screen is launched from its intent as the system would; it then starts
        // the success screen with the price "137.0".
        launch(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
        Intent success = started(PaySuccseActivity.class);
        assertEquals("137.0", success.getStringExtra("price"));
        assertEquals(20, newestOrder().get("order_state").getAsInt());
        // After payment the order's state is 20 and both paid items have left the cart.
        assertEquals(0, server.user("13800000001").getAsJsonArray("cart").size());
    }

    @Test
    public void cancelledWeChatPaymentLeavesTheOrderUnpaid() throws Exception {
        GosmiteActivity checkout = checkout("纯棉圆领T恤");
        click(checkout.findViewById(R.id.ll_ghdz));
        // With a saved address, the address row opens the list in "update" mode.
        assertEquals("update", started(AddressListActivity.class).getStringExtra("type"));
        click(checkout.findViewById(R.id.tv_simite));
        launch(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
        // With the flag left false, the payment is cancelled: the order list opens with type 1, a
        // toast follows, and the order stays in state 10.
        assertEquals(1, started(OrderActivity.class).getIntExtra("type", 0));
        assertEquals("取消支付", toast());
        JsonObject order = newestOrder();
        assertEquals(10, order.get("order_state").getAsInt());
        // The amount is 59.00 for the T-shirt plus the 8.00 seen in the first test.
        assertEquals(67.0, order.get("order_amount").getAsDouble(), 0.001);
    }

    @Test
    public void alipayWithCoinDeduction() throws Exception {
        GosmiteActivity checkout = checkout("赣南脐橙");
        assertEquals("￥70.00", text(checkout, R.id.tv_hjprice));
        click(checkout.findViewById(R.id.rl_fzbdk));
        // Coin deduction takes 7.00 off: 70.00 becomes 63.00, and the order records
        // currency_deduction 7.
        assertEquals("￥63.00", text(checkout, R.id.tv_hjprice));
        RecyclerView payList = checkout.findViewById(R.id.recyclerViewzf);
        click(payList.getChildAt(1));

        PaymentService.paid = true;
        click(checkout.findViewById(R.id.tv_simite));
        // No WeChat result screen is involved here; the success screen is started directly with
        // "63.0".
        assertEquals("63.0", started(PaySuccseActivity.class).getStringExtra("price"));
        JsonObject order = newestOrder();
        assertEquals(20, order.get("order_state").getAsInt());
        assertEquals(7.0, order.get("currency_deduction").getAsDouble(), 0.001);
    }

    @Test
    public void paySuccessShowsAmountLikesAndLinks() throws Exception {
        PaySuccseActivity success = launch(PaySuccseActivity.class, new Intent().putExtra("price", "63.0"));
        // The price extra "63.0" is shown as "￥63.00".
        assertEquals("￥63.00", text(success, R.id.tv_price));
        RecyclerView likes = success.findViewById(R.id.rv_success);
        waitFor(() -> likes.getAdapter().getItemCount() > 1);
        click(success.findViewById(R.id.tv_detial));
        assertEquals(2, started(OrderActivity.class).getIntExtra("type", 0));

        // The screen is launched again because the first one was used for the order-list link.
        success = launch(PaySuccseActivity.class, new Intent().putExtra("price", "63.0"));
        click(success.findViewById(R.id.tv_shop));
        assertEquals("scuces", started(Main2Activity.class).getStringExtra("type"));
    }

    @Test
    public void checksNoAddress() throws Exception {
        // Removes the only seeded address, so the checkout has none to show.
        server.user("13800000001").getAsJsonArray("addresses").remove(0);
        JsonObject newest = newestOrder();
        GosmiteActivity checkout = checkout("纯棉圆领T恤");
        assertEquals("添加地址", text(checkout, R.id.tv_ghdz));
        click(checkout.findViewById(R.id.tv_simite));
        assertEquals("请选择收货地址", toast());
        // The submit is refused before an order is made: the newest order is the same as before
        // checkout.
        assertEquals(newest, newestOrder());
        click(checkout.findViewById(R.id.ll_ghdz));
        // Without an address, the address row opens the add form with type "add".
        assertEquals("add", started(AddNewAddressActivity.class).getStringExtra("type"));
    }

    @Test
    public void checksBoothsOutOfDeliveryRange() throws Exception {
        JsonObject address = server.user("13800000001").getAsJsonArray("addresses").get(0).getAsJsonObject();
        // Moving the address makes the oranges' shop, the only goods here, fall outside its
        // delivery range.
        address.addProperty("latitude", "39.9042");
        address.addProperty("longitude", "116.4074");
        GosmiteActivity checkout = checkout("赣南脐橙");
        // A dialog shows as the checkout loads and is closed before submitting.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        click(checkout.findViewById(R.id.tv_simite));
        assertEquals("当前收货地址不在可配送范围内，请修改合适地址后下单", toast());

        checkout = checkout("赣南脐橙", "纯棉圆领T恤");
        // With both shops, the submit asks for confirmation and then goes on with the shop still
        // in range.
        click(checkout.findViewById(R.id.tv_simite));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        launch(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
        JsonObject order = newestOrder();
        // Only booth 3 is ordered, and the out-of-range oranges stay as the one cart item left.
        assertEquals(3, order.get("booth_id").getAsInt());
        assertEquals(1, server.user("13800000001").getAsJsonArray("cart").size());
    }
}
