package cn.obmelix.cranemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Going from screen to screen as the app does, waiting for the backend stand-in's answers. */
public final class Screens {
    public static final TIMCallBack IGNORE = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    private static long lastTap;

    private Screens() {
    }

    /**
     * A fresh start: no stored preferences or session (they live in static fields across tests),
     * IM logged out, and a fresh backend stand-in that the app is pointed at.
     */
    public static StubServer fresh() throws IOException {
        PreferenceUtils.clear(RuntimeEnvironment.getApplication());
        UserHelper.get().logout();
        TIMManager.getInstance().logout(IGNORE);
        return StubServer.start();
    }

    /** The IM server takes the user out of group "0" (so that a test sees the app join it). */
    public static void outOfGroupZero(String user) {
        TIMManager app = TIMManager.getInstance();
        TIMManager other = new TIMManager();
        TIMManager.setInstance(other);
        other.login(user, "sig", IGNORE);
        TIMGroupManager.getInstance().quitGroup("0", IGNORE);
        other.logout(IGNORE);
        TIMManager.setInstance(app);
    }

    /** Sends a request as the app's code does and waits for its answer (which must be a success). */
    public static <T> T call(Consumer<MyOkHttpClient.HttpCallBack<T>> request) {
        List<T> answer = new ArrayList<>();
        request.accept(new MyOkHttpClient.HttpCallBack<T>() {
            @Override
            public void onSuccess(T bean) {
                answer.add(bean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** A session left by an earlier login of the user (token, uid, IM signature stored). */
    public static void loggedIn(String phone, String password) {
        LoginBean bean = call(cb -> LoginNetWorkHttp.get().phoneLogin(2, phone, password, cb));
        UserHelper.get().saveToken(bean.getBody().getToken());
        UserHelper.get().saveUserInfo(bean);
    }

    /** Idles the main looper (where MyOkHttpClient delivers answers) until done, at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in 10 s");
            }
            pause(20);
        }
    }

    /** Taps as a user would: half a second after the previous tap (the app drops faster ones). */
    public static void tap(View view) {
        pause(lastTap + 510 - System.currentTimeMillis());
        lastTap = System.currentTimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down in the view's middle, moved dy pixels (down when positive) and lifted. */
    public static void drag(View view, int dy) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(Math.max(millis, 0));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen started (waiting for it), checked to open the given screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the screen the given one started, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }
}
