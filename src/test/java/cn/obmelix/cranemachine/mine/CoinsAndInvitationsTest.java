/*
 * Checks the coin balance screen with its paged bill list, and the invitation screens: showing and
 * sharing one's own code, the invitee list and entering another code. Both tests work on the JSON
 * from me(), padding or reading its arrays so that the screens' loads and the server-side effects
 * can be checked.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.mine.activity.InputInvitationCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.InvitationCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.InvitationsucceseActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyBillsActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyCoinsActivity;

import com.google.gson.JsonArray;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Coins and the paged bills; my invitation code, entering one, the invitees. */
public class CoinsAndInvitationsTest extends MineTestBase {

    @Test
    public void coinsAndPagedBills() throws Exception {
        // The bills are padded to 18 by copying the first one, so one page of 15 fills and a
        // load-more brings the last 3.
        JsonArray bills = me().getAsJsonArray("bills");
        while (bills.size() < 18) {
            bills.add(bills.get(0).deepCopy());
        }
        MyCoinsActivity coins = launch(MyCoinsActivity.class);
        // The name shows up once the profile has loaded, so the balance below is checked only
        // after that.
        waitFor(() -> text(coins, R.id.tv_name).equals("小明"));
        // The screen shows the coin value formatted by Utils.tos, so the expected text goes
        // through the same call.
        assertEquals(Utils.tos(me().get("coin").getAsString()), text(coins, R.id.child_coin));
        click(coins, R.id.tv_menu);
        MyBillsActivity list = follow(coins, MyBillsActivity.class);
        View root = list.getWindow().getDecorView();
        list(root, R.id.recyclerView, 15);
        ((TwinklingRefreshLayout) list.findViewById(R.id.refreshLayout)).startLoadMore();
        // 15 rows plus the 3 left over give 18 after the load-more.
        list(root, R.id.recyclerView, 18);
    }

    @Test
    public void invitationCodeIsSharedAndAnotherOneEntered() throws Exception {
        InvitationCodeActivity mine = launch(InvitationCodeActivity.class);
        waitFor(() -> text(mine, R.id.tv_yqm).equals("XM0001"));
        assertEquals("1", text(mine, R.id.tv_people));
        assertEquals("20.00", text(mine, R.id.tv_money)); // one invitee, at the 20 the screen states
        // SHARED is cleared first so that its first entry can only come from this share.
        ShareAction.SHARED.clear();
        click(mine, R.id.btn_share);
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // The first platform in the share grid is expected to be WEIXIN.
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        waitFor(() -> !ShareAction.SHARED.isEmpty());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());

        InvitationsucceseActivity invited = launch(InvitationsucceseActivity.class);
        list(invited.getWindow().getDecorView(), R.id.rl_jl, 1);
        assertEquals("1", text(invited, R.id.tv_people));

        InputInvitationCodeActivity input = launch(InputInvitationCodeActivity.class);
        ((EditText) input.findViewById(R.id.et_invitation)).setText("XH0002");
        click(input, R.id.btn_submit);
        toast("提交成功");
        // Submitting "XH0002" leaves 2 in the user's inviter field.
        assertEquals(2, me().get("inviter").getAsInt());
    }
}
