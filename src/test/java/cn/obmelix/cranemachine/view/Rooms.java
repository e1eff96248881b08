package cn.obmelix.cranemachine.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.dlc.imsdk.event.MessageEvent;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.obmelix.cranemachine.txim.MessageFactory;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Shared steps of the room and game tests: backend stand-in, login, a second IM user, waiting. */
final class Rooms {
    static final TIMCallBack OK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    private Rooms() {
    }

    /** Starts the stand-in and logs the seeded user with this phone in (password a123456). */
    static StubServer startAs(String phone) throws Exception {
        StubServer server = StubServer.start();
        TIMManager.getInstance().addMessageListener(MessageEvent.getInstance());
        LoginBean[] bean = new LoginBean[1];
        LoginNetWorkHttp.get().phoneLogin(2, phone, "a123456", new MyOkHttpClient.HttpCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                bean[0] = loginBean;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        waitFor(() -> bean[0] != null);
        UserHelper.get().saveUserInfo(bean[0]);
        return server;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        for (long end = System.nanoTime() + 10_000_000_000L; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The commands a booth has had, read under the stand-in's lock (it appends while serving). */
    static String commands(StubServer server, String boothId) {
        synchronized (server) {
            return server.booth(boothId).getAsJsonArray("commands").toString();
        }
    }

    /** Opens a booth as a list does (Main2Activity.goToRoom) and builds the screen it starts. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, String boothId, String type, String goodsId)
            throws ReflectiveOperationException {
        allowClick();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Main2Activity.goToRoom(boothId, false, type, host, goodsId);
        return Robolectric.buildActivity(screen, next(host)).setup();
    }

    /**
     * Taps the view. ButterKnife's click guard is static and re-armed through the main looper, so a
     * guard left from an earlier tap is lifted first.
     */
    static void click(View view) {
        rearmClicks();
        view.performClick();
    }

    static void rearmClicks() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the next Utils.isFastClick() pass, as if the user waited. */
    static void allowClick() throws ReflectiveOperationException {
        java.lang.reflect.Field last = cn.obmelix.cranemachine.utils.Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The next screen the activity starts (waiting for it). */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The view's text once shown. */
    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Another IM client (another phone), logged in as this user and a member of the group. */
    static TIMManager otherUser(String identifier, String group) {
        TIMManager me = TIMManager.getInstance(), other = new TIMManager();
        TIMManager.setInstance(other);
        try {
            other.login(identifier, "sig", OK);
            TXGroupMgr.getInstance().joinGroup(group, OK);
        } finally {
            TIMManager.setInstance(me);
        }
        return other;
    }

    /** Messages the other client receives from now on, as TextMsg. */
    static List<TextMsg> inbox(TIMManager client) {
        List<TextMsg> inbox = new ArrayList<>();
        client.addMessageListener(list -> {
            for (TIMMessage m : list) {
                inbox.add(MessageFactory.unzipText(m.getElement(0)));
            }
            return false;
        });
        return inbox;
    }

    /** A request of another app user straight to the stand-in: logs the phone in, then posts body to path. */
    static JsonObject post(String phone, String password, String path, String body) throws IOException {
        String base = System.getProperty(StubServer.PROPERTY);
        JsonObject login = send(base + "/app/login/checkLogin", "{\"head\":{},\"body\":{\"login_type\":2,\"username\":\""
                + phone + "\",\"password\":\"" + password + "\"}}").getAsJsonObject("body");
        return send(base + path, "{\"head\":{\"token\":\"" + login.get("token").getAsString() + "\",\"uid\":\""
                + login.get("uid").getAsString() + "\"},\"body\":" + body + "}");
    }

    private static JsonObject send(String url, String json) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    static void say(TIMManager from, String group, TextMsg msg) {
        from.getConversation(TIMConversationType.Group, group).sendMessage(MessageFactory.makeTextMessage(msg),
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                    }
                });
    }
}
