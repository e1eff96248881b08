/*
 * Opens the articles list from the home tab's news teaser once that view is enabled, then follows
 * into ArticActivity. It checks the screen title and that two articles are listed, then taps the
 * second and expects HomeBannerDetailActivity to load that article's page from the server.
 */
package cn.obmelix.cranemachine.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.view.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Articles, opened from the home tab's news teaser, and an article's page. */
@RunWith(RobolectricTestRunner.class)
public class ArticActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.fresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstArticleHeadsTheListAndAnArticleOpensItsPage() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The teaser is tapped only once it exists and is enabled, which the test uses as its sign
        // that the home data is in.
        Screens.waitFor(() -> main.findViewById(R.id.ll_hot) != null && main.findViewById(R.id.ll_hot).isEnabled());
        Screens.tap(main.findViewById(R.id.ll_hot));
        ArticActivity articles = Screens.follow(main, ArticActivity.class);

        RecyclerView list = articles.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("凡真快报", ((TextView) articles.findViewById(R.id.tv_title)).getText().toString());
        // Position 0 is read through tv_name and position 1 through tv_title, so the first article
        // uses a different item layout from the rest.
        assertEquals("如何挑选当季水果", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // The second row may not be laid out yet when the count reaches two, so its holder is
        // polled for.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("海鲜保鲜小技巧", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());

        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView);
        HomeBannerDetailActivity page = Screens.follow(articles, HomeBannerDetailActivity.class);
        // As on the banner page, the URL is the server's base address plus the article's path.
        assertEquals(System.getProperty(StubServer.PROPERTY) + "/h5/article_2",
                shadowOf((WebView) page.findViewById(R.id.wb_detail)).getLastLoadedUrl());
    }
}
