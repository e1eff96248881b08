/*
 * Opens the main screen on its fifth bottom tab and waits until the Mine fragment has filled its
 * header from the backend, then checks the name, coin line, order counters and the phone kept by
 * the session. It then clicks each of 21 entries in turn and checks that each click started the
 * paired screen with the expected integer "type" extra. The ids, screens and types arrays are read
 * by the same index, so their entries must stay in step.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.fragment.MineFragment;
import cn.obmelix.cranemachine.view.mine.activity.AboutUsActivity;
import cn.obmelix.cranemachine.view.mine.activity.AboutstopActivity;
import cn.obmelix.cranemachine.view.mine.activity.AcountActivity;
import cn.obmelix.cranemachine.view.mine.activity.AddressListActivity;
import cn.obmelix.cranemachine.view.mine.activity.BrowsefootprintsActivity;
import cn.obmelix.cranemachine.view.mine.activity.InputInvitationCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.InvitationCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.InvitationsucceseActivity;
import cn.obmelix.cranemachine.view.mine.activity.MimeProblemActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyBillsActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyCoinsActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyInformaticaActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.obmelix.cranemachine.view.mine.activity.RefundActivity;
import cn.obmelix.cranemachine.view.mine.activity.SystemSettingActivity;

import org.junit.Test;

/** The Mine tab's header and its menu entries. */
public class MineTabTest extends MineTestBase {

    @Test
    public void headerShowsTheUserAndEachEntryOpensItsScreen() throws Exception {

        // Index 4 is the fifth child of the bottom switcher; tab() fails if no MineFragment is
        // attached after that click.
        MineFragment mine = tab(4, MineFragment.class);
        View root = mine.getView();
        // The counters are filled by a request, so waiting for the first one to read "1" ensures
        // the asserts below see loaded data rather than layout defaults.
        waitFor(() -> text(root, R.id.tv_paymentcount).equals("1"));
        assertEquals("小明", text(root, R.id.name));
        // The coin line is derived from the server's own value, so the expected text follows the
        // seeded data instead of a fixed number.
        assertEquals(Utils.tos(me().get("coin").getAsString()) + "凡真币", text(root, R.id.ID));
        assertEquals("1", text(root, R.id.tv_delivercount));
        assertEquals("1", text(root, R.id.tv_takedeliverycount));
        assertEquals("1", text(root, R.id.tv_evaluatecount));
        assertEquals("13800000001", UserHelper.get().getPhone());

        // ids[i] is clicked and screens[i] must be the screen it starts; both arrays hold 21
        // entries, and image and nameorid both lead to the profile screen.
        int[] ids = {R.id.image, R.id.nameorid, R.id.myCoins_item, R.id.myBill, R.id.myOrder, R.id.myChild,
                R.id.myInvitation, R.id.inputInvitation, R.id.Address, R.id.account, R.id.feedback, R.id.setting,
                R.id.aboutmine, R.id.ll_payment, R.id.ll_deliver, R.id.ll_takedelivery, R.id.ll_evaluate, R.id.ll_refund,
                R.id.ll_followstop, R.id.ll_browsefootprints, R.id.ll_invitationsuccese};
        Class<?>[] screens = {MyInformaticaActivity.class, MyInformaticaActivity.class, MyCoinsActivity.class,
                MyBillsActivity.class, OrderActivity.class, OrderActivity.class, InvitationCodeActivity.class,
                InputInvitationCodeActivity.class, AddressListActivity.class, AcountActivity.class, MimeProblemActivity.class,
                SystemSettingActivity.class, AboutUsActivity.class, OrderActivity.class, OrderActivity.class,
                OrderActivity.class, OrderActivity.class, RefundActivity.class, AboutstopActivity.class,
                BrowsefootprintsActivity.class, InvitationsucceseActivity.class};
        // Only 17 entries: the first 13 expect 0, and ll_payment, ll_deliver, ll_takedelivery and
        // ll_evaluate (indexes 13 to 16) expect 1 to 4.
        int[] types = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4};
        for (int i = 0; i < ids.length; i++) {
            click(root.findViewById(ids[i]));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            // From index 17 on (ll_refund and later) there is no entry, so 0 is expected; for
            // example i = 18, ll_followstop, checks that AboutstopActivity got no "type", or a
            // "type" of 0.
            int type = i < types.length ? types[i] : 0;
            assertEquals(type, Screens.started(mine.getActivity(), screen).getIntExtra("type", 0));
        }
    }
}
