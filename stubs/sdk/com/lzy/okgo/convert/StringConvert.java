package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in of OkGo 3 (see com.lzy.okgo.OkGo): reads an answer's body as text (null when it has
 * none).
 */
public class StringConvert {
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
