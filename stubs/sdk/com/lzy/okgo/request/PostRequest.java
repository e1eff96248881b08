package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in of OkGo 3 (see com.lzy.okgo.OkGo): a form POST, run by OkHttp.
 */
public class PostRequest {
    private final String mUrl;
    private HttpHeaders mHeaders;
    private HttpParams mParams;

    public PostRequest(String url) {
        mUrl = url;
    }

    /**
     * Replaces any headers set before; OkGo's request adds them to those it holds, and
     * params(HttpParams) does the same.
     */
    public PostRequest headers(HttpHeaders headers) {
        mHeaders = headers;
        return this;
    }

    public PostRequest params(HttpParams params) {
        mParams = params;
        return this;
    }

    /** Blocks until the answer comes. */
    public Response execute() throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (mParams != null) {
            for (Map.Entry<String, List<String>> param : mParams.urlParamsMap.entrySet()) {
                for (String value : param.getValue()) {
                    body.add(param.getKey(), value);
                }
            }
        }
        Request.Builder request = new Request.Builder().url(mUrl).post(body.build());
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.headersMap.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        return OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute();
    }
}
