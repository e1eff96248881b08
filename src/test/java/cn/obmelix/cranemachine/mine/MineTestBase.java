package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.view.Main2Activity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentService;
import stubserver.StubServer;

/** Mine tab and message centre tests: a fresh backend stand-in, signed in as 13800000001. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.fresh();
        Screens.loggedIn("13800000001", "a123456");
    }

    @After
    public void stopServer() {
        PaymentService.paid = false;
        server.stop();
    }

    /** The seeded user's state on the stand-in. */
    protected com.google.gson.JsonObject me() {
        return server.user("13800000001");
    }

    /** The main screen on the given tab; returns the tab's fragment. */
    protected static <T extends Fragment> T tab(int index, Class<T> type) throws Exception {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(index));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    /** Opens the screen that the given one started, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Screens.follow(from, type);
    }

    /** Clicks once the app's 500 ms fast-click guard has passed. */
    protected static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list once it holds that many rows (and has laid out its first ones). */
    protected static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && (count == 0 || list.getChildCount() > 0));
        return list;
    }

    /**
     * Runs the main looper, its clock moving on (the screens post with delays), until the
     * condition holds; at most 10 s.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request sent so far is answered and its callback has run. */
    protected static void answered() {
        okhttp3.Dispatcher calls = MyOkHttpClient.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with that text. */
    protected static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
