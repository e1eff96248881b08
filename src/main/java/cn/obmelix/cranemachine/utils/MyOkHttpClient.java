/*
 * Wraps one shared OkHttp client that posts requests and passes parsed results to a callback on
 * the thread that created the instance. getInstance builds the client once and can redirect every
 * request to a server named by a system property. asyncPostjs and asyncPost enqueue a POST, read
 * the body on OkHttp's thread, then post to the handler. The handler reads the code and message
 * fields: codes 1 and 200 go to onSuccess with the body parsed by Gson into the given class, and
 * other codes go to onFailed. asyncPostjs also sends the user to the login screen on codes 300,
 * 303 and 505.
 */
package cn.obmelix.cranemachine.utils;

import android.content.Intent;
import android.os.Handler;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyOkHttpClient {

    private static MyOkHttpClient myOkHttpClient;
    private OkHttpClient okHttpClient = null;
    /**
     * Created together with the instance, so it stays null until getInstance has run.
     */
    public static ExecutorService mExecutorService;
    /**
     * Bound to the Looper of the thread that runs the constructor; every callback in this class
     * runs on that thread.
     */
    private Handler handler;

    private MyOkHttpClient() {
        // System property cranemachine.server (a base URL) sends every request there, path kept.
        final HttpUrl server = HttpUrl.parse(System.getProperty("cranemachine.server", ""));
        // Connect and write time out after 5 seconds; the pool keeps up to 8 idle connections,
        // each for up to 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS));
        // Only scheme, host and port are replaced, so the request's query string is kept too; any
        // path in the property itself is ignored.
        if (server != null) builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build()));
        okHttpClient = builder.build();
        mExecutorService = Executors.newCachedThreadPool();
        // new Handler() takes the current thread's Looper and throws if that thread has none, so
        // the first getInstance call must come from a Looper thread such as the main thread.
        handler = new Handler();
    }

    /**
     * Creates the instance lazily under the class lock; once it exists, later calls return it
     * without locking.
     */
    public static MyOkHttpClient getInstance() {
        if (myOkHttpClient == null) {
            synchronized (MyOkHttpClient.class) {
                if (myOkHttpClient == null) {
                    myOkHttpClient = new MyOkHttpClient();
                }
            }
        }
        return myOkHttpClient;
    }

    /** The client every request goes through; OkGo's too (see WrapHttpProtocol). */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    /**
     * Sends json as the body with media type application/json; FormBody.create here is the
     * inherited RequestBody.create, so no form encoding happens.
     */
    public <T> void asyncPostjs(String url, String json, final Class<T> clazz, final HttpCallBack httpCallBack) {
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Every transport failure is reported as code 500 with a fixed message; the
                // IOException's own text is not passed on.
                if (httpCallBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String message = e.getMessage();
                            ErrorMsgException errorMsgException = new ErrorMsgException("连接服务器失败，请检查网络", 500);
                            httpCallBack.onFailed(500, errorMsgException);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's thread before posting, because reading the body is blocking I/O
                // and the body can be consumed only once. With a null callback the body is still
                // read and then dropped.
                final String text = response.body().string();
                if (httpCallBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject jsonObject = new JSONObject(text);
                                // Both code and message must be present even on success. A missing
                                // field, non-JSON text or a Gson failure ends in the Throwable
                                // catch as code 400.
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("message");
                                if (code == 1 || code == 200) {
                                        // For example, a body {"code":200,"message":"ok",...} is
                                        // parsed whole into clazz and passed to onSuccess.
                                        T t = new Gson().fromJson(text, clazz);
                                        // Exceptions thrown by the callback are swallowed, so they
                                        // are not reported again as a 400 failure.
                                        try {
                                            httpCallBack.onSuccess(t);
                                        }catch (Exception er){
                                        }
                                } else {
                                    if (
                                            code == 300
                                                    || code == 505
                                                    || code == 303
                                                    ) {
                                        ErrorMsgException errorMsgException = new ErrorMsgException(msg, code);
                                        try {
                                            httpCallBack.onFailed(code, errorMsgException);
                                        }catch (Exception er){
                                        }
                                        // The caller is told first, then the login screen opens;
                                        // NEW_TASK with CLEAR_TASK clears the existing task. When
                                        // Main2Activity.instance is set, the screen is started for
                                        // a result with Utils.MAIN2ACTIVITYCODE; otherwise it
                                        // starts from the application context.
                                        if (Main2Activity.instance != null) {
                                            Intent intent = new Intent(Main2Activity.instance, MailLoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            Main2Activity.instance.startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
                                        } else {
                                            Intent intent = new Intent(App.getContext(), MailLoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            App.getContext().startActivity(intent);
                                        }
                                    } else {
                                        ErrorMsgException errorMsgException = new ErrorMsgException(msg, code);
                                        try {
                                            httpCallBack.onFailed(code, errorMsgException);
                                        }catch (Exception er){
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                String message = e.getMessage();
                                // The 400 failure carries the exception's own message, which can
                                // be null.
                                ErrorMsgException errorMsgException = new ErrorMsgException(message, 400);
                                try {
                                    httpCallBack.onFailed(400, errorMsgException);
                                }catch (Exception er){
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Posts a body the caller built. Codes other than 1 and 200 go straight to onFailed with the
     * server's code and message, with no login redirect.
     */
    public <T> void asyncPost(String url, RequestBody formBody, final Class<T> clazz, final HttpCallBack httpCallBack) {
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (httpCallBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ErrorMsgException errorMsgException = new ErrorMsgException("连接服务器失败，请检查网络", 500);
                            httpCallBack.onFailed(500, errorMsgException);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text = response.body().string();
                if (httpCallBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(text);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("message");
                                if (code == 1 || code == 200) {
                                    T t = new Gson().fromJson(text, clazz);
                                    try {
                                        httpCallBack.onSuccess(t);
                                    }catch (Exception er){
                                    }
                                } else {
                                    ErrorMsgException errorMsgException = new ErrorMsgException(msg, code);
                                    // Exceptions from the callback are swallowed here, so the
                                    // catch below does not report them again.
                                    try {
                                        httpCallBack.onFailed(code, errorMsgException);
                                    }catch (Exception er){
                                    }
                                }
                            } catch (Throwable r) {
                                String message = r.getMessage();
                                // Parse failures report a fixed message with code 400; this
                                // onFailed call is not wrapped, so an exception it throws reaches
                                // the handler's thread.
                                ErrorMsgException errorMsgException = new ErrorMsgException("服务器异常", 400);
                                httpCallBack.onFailed(400, errorMsgException);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Methods run on the handler's thread. errorType is 500 for transport failures, 400 for
     * unreadable responses, and the server's code otherwise. The post methods take the raw type,
     * so the compiler does not check that T matches clazz.
     */
    public interface HttpCallBack<T> {
        void onSuccess(T t);

        void onFailed(int errorType, ErrorMsgException errorMsgException);
    }

    /**
     * Interrupts the tasks on the shared executor and stops it for good. Calls enqueued on OkHttp
     * run on OkHttp's own dispatcher, so they are not affected. getInstance must have run first,
     * or the pool is still null.
     */
    public static void stopAll() {
        mExecutorService.shutdownNow();
    }

}
