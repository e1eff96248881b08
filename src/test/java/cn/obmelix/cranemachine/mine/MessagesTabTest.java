package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.helper.PushHelper;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.fragment.MessgeFragment;
import cn.obmelix.cranemachine.view.messge.AccountActivity;
import cn.obmelix.cranemachine.view.messge.DiscountActivity;
import cn.obmelix.cranemachine.view.messge.InteractionActivity;
import cn.obmelix.cranemachine.view.messge.LogisticsActivity;
import cn.obmelix.cranemachine.view.messge.WeighSiteActivity;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 13, jobs 1 and 7: the Messages tab with its counters, and the push registration feeding them. */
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
        assertEquals("99+", text(root, R.id.tv_numcz));
        assertEquals(View.GONE, root.findViewById(R.id.tv_numyh).getVisibility());

        int[] entries = {R.id.rl_zhtz, R.id.rl_yhhd, R.id.rl_wlxx, R.id.rl_xccz, R.id.rl_zxly};
        Class<?>[] screens = {AccountActivity.class, DiscountActivity.class, LogisticsActivity.class,
                WeighSiteActivity.class, InteractionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(root.findViewById(entries[i]));
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) screens[i];
            if (i == 0) {
                follow(messages.getActivity(), screen); // opening the notices resets their counter
            } else {
                Screens.started(messages.getActivity(), screen);
            }
        }
        messages.fresh();
        assertEquals(View.GONE, root.findViewById(R.id.tv_numzh).getVisibility());
    }

    @Test
    public void pushRegistrationAndAPushedNoticeCountIt() throws Exception {
        waitFor(() -> PushHelper.get().getDeviceToken() != null);
        MessgeFragment messages = tab(2, MessgeFragment.class);
        boolean[] alias = new boolean[1];
        waitFor(() -> {
            PushAgent.getInstance(RuntimeEnvironment.getApplication()).removeAlias(UserHelper.get().getId(), "待定",
                    (ok, message) -> alias[0] = ok);
            return alias[0];
        });
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("cn.obmelix.cranemachine.app.UmAppRegister").putExtra("type", "2"));
        waitFor(() -> messages.getView().findViewById(R.id.tv_numyh).getVisibility() == View.VISIBLE);
        assertEquals("1", text(messages.getView(), R.id.tv_numyh));
        assertTrue(messages.getActivity().findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
    }
}
