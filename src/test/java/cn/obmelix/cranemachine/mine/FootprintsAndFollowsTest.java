/*
 * Exercises the browsing footprints, grouped by day, and the followed booths, shown in two pager
 * pages: a paged booth list and a list of groups. Each test selects everything through the screen,
 * deletes or unfollows it, and then checks both the emptied JSON array from me() and the list
 * reloaded with 0 rows.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.view.mine.activity.AboutstopActivity;
import cn.obmelix.cranemachine.view.mine.activity.BrowsefootprintsActivity;
import cn.obmelix.cranemachine.view.mine.fragment.AbountShopFragment;
import cn.obmelix.cranemachine.view.mine.fragment.AbountShopTypeFragment;

import com.google.gson.JsonArray;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Footprints by day (select, delete) and the followed booths (paging, unfollow, groups). */
public class FootprintsAndFollowsTest extends MineTestBase {

    @Test
    public void footprintsOfASelectedDayAreDeleted() throws Exception {
        BrowsefootprintsActivity footprints = launch(BrowsefootprintsActivity.class);
        RecyclerView days = list(footprints.getWindow().getDecorView(), R.id.rv, 1);
        // The single day holds two footprints in its nested rv_next list.
        list(days.getChildAt(0), R.id.rv_next, 2);
        click(days.getChildAt(0).findViewById(R.id.ll_chose));
        // Choosing the day also marks the screen-wide iv_select, which is awaited before deleting.
        waitFor(() -> footprints.findViewById(R.id.iv_select).isSelected());
        click(footprints, R.id.tv_gosmit);
        toast("删除成功");
        assertEquals(0, me().getAsJsonArray("browse").size());
        list(footprints.getWindow().getDecorView(), R.id.rv, 0); // the list is loaded again
    }

    @Test
    public void followedBoothsAreUnfollowedAndGroupsShown() throws Exception {
        JsonArray followed = me().getAsJsonArray("follows");
        while (followed.size() < 12) {
            // Taking index size % 2 alternates copies of the first two entries, so the padded 12
            // stay a mix of both.
            followed.add(followed.get(followed.size() % 2).deepCopy());
        }
        AboutstopActivity follows = launch(AboutstopActivity.class);
        ((ViewPager) follows.findViewById(R.id.vp_next)).setCurrentItem(1);
        // The second pager page lists the groups, here 2 of them.
        list(page(follows, AbountShopTypeFragment.class), R.id.rv_type, 2);

        ((ViewPager) follows.findViewById(R.id.vp_next)).setCurrentItem(0);
        View booths = page(follows, AbountShopFragment.class);
        // The booth page loads 10 at a time, so 12 follows show 10 and then all 12 after a
        // load-more.
        list(booths, R.id.rv, 10);
        ((TwinklingRefreshLayout) booths.findViewById(R.id.refreshLayout)).startLoadMore();
        list(booths, R.id.rv, 12);
        click(booths.findViewById(R.id.rb_all));
        click(booths.findViewById(R.id.tv_gosmit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> me().getAsJsonArray("follows").size() == 0);
        list(booths, R.id.rv, 0);
    }

    /**
     * Looks among the activity's support fragments for the first one of the given class and
     * returns its view, so a page can be reached whichever pager position built it. When no such
     * fragment is attached it fails with an AssertionError that names the class.
     */
    private static View page(AboutstopActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
