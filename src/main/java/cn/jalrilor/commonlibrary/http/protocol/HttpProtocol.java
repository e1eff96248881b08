/*
 * Runs blocking HTTP POSTs inside RxJava Observables and turns each JSON reply into a typed object
 * or an ErrorMsgException. Each rxPost variant logs the request and posts, through OkGo or a
 * direct OkHttp client. It then reads the integer code and emits the whole body parsed by Gson
 * when the code is 1 or 200. Otherwise it fails with the server's code and message, and transport
 * or parse failures become code -234. Every Observable passes through a transformer that calls the
 * overridable onTokenError hook on codes 101 and 700. The post methods subscribe on the io
 * scheduler and hand results or failures to a Callback on the Android main thread.
 */
package cn.jalrilor.commonlibrary.http.protocol;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jalrilor.commonlibrary.http.exception.DefaultErrorTranslator;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.http.exception.ErrorTranslator;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpProtocol {

    /**
     * Both switches are constant true, so each rxPost call logs its request and its response or
     * failure through LogPlus.i.
     */
    private static final boolean LOG_REQUEST = true;
    private static final boolean LOG_RESPONSE = true;
    /**
     * Shared formatter for API dates with year-month-day precision.
     */
    public static final SimpleDateFormat API_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built once in the static block. serializeNulls affects only toJson output, while this class
     * uses GSON only to parse replies with fromJson.
     */
    public static final Gson GSON;

    /**
     * Shared OkGo converter that reads an OkHttp response body into a String.
     */
    private static final StringConvert CONVERT = new StringConvert();

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        GSON = gsonBuilder.serializeNulls().create();
    }

    /**
     * Client with a 5-second connect timeout, used only by rxPost1; the other paths go through
     * OkGo or a per-call client.
     */
    private OkHttpClient okHttpClient = null;
    private ErrorTranslator mErrorTranslator;

    public HttpProtocol() {
        // Fallback translator attached to any ErrorMsgException when the caller passes a null
        // translator.
        mErrorTranslator = new DefaultErrorTranslator();
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Executes synchronously, blocking the calling thread until the reply arrives.
     */
    private Response syncPost(String url, HttpHeaders headers, HttpParams params) throws IOException {
        PostRequest request = OkGo.post(url);
        return request.headers(headers)
                .params(params)
                .execute();
    }

    /**
     * Posts, reads the whole body as text, then closes the response. An exception from either step
     * propagates to the catch in rxPost.
     */
    private String syncPostText(String url, HttpHeaders headers, HttpParams params) throws Throwable {
        String result;
        Response response = syncPost(url, headers, params);
        result = CONVERT.convertResponse(response);
        response.close();
        return result;
    }

    /**
     * Same reading and closing, for a response already executed elsewhere; the JSON-body rxPost
     * uses it.
     */
    private String syncPostText(Response response) throws Throwable {
        String result;
        result = CONVERT.convertResponse(response);
        response.close();
        return result;
    }

    /**
     * Form POST through OkGo. The reply must be a JSON object with an int code and a string msg,
     * and a missing key throws JSONException, which ends as code -234.
     */
    protected <T> Observable<T> rxPost(String url,
                                       HttpHeaders headers,
                                       @Nullable HttpParams params,
                                       final Class<T> clazz,
                                       final ErrorTranslator translator) {
        // Nothing is sent until subscription, and the blocking call runs on whichever thread
        // subscribes. The Observable is wrapped by the onTokenError transformer before it is
        // returned.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                // Computed before the try so failure messages can include it. It is null when
                // params is null or lacks api_name.
                String api = getApiName(headers, params);
                ErrorMsgException errorMsgException;
                logRequest(url, api, params);
                // flag records that the body parsed and was logged, so the catch does not log an
                // already logged reply a second time as an error.
                boolean flag = false;
                try {
                    String responseText = HttpProtocol.this.syncPostText(url, headers, params);

                    JSONObject resultJb = new JSONObject(responseText);
                    int code = resultJb.getInt("code");
                    String msg = resultJb.getString("msg");
                    flag = true;
                    logResponse(url, api, responseText);
                    // Success hands the whole reply, not a nested field, to Gson, so clazz must
                    // mirror the full JSON envelope. The subscriber then gets one onNext followed
                    // by onComplete.
                    if (code == 1 || code == 200) {
                        T t = GSON.fromJson(responseText, clazz);
                        e.onNext(t);
                        e.onComplete();
                        return;
                    } else if (TextUtils.isEmpty(msg)) {
                        errorMsgException = new ErrorMsgException("api=" + api + ",code=" + code, code);
                    } else {
                        errorMsgException = new ErrorMsgException(msg, code);
                    }
                } catch (Throwable throwable) {
                    if (!flag) {
                        logResponse(url, api, throwable.toString());
                    }
                    // Any throwable, network or parse, becomes code -234. With api null and an
                    // IOException whose message is timeout, the message is api=null,timeout, which
                    // DefaultErrorTranslator renders as 接口异常,api=null,timeout.
                    errorMsgException = new ErrorMsgException(-234, "api=" + api + "," + throwable.getMessage(), throwable);
                }
                // The per-call translator wins. Otherwise the instance default is attached, so
                // later handlers can fetch one through getTranslator.
                errorMsgException.setTranslator(translator == null ? mErrorTranslator : translator);
                // Once the subscriber has disposed, an onError would be undeliverable and would go
                // to RxJava's global error handler, so a no-op onComplete is issued instead.
                if (!e.isDisposed()) {
                    e.onError(errorMsgException);
                } else {
                    e.onComplete();
                }
            }
        }).compose(this.<T>onTokenError(clazz));
    }

    /**
     * Posts a raw JSON string with the instance OkHttp client. Unlike rxPost, it reads the error
     * text from the message key, and an empty message yields an empty exception message rather
     * than a synthesized one.
     */
    protected <T> Observable<T> rxPost1(String url,
                                        HttpHeaders headers,
                                        @Nullable String params,
                                        final Class<T> clazz,
                                        final ErrorTranslator translator) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                // No params are passed, so getApiName returns null here, and logs and -234
                // messages show api=null.
                String api = getApiName(headers, null);
                ErrorMsgException errorMsgException;
                logRequest(url, api, null);
                boolean flag = false;
                try {
                    // The request carries only the URL and this JSON body.
                    RequestBody body1 = FormBody.create(MediaType.parse("application/json"), params);
                    Request request = new Request.Builder().url(url)
                            .post(body1)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    // The body is read fully here, and the parsing and success or error handling
                    // below mirror rxPost.
                    String responseText = response.body().string();
                    JSONObject resultJb = new JSONObject(responseText);
                    int code = resultJb.getInt("code");
                    String msg = resultJb.getString("message");
                    flag = true;
                    logResponse(url, api, responseText);
                    if (code == 1 || code == 200) {
                        T t = GSON.fromJson(responseText, clazz);
                        e.onNext(t);
                        e.onComplete();
                        return;
                    } else if (TextUtils.isEmpty(msg)) {
                        errorMsgException = new ErrorMsgException("", code);
                    } else {
                        errorMsgException = new ErrorMsgException(msg, code);
                    }
                } catch (Throwable throwable) {
                    if (!flag) {
                        logResponse(url, api, throwable.toString());
                    }
                    errorMsgException = new ErrorMsgException(-234, "api=" + api + "," + throwable.getMessage(), throwable);
                }
                errorMsgException.setTranslator(translator == null ? mErrorTranslator : translator);
                if (!e.isDisposed()) {
                    e.onError(errorMsgException);
                } else {
                    e.onComplete();
                }
            }
        }).compose(this.<T>onTokenError(clazz));
    }

    /**
     * Sends data as a JSON body through a freshly built OkHttp client with a 5-second connect
     * timeout. params are only logged and used for the api name, not sent.
     */
    protected <T> Observable<T> rxPost(String url,
                                       HttpHeaders headers,
                                       @Nullable HttpParams params,
                                       final String data,
                                       final Class<T> clazz,
                                       final ErrorTranslator translator) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                String api = getApiName(headers, params);
                ErrorMsgException errorMsgException;
                logRequest(url, api, params);
                boolean flag = false;
                try {
                    RequestBody body1 = FormBody.create(MediaType.parse("application/json"), data);
                    Request request = new Request.Builder().url(url)
                            .post(body1)
                            .build();
                    Response response = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .build()
                            .newCall(request).execute();
                    // syncPostText reads and closes the response before the JSON is parsed.
                    String responseText = syncPostText(response);
                    JSONObject resultJb = new JSONObject(responseText);
                    int code = resultJb.getInt("code");
                    String msg = resultJb.getString("msg");
                    flag = true;
                    logResponse(url, api, responseText);
                    if (code == 1 || code == 200) {
                        T t = GSON.fromJson(responseText, clazz);
                        e.onNext(t);
                        e.onComplete();
                        return;
                    } else if (TextUtils.isEmpty(msg)) {
                        errorMsgException = new ErrorMsgException("api=" + api + ",code=" + code, code);
                    } else {
                        errorMsgException = new ErrorMsgException(msg, code);
                    }
                } catch (Throwable throwable) {
                    if (!flag) {
                        logResponse(url, api, throwable.toString());
                    }
                    errorMsgException = new ErrorMsgException(-234, "api=" + api + "," + throwable.getMessage(), throwable);
                }
                errorMsgException.setTranslator(translator == null ? mErrorTranslator : translator);
                if (!e.isDisposed()) {
                    e.onError(errorMsgException);
                } else {
                    e.onComplete();
                }
            }
        }).compose(this.<T>onTokenError(clazz));
    }

    /**
     * An omitted headers argument becomes null, and so does an omitted translator, which later
     * falls back to mErrorTranslator.
     */
    protected <T> Observable<T> rxPost(String url,
                                       @Nullable HttpParams params,
                                       final Class<T> clazz,
                                       final ErrorTranslator translator) {
        return rxPost(url, null, params, clazz, translator);
    }

    /**
     * Same delegation for the JSON-string variant, with null headers.
     */
    protected <T> Observable<T> rxPost1(String url,
                                        @Nullable String params,
                                        final Class<T> clazz,
                                        final ErrorTranslator translator) {
        return rxPost1(url, null, params, clazz, translator);
    }

    protected <T> Observable<T> rxPost(String url,
                                       @Nullable HttpParams params,
                                       final Class<T> clazz) {
        return rxPost(url, params, clazz, null);
    }

    protected <T> Observable<T> rxPost1(String url,
                                        @Nullable String params,
                                        final Class<T> clazz) {
        return rxPost1(url, params, clazz, null);
    }

    /**
     * Calls {@link #onTokenError(ErrorMsgException)} when the error code is 101 or 700.
     */
    private <T> ObservableTransformer<T, T> onTokenError(final Class<T> clazz) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                return upstream.doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ErrorMsgException) {
                            ErrorMsgException errorMsgException = ((ErrorMsgException) throwable);
                            if (errorMsgException.getCode() == 101 || errorMsgException.getCode() == 700) {
                                LogPlus.e("token错误");
                                onTokenError(errorMsgException);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Hook for token errors; subclasses may override.
     */
    protected void onTokenError(ErrorMsgException errorMsgException) {

    }

    protected <T> void post(String url,
                            @Nullable HttpParams params,
                            final Class<T> clazz,
                            @android.support.annotation.NonNull final Callback<T> callback,
                            final ErrorTranslator translator) {
        // Requests run on the io scheduler and results arrive on the main thread. The Disposable
        // is dropped, so the caller cannot cancel.
        rxPost(url, params, clazz, translator).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull T t) {
                        // Exceptions from the callback are printed and swallowed so they do not
                        // escape into the Rx chain.
                        try {
                            callback.onSuccess(t);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // The cast relies on rxPost wrapping its failures in ErrorMsgException.
                        // The callback gets the code, such as -234 for network or parse errors,
                        // along with the exception.
                        ErrorMsgException _e = ((ErrorMsgException) e);
                        try {
                            callback.onFailed(_e.getCode(), _e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same delivery as the form post above, but for the JSON-body rxPost, with headers passed as
     * null.
     */
    protected <T> void post(String url,
                            @Nullable HttpParams params,
                            @Nullable String data,
                            final Class<T> clazz,
                            @android.support.annotation.NonNull final Callback<T> callback,
                            final ErrorTranslator translator) {
        rxPost(url, null, params, data, clazz, translator).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull T t) {
                        try {
                            callback.onSuccess(t);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        ErrorMsgException _e = ((ErrorMsgException) e);
                        try {
                            callback.onFailed(_e.getCode(), _e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    protected <T> void post(String url,
                            @Nullable HttpParams params,
                            final Class<T> clazz,
                            @android.support.annotation.NonNull final Callback<T> callback) {
        // A null translator means failures carry mErrorTranslator.
        post(url, params, clazz, callback, null);
    }

    /**
     * Reads the first api_name value from the URL params and ignores headers. A null params or an
     * absent key throws inside the try and leaves the result null.
     */
    protected String getApiName(HttpHeaders headers, HttpParams params) {
        String api = null;
        try {
            api = params.urlParamsMap.get("api_name").get(0);
        } catch (Exception e) {
            // There is no api field
        }
        return api;
    }

    private void logResponse(String url, String api, String response) {
        if (LOG_RESPONSE) {
            // The api is concatenated as is, so a missing name shows as null in the log.
            String log = "【RESPONSE】url=" + url
                    + "\n【RESPONSE】api=" + api
                    + "\n【RESPONSE】response=" + StringUtil.decode(response);
            LogPlus.i(log);
        }
    }

    private void logRequest(String url, String api, HttpParams params) {
        if (LOG_REQUEST) {
            String log = "【REQUEST】url=" + url
                    + "\n【REQUEST】api=" + api
                    + "\n【REQUEST】request=" + StringUtil.decode(String.valueOf(params));
            LogPlus.i(log);
        }
    }

    /**
     * Each successful post ends in exactly one of these calls on the main thread, and onFailed
     * receives the same code the exception holds.
     */
    public interface Callback<T> {

        void onSuccess(T result);

        void onFailed(int code, ErrorMsgException errorMsgException);
    }
}
