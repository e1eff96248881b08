package cn.obmelix.cranemachine.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.fragment.ShopcarFragment;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentService;
import stubserver.StubServer;

/**
 * The shop tests: a fresh backend stand-in per test, signed in as the seeded user 13800000001
 * (cart, address, orders in every state); screens are driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login("13800000001", "a123456");
    }

    @After
    public void stopServer() {
        PaymentService.paid = false;
        server.stop();
    }

    /** Signs in on the stand-in and keeps the token where the app reads it. */
    protected static void login(String phone, String password) throws Exception {
        JsonObject body = post("/app/login/checkLogin", "\"login_type\":\"2\",\"username\":\"" + phone + "\",\"password\":\"" + password + "\"");
        UserHelper.get().saveToken(body.get("token").getAsString());
        UserHelper.get().saveUserInfo(new Gson().fromJson("{\"body\":" + body + "}", LoginBean.class));
    }

    /** A request to the stand-in as the signed-in user (setting up state); returns the reply's body. */
    protected static JsonObject post(String path, String bodyFields) throws Exception {
        String json = "{\"head\":{\"token\":\"" + UserHelper.get().getToken() + "\"},\"body\":{" + bodyFields + "}}";
        Request request = new Request.Builder().url(System.getProperty(StubServer.PROPERTY) + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonElement body = JsonParser.parseString(response.body().string()).getAsJsonObject().get("body");
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        }
    }

    /**
     * Picks a photo for a slot as the user does: the slot, "从相册选择", the album's answer (a picture
     * the test supplies), then the cropper's answer; the screen uploads it.
     */
    protected static void pickPhoto(Activity activity, View slot) throws Exception {
        click(slot);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent album = nextStarted();
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = nextStarted();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (answers of the stand-in arrive there) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks after the app's 500 ms fast-click guard has passed. */
    protected static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks again (after the fast-click guard) until the condition holds, e.g. until data it needs has loaded. */
    protected static void clickUntil(View view, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            click(view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The dialog on screen now, or null. */
    protected static android.app.Dialog dialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Id of one of the seeded user's orders in that state (the stand-in numbers its records from 5001). */
    protected String orderIn(int state) {
        for (int id = 5001; id < 5400; id++) {
            JsonObject order = server.order(String.valueOf(id));
            if (order != null && order.get("mem_id").getAsInt() == 1 && order.get("order_state").getAsInt() == state) {
                return String.valueOf(id);
            }
        }
        throw new AssertionError("no order in state " + state);
    }

    /** Main screen, cart tab, once the seeded cart shows; returns the tab's view. */
    protected static View openCartTab() throws Exception {
        Main2Activity main = launch(Main2Activity.class, new Intent());
        click(((ViewGroup) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(3));
        View cart = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopcarFragment) {
                cart = f.getView();
            }
        }
        View root = cart;
        waitFor(() -> find(root, "纯棉圆领T恤") != null && find(root, "赣南脐橙") != null);
        return cart;
    }

    /** The TextView under root showing exactly that text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (child of its RecyclerView) showing that text. */
    static View rowOf(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
