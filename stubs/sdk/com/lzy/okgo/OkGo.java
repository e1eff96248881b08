package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in of OkGo 3 (not served by Maven Central): requests handed on to one OkHttp client, its
 * own or the one the app sets.
 */
public class OkGo {
    private static final OkGo sInstance = new OkGo();
    private OkHttpClient mClient = new OkHttpClient();

    public static OkGo getInstance() {
        return sInstance;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        mClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
