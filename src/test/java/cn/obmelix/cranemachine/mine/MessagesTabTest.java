/*
 * Checks the Messages tab, the third tab, whose counters come from PreferenceUtils and from
 * pushes. The first test sets counters, checks how each is shown, opens each entry's screen and
 * checks that reopening the notices cleared their counter. The second waits for push registration,
 * pays an unpaid order through its detail screen and expects the resulting push to raise the
 * account notice counter.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.helper.PushHelper;
import cn.obmelix.cranemachine.view.fragment.MessgeFragment;
import cn.obmelix.cranemachine.view.messge.AccountActivity;
import cn.obmelix.cranemachine.view.messge.DiscountActivity;
import cn.obmelix.cranemachine.view.messge.InteractionActivity;
import cn.obmelix.cranemachine.view.messge.LogisticsActivity;
import cn.obmelix.cranemachine.view.messge.WeighSiteActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderDetialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.PaymentService;

/** The Messages tab with its counters, fed by pushes from the backend. */
public class MessagesTabTest extends MineTestBase {

    @Test
    public void entriesShowTheirCountersAndOpenTheirScreens() throws Exception {
        PreferenceUtils.putInt("numzh", 2);
        PreferenceUtils.putInt("numcz", 120);
        MessgeFragment messages = tab(2, MessgeFragment.class);
        View root = messages.getView();
        waitFor(() -> root.findViewById(R.id.tv_numly).getVisibility() == View.VISIBLE);
        assertEquals("1", text(root, R.id.tv_numly));
        assertEquals("2", text(root, R.id.tv_numzh));
        // A counter of 120 is shown as "99+", and a counter that was not set ("tv_numyh") stays
        // hidden.
        assertEquals("99+", text(root, R.id.tv_numcz));
        assertEquals(View.GONE, root.findViewById(R.id.tv_numyh).getVisibility());

        // The entries and the screens they open are paired by index.
        int[] entries = {R.id.rl_zhtz, R.id.rl_yhhd, R.id.rl_wlxx, R.id.rl_xccz, R.id.rl_zxly};
        Class<?>[] screens = {AccountActivity.class, DiscountActivity.class, LogisticsActivity.class,
                WeighSiteActivity.class, InteractionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(root.findViewById(entries[i]));
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) screens[i];
            if (i == 0) {
                // follow is used for the notices because that screen must actually open to clear
                // "numzh"; the other four entries only need the intent they started checked.
                follow(messages.getActivity(), screen); // opening the notices resets their counter
            } else {
                Screens.started(messages.getActivity(), screen);
            }
        }
        // fresh re-reads the counters, so the notices counter cleared above is now hidden.
        messages.fresh();
        assertEquals(View.GONE, root.findViewById(R.id.tv_numzh).getVisibility());
    }

    @Test
    public void aPaidOrderIsPushedAndCountsAsAnAccountNotice() throws Exception {
        // Payment pushes can only arrive once the device token is registered.
        waitFor(() -> PushHelper.get().getDeviceToken() != null);
        MessgeFragment messages = tab(2, MessgeFragment.class);
        // Screens.call turns the callback-based getPayOrder into a direct return, and the first
        // unpaid order it lists is the one paid below.
        OrderBean unpaid = Screens.call(cb -> OrderNetWorkHttp.get().getPayOrder(1, cb));
        OrderDetialActivity order = Robolectric.buildActivity(OrderDetialActivity.class,
                new Intent().putExtra("order_id", unpaid.getBody().get(0).getOrder_id())).setup().get();
        waitFor(() -> text(order, R.id.tv_statue).equals("待支付"));
        click(order, R.id.tv_evaluate);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        // The payment is set to succeed before the dialog is confirmed.
        PaymentService.paid = true;
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        waitFor(() -> messages.getView().findViewById(R.id.tv_numzh).getVisibility() == View.VISIBLE);
        // The push from the paid order raises the account notice counter to 1 and shows the
        // tv_count view of the hosting activity.
        assertEquals("1", text(messages.getView(), R.id.tv_numzh));
        assertTrue(messages.getActivity().findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
    }
}
