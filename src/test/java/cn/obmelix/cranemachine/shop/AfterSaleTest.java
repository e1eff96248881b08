/*
 * Walks the after-sale screens for seeded orders against the backend, driving each screen through
 * its validation toasts before a valid submit. Each screen that a click starts is captured with
 * started() and launched from that intent, so data passes between screens as the app puts it in
 * extras. Results are checked on the server: the order state for evaluations, and the refund
 * record, read back with a getDetails post, for refund requests and return shipments. The
 * logistics test compares an order with a trace against one that has none.
 */
package cn.obmelix.cranemachine.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.messge.LogisticsProcessActivity;
import cn.obmelix.cranemachine.view.messge.SaleAfterActivity;
import cn.obmelix.cranemachine.view.messge.SaleReturnActivity;
import cn.obmelix.cranemachine.view.messge.SaleReturnFirstActivity;
import cn.obmelix.cranemachine.view.mine.activity.EvaluateAddActivity;
import cn.obmelix.cranemachine.view.mine.activity.RefundActivity;
import cn.obmelix.cranemachine.view.mine.activity.SaleReturnDetialActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Evaluation, refund request, refund detail with the return shipment, and
 * logistics, on the seeded orders.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleTest extends ShopTestBase {

    /**
     * Polls the started screens until one of the given type appears; any other screens started
     * before it are taken off the queue and dropped.
     */
    private Intent started(Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the found intent back out of waitFor.
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    @Test
    public void evaluateAnOrderThenLookAtIt() throws Exception {
        // An order id taken with orderIn(40); the evaluation below moves that order's state to 50
        // on the server.
        String received = orderIn(40);
        EvaluateAddActivity edit = launch(EvaluateAddActivity.class, new Intent().putExtra("type", "edit").putExtra("orderid", received));
        RecyclerView goods = edit.findViewById(R.id.rv_evalueate);
        waitFor(() -> goods.getChildCount() == 1);
        RatingBar stars = edit.findViewById(R.id.rb_normal_ms);
        stars.setRating(2.5f);
        // The bar snaps 2.5 to 3, and a score of 3 shows the text "一般".
        assertEquals(3f, stars.getRating(), 0f);
        assertEquals("一般", text(edit, R.id.tv_suorce));
        View row = goods.getChildAt(0);
        row.findViewById(R.id.rb_2).performClick();
        ((EditText) row.findViewById(R.id.et_shopcontent)).append("橙子很甜");
        pickPhoto(edit, row.findViewById(R.id.iv_1));
        // Once a photo fills iv_1, the row shows the next slot iv_2, which tells that the picked
        // image has been handled.
        waitFor(() -> goods.getChildAt(0).findViewById(R.id.iv_2).getVisibility() == View.VISIBLE);
        click(edit.findViewById(R.id.tv_ok));
        // The server marks the evaluation as saved by moving the order's state to 50.
        waitFor(() -> server.order(received).get("order_state").getAsInt() == 50);

        // "look" mode reloads the same order and shows what was saved instead of editing it.
        EvaluateAddActivity look = launch(EvaluateAddActivity.class, new Intent().putExtra("type", "look").putExtra("orderid", received));
        waitFor(() -> find(look.findViewById(R.id.rv_evalueate), "橙子很甜") != null);
        assertEquals("一般", text(look, R.id.tv_suorce));
        View saved = ((RecyclerView) look.findViewById(R.id.rv_evalueate)).getChildAt(0);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.iv_1).getVisibility());
        // One photo was saved, so only iv_1 is shown and no empty slot follows it.
        assertEquals(View.GONE, saved.findViewById(R.id.iv_2).getVisibility());
    }

    @Test
    public void requestARefundAndItsChecks() throws Exception {
        String paid = orderIn(20);
        SaleReturnFirstActivity first = launch(SaleReturnFirstActivity.class, new Intent().putExtra("order_id", paid));
        RecyclerView goods = first.findViewById(R.id.recyclerView);
        waitFor(() -> goods.getChildCount() == 1);
        // Submitting before any goods are picked only gives a toast and starts nothing.
        click(first.findViewById(R.id.tv_gosmit));
        assertEquals("请选择退款商品", toast());
        // Clicking the row toggles its selection mark; the next submit then starts the refund
        // form.
        click(goods.getChildAt(0));
        assertTrue(first.findViewById(R.id.iv_select).isSelected());
        click(first.findViewById(R.id.tv_gosmit));

        // The refund form is launched from the started intent, so it gets the order and goods the
        // first screen chose.
        SaleReturnActivity refund = launch(SaleReturnActivity.class, started(SaleReturnActivity.class));
        assertNotNull(find(refund.getWindow().getDecorView(), "118.00"));
        // The form checks in a fixed order: refund type first, then reason, each with its own
        // toast.
        click(refund.findViewById(R.id.tv_ok));
        assertEquals("请选择退款类型", toast());
        // The click is repeated until the type dialog appears.
        clickUntil(refund.findViewById(R.id.rl_tklx), () -> dialog() != null);
        click(dialog().findViewById(R.id.rl_jtk));
        click(refund.findViewById(R.id.tv_ok));
        assertEquals("请选择退款原因", toast());
        click(refund.findViewById(R.id.rl_tkyy));
        click(rowOf(dialog().findViewById(R.id.rv_select), "商品质量问题"));
        // The type picked first (rl_jtk) is changed to rl_thtk before submitting; the server
        // record below shows refund_type 2, and the chosen reason is stored as reason_id 3.
        click(refund.findViewById(R.id.rl_tklx));
        click(dialog().findViewById(R.id.rl_thtk));
        assertEquals("退货退款", text(refund, R.id.tv_tklxx));
        ((EditText) refund.findViewById(R.id.et_shopcontent)).setText("衣服有破洞");
        click(refund.findViewById(R.id.tv_ok));
        // A successful submit finishes both the form and the goods picker that started it.
        waitFor(() -> refund.isFinishing() && first.isFinishing());

        // The refund is looked up by refund_sn equal to the order id and goods id 3011, the goods
        // picked above.
        JsonObject request = post("/app/Refundreturn/getDetails", "\"refund_sn\":\"" + paid + "\",\"goods_id\":\"3011\"").getAsJsonObject("refund_info");
        assertEquals(3, request.get("reason_id").getAsInt());
        assertEquals(2, request.get("refund_type").getAsInt());
        assertEquals("衣服有破洞", request.get("buyer_message").getAsString());
    }

    @Test
    public void refundListDetailAndReturnShipment() throws Exception {
        String paid = orderIn(20);
        // The refund is created by a direct request with the same values the previous test
        // submits, so this test starts from the refund list.
        post("/app/Refundreturn/applyRefund", "\"order_id\":\"" + paid + "\",\"refund_goods\":[\"3011\"],\"reason_id\":\"3\",\"refund_type\":\"2\","
                + "\"reason_info\":\"\",\"pic_info\":\"\",\"buyer_message\":\"衣服有破洞\"");
        RefundActivity refunds = launch(RefundActivity.class, new Intent());
        waitFor(() -> find(refunds.findViewById(R.id.rv), "纯棉圆领T恤") != null);
        // tv_zt3 on the row is what opens the refund detail.
        click(rowOf(refunds.findViewById(R.id.rv), "纯棉圆领T恤").findViewById(R.id.tv_zt3));

        SaleReturnDetialActivity detail = launch(SaleReturnDetialActivity.class, started(SaleReturnDetialActivity.class));
        waitFor(() -> text(detail, R.id.tv_statuename).equals("处理中"));
        assertEquals("商品质量问题", text(detail, R.id.tv_tkyy));
        assertEquals("118.00", text(detail, R.id.tv_tkzje));
        assertEquals("衣服有破洞", text(detail, R.id.tv_shopcontent));
        assertNotNull(find(detail.findViewById(R.id.rv_lc), "商家同意了退货申请，请填写退货物流"));
        // tv_addwl opens the return-shipment form for this refund.
        click(detail.findViewById(R.id.tv_addwl));

        SaleAfterActivity after = launch(SaleAfterActivity.class, started(SaleAfterActivity.class));
        // The shipment form checks, in order: a logistics company, a number, a length of 8 to 18
        // characters, then two photos.
        click(after.findViewById(R.id.tv_ok));
        assertEquals("请选择物流公司", toast());
        clickUntil(after.findViewById(R.id.rl_tkwl), () -> dialog() != null);
        click(rowOf(dialog().findViewById(R.id.rv_select), "顺丰速运"));
        assertEquals("顺丰速运", text(after, R.id.tv_tkwl));
        assertEquals("商品质量问题", text(after, R.id.tv_tkyyy));
        click(after.findViewById(R.id.tv_ok));
        assertEquals("请填写物流单号", toast());
        EditText number = after.findViewById(R.id.et_wlbh);
        number.setText("SF123");
        click(after.findViewById(R.id.tv_ok));
        // "SF123" has 5 characters, below 8; "SF1234567890" has 12 and passes.
        assertEquals("物流单号只能是8-18位", toast());
        number.setText("SF1234567890");
        pickPhoto(after, after.findViewById(R.id.iv_explain1));
        click(after.findViewById(R.id.tv_ok));
        assertEquals("请上传2张物流凭证", toast());
        pickPhoto(after, after.findViewById(R.id.iv_explain2));
        // Clicks are repeated until the form finishes, which it does after the shipment is
        // accepted.
        clickUntil(after.findViewById(R.id.tv_ok), after::isFinishing);
        assertEquals("SF1234567890", post("/app/Refundreturn/getDetails", "\"refund_sn\":\"" + paid + "\",\"goods_id\":\"3011\"")
                .getAsJsonObject("refund_info").get("invoice_no").getAsString());
        // The form returns Utils.SALAFTERCODE to whatever started it.
        assertEquals(Utils.SALAFTERCODE, shadowOf(after).getResultCode());
    }

    @Test
    public void logisticsOfASignedAndAnUnshippedOrder() throws Exception {
        // The order from orderIn(40) has a trace; its tracking number shown is the order's
        // order_sn.
        LogisticsProcessActivity signed = launch(LogisticsProcessActivity.class, new Intent().putExtra("order_id", orderIn(40)));
        waitFor(() -> text(signed, R.id.tv_wlzt).equals("已签收"));
        assertEquals("顺丰速运", text(signed, R.id.tv_xxly));
        assertEquals(server.order(orderIn(40)).get("order_sn").getAsString(), text(signed, R.id.tv_ydh));
        // The trace has two entries; the like list below loads separately and is waited for on its
        // own.
        assertEquals(2, ((RecyclerView) signed.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        waitFor(() -> ((RecyclerView) signed.findViewById(R.id.rv_like)).getAdapter().getItemCount() > 1);

        LogisticsProcessActivity unshipped = launch(LogisticsProcessActivity.class, new Intent().putExtra("order_id", orderIn(20)));
        // The order from orderIn(20) has no trace, so only the message in tv_wlzt is checked.
        waitFor(() -> text(unshipped, R.id.tv_wlzt).equals("查询不到物流，请联系商家！"));
    }
}
