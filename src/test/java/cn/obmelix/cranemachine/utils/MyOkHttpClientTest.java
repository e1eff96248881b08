/*
 * Runs MyOkHttpClient's request paths end to end against a StubServer started for each test: a
 * signed-in call that fills its bean, a rejected token, and a failure that carries the server's
 * message. Every request goes through call(), which gives the client a callback that writes into a
 * Result, then idles the main looper until that callback has run.
 */
package cn.obmelix.cranemachine.utils;

import android.content.Intent;
import android.os.Looper;

import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.UserInfoBean;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyOkHttpClient against the backend stand-in, pointed at it by the cranemachine.server setting. */
@RunWith(RobolectricTestRunner.class)
public class MyOkHttpClientTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sessionCallWithStoredTokenFillsItsBean() {
        // Logging in by phone and saving the returned bean as user info gives the following
        // getUserInfo call its session.
        UserHelper.get().saveUserInfo(MyOkHttpClientTest.<LoginBean>call(cb -> LoginNetWorkHttp.get().phoneLogin(2, "13800000001", "a123456", cb)).bean);
        UserInfoBean info = MyOkHttpClientTest.<UserInfoBean>call(cb -> MineNetWorkHttp.get().getUserInfo(cb)).bean;
        assertEquals("小明", info.getBody().getMem_name());
        assertEquals("1", info.getBody().getNoPay());
    }

    /**
     * A token the server rejects comes back through onFailed with code 300, and the client also
     * starts MailLoginActivity.
     */
    @Test
    public void badTokenGets300AndOpensTheLoginScreen() {
        UserHelper.get().saveToken("expired");
        // The cast fixes T for the lambda here, where the other calls name it with an explicit
        // type argument.
        assertEquals(300, call((Request<UserInfoBean>) cb -> MineNetWorkHttp.get().getUserInfo(cb)).code);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MailLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failureReachesTheCallerWithTheServersMessage() {
        Result<LoginBean> result = MyOkHttpClientTest.<LoginBean>call(cb -> LoginNetWorkHttp.get().phoneLogin(2, "13800000001", "wrong", cb));
        // A wrong password reaches onFailed, and its exception carries the server's text.
        assertEquals("密码错误", result.error.getMessage());
    }

    /**
     * Lets call() take any client method that accepts an HttpCallBack, written as a lambda.
     */
    interface Request<T> {
        void send(MyOkHttpClient.HttpCallBack<T> callback);
    }

    /**
     * Filled by whichever callback runs. done tells an answer from none, because a successful bean
     * could be null and code stays 0 on success.
     */
    static class Result<T> {
        T bean;
        int code;
        ErrorMsgException error;
        boolean done;
    }

    /** Sends the request and idles the main looper until its answer is delivered there. */
    private static <T> Result<T> call(Request<T> request) {
        Result<T> result = new Result<>();
        request.send(new MyOkHttpClient.HttpCallBack<T>() {
            @Override
            public void onSuccess(T bean) {
                result.bean = bean;
                result.done = true;
            }

            @Override
            public void onFailed(int code, ErrorMsgException error) {
                result.code = code;
                result.error = error;
                result.done = true;
            }
        });
        // Polls every 10 ms for up to 10 s and stops as soon as done is set. Idling the main
        // looper runs the callback once the response has been posted there.
        for (long end = System.currentTimeMillis() + 10000; !result.done && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the stand-in", result.done);
        return result;
    }
}
