/*
 * Builds a page by hand with an EmptyView above a RecyclerView and links them through
 * EmptyRecyclerView. It then drives a MessgervAdapter from empty, to filled by setNewData plus
 * appendData, to cleared with null. Each step checks the empty view's visibility, the texts bound
 * into a row, and the position a row click reports. Every change is followed by idle so that work
 * posted to the main looper runs before the asserts.
 */
package cn.obmelix.cranemachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.modl.bean.MessageCenterBean;
import cn.obmelix.cranemachine.view.adapter.MessgervAdapter;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list of the app filled through BaseRecyclerAdapter: rows bound from the data, appended rows,
 * row clicks with their position, and the empty view while there is nothing to show.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

    @Test
    public void messageListShowsRowsAndReportsClicks() {
        // The bare activity only supplies a window, so that the page set below gets measured and
        // laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        EmptyView empty = new EmptyView(activity, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        page.addView(empty);
        // -1 is MATCH_PARENT. The list needs real height to lay out rows, and getChildCount only
        // counts rows that were laid out.
        page.addView(list, new LinearLayout.LayoutParams(-1, -1));
        activity.setContentView(page);

        MessgervAdapter adapter = new MessgervAdapter();
        EmptyRecyclerView.bind(list, empty);
        list.setAdapter(adapter);
        // This is a one-element array because the anonymous listener can only capture effectively
        // final locals. -1 means no click has happened yet.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                clicked[0] = position;
            }
        });
        idle();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", empty.getText().toString());

        adapter.setNewData(Arrays.asList(message("发货通知", "您的订单已发货", "2018-04-13 10:00")));
        // appendData adds after the row from setNewData, so the appended message is at position 1.
        adapter.appendData(Collections.singletonList(message("优惠活动", "满100减20", "2018-04-14 09:30")));
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        // Both rows fit in the list's height, so exactly two child views exist.
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("优惠活动", ((TextView) second.findViewById(R.id.tv_titlef)).getText().toString());
        assertEquals("满100减20", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2018-04-14 09:30", ((TextView) second.findViewById(R.id.tv_date)).getText().toString());

        // The click must reach the adapter's listener carrying the row's adapter position, here 1.
        second.performClick();
        assertEquals(1, clicked[0]);

        // Null data counts as empty, so the empty view shows again.
        adapter.setNewData(null);
        idle();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Only the three fields the row displays are filled in.
     */
    private static MessageCenterBean.DataBean message(String title, String desc, String ctime) {
        MessageCenterBean.DataBean bean = new MessageCenterBean.DataBean();
        bean.title = title;
        bean.desc = desc;
        bean.ctime = ctime;
        return bean;
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }
}
