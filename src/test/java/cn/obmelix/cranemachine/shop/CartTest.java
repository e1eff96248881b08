/*
 * Exercises the cart tab against the seeded two-shop cart, checking each action both on the screen
 * and on the server's cart array, where index 0 holds the oranges and index 1 the T-shirt.
 * Selection and quantity changes update the total and the checkout label; deletion works by long
 * press or in edit mode; rows open the booth screen. Input checks cover checkout with nothing
 * selected, quantities below 1 and a missing spec, and the last test shows that without a token
 * the cart tab opens login.
 */
package cn.obmelix.cranemachine.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;
import cn.obmelix.cranemachine.view.fragment.ShopcarFragment;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.shopcar.GosmiteActivity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cart tab of the main screen (seeded cart: 赣南脐橙 小箱 ×2 at 35.00 in 鲜果小铺,
 * 纯棉圆领T恤 黑色 M ×1 at 59.00 in 潮流服饰馆).
 */
public class CartTest extends ShopTestBase {
    /**
     * Set by openCart(); each test calls it first because the tab's view is created anew per test.
     */
    private View cart;

    private void openCart() throws Exception {
        cart = openCartTab();
    }

    /**
     * The user's cart array on the server, in seeded order: oranges at index 0, the T-shirt at
     * index 1.
     */
    private JsonArray serverCart() {
        return server.user("13800000001").getAsJsonArray("cart");
    }

    @Test
    public void cartByBoothSelectQuantityAndCheckout() throws Exception {
        openCart();
        assertNotNull(find(cart, "鲜果小铺"));
        assertNotNull(find(cart, "潮流服饰馆"));

        View orange = rowOf(cart, "赣南脐橙");
        // Selecting the oranges gives 2 × 35.00 = 70.00 and one selected row.
        click(orange.findViewById(R.id.iv_choosesun));
        assertEquals("￥70.00", text(cart, R.id.tv_hj));
        assertEquals("去结算(1)", text(cart, R.id.tv_gosmit));

        // Adding one makes 3, saved on the server, and the total becomes 3 × 35.00 = 105.00.
        click(orange.findViewById(R.id.iv_add));
        waitFor(() -> text(orange, R.id.tv_sl).equals("3"));
        assertEquals(3, serverCart().get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals("￥105.00", text(cart, R.id.tv_hj));

        // Selecting all adds the T-shirt: 105.00 + 59.00 = 164.00 over two rows.
        click(cart.findViewById(R.id.rb_all));
        assertEquals("去结算(2)", text(cart, R.id.tv_gosmit));
        assertEquals("￥164.00", text(cart, R.id.tv_hj));

        click(cart.findViewById(R.id.tv_gosmit));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(GosmiteActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("cart", next[0].getStringExtra("type"));
        // The checkout screen gets a serialized order in a bundle: two selected items split into
        // two booth lists, one per shop.
        CreateOrderBean.BodyBean order = (CreateOrderBean.BodyBean) next[0].getBundleExtra("bundle").getSerializable("CreateOrderBean");
        assertEquals(2, order.getSelects().size());
        assertEquals(2, order.getBooth_cart_list().size());
    }

    @Test
    public void deleteByLongPressAndInEditMode() throws Exception {
        openCart();
        click(rowOf(cart, "赣南脐橙").findViewById(R.id.iv_choosesun));
        assertEquals("￥70.00", text(cart, R.id.tv_hj));
        // A long press asks for confirmation; the row is removed only after tv_ok.
        rowOf(cart, "赣南脐橙").performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> find(cart, "赣南脐橙") == null);
        assertEquals(1, serverCart().size());
        // The deleted row was the only selected one, so the total falls back to 0.00.
        assertEquals("￥0.00", text(cart, R.id.tv_hj));

        // Edit mode relabels the toggle "完成" and turns the checkout button into a delete button
        // counting the selected rows.
        click(cart.findViewById(R.id.ll_helpe));
        assertEquals("完成", text(cart, R.id.tv_helpe));
        click(rowOf(cart, "纯棉圆领T恤").findViewById(R.id.iv_choosesun));
        assertEquals("删除(1)", text(cart, R.id.tv_gosmit));
        click(cart.findViewById(R.id.tv_gosmit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> serverCart().size() == 0 && find(cart, "纯棉圆领T恤") == null);
    }

    @Test
    public void boothAndItemOpenTheBoothRoom() throws Exception {
        openCart();
        // The shop name's parent view is the booth header row, and clicking it opens the booth
        // screen.
        click((View) find(cart, "鲜果小铺").getParent());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(BroadActivity.class.getName(), next[0].getComponent().getClassName());
        click(rowOf(cart, "纯棉圆领T恤"));
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(BroadActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void withoutTokenTheCartTabOpensLogin() throws Exception {
        UserHelper.get().saveToken("");
        Main2Activity main = launch(Main2Activity.class, new Intent());
        // Screens started while the main screen set itself up are drained so that the next check
        // sees only what the tab click starts.
        while (nextStarted() != null) {
        }
        // Child 3 of the bottom switcher is the cart tab.
        click(((ViewGroup) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(3));
        assertEquals(MailLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void checksNothingSelectedQuantityAndSpecs() throws Exception {
        openCart();
        click(cart.findViewById(R.id.tv_gosmit));
        assertEquals("你还没有选择宝贝", toast());

        View tee = rowOf(cart, "纯棉圆领T恤");
        // Reducing a quantity of 1 leaves it at 1.
        click(tee.findViewById(R.id.iv_reduce));
        assertEquals("1", text(tee, R.id.tv_sl));
        click(tee.findViewById(R.id.tv_sl));
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.intput_et);
        // A quantity of 0 is refused with a toast; an empty input is sent next with no check of
        // its own, and only then is 4 accepted.
        input.setText("0");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt));
        assertEquals("数量必须大于0", toast());
        input.setText("");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt));
        input.setText("4");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt));
        waitFor(() -> text(tee, R.id.tv_sl).equals("4"));
        // The new quantity is saved on the server for the T-shirt at index 1.
        assertEquals(4, serverCart().get(1).getAsJsonObject().get("num").getAsInt());

        View orange = rowOf(cart, "赣南脐橙");
        click(orange.findViewById(R.id.rl_size));
        // The spec sheet loads its options, so the wait lasts until "大箱" is listed.
        waitFor(() -> dialog() != null && find(dialog().findViewById(R.id.rv_spe), "大箱") != null);
        View sheet = dialog().findViewById(R.id.rl_ss);
        click(sheet.findViewById(R.id.tv_gosmit));
        assertEquals("请选择颜色尺码规格", toast());
        click(find(sheet, "大箱"));
        assertEquals("已选：大箱", text(sheet, R.id.tv_yx));
        // Picking "大箱" shows its own price of 62.00 in the sheet.
        assertEquals("￥62.00", text(sheet, R.id.tv_rice));
        click(sheet.findViewById(R.id.tv_gosmit));
        // Confirming the spec swaps the cart item on the server to goods 1022.
        waitFor(() -> serverCart().get(0).getAsJsonObject().get("goods_id").getAsInt() == 1022);
    }
}
