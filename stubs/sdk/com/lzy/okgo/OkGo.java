package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in of OkGo 3 (not served by Maven Central): requests handed on to one OkHttp client.
 */
public class OkGo {
    private static final OkHttpClient sClient = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
