package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Stand-in of OkGo 3 (see com.lzy.okgo.OkGo): request headers, name to value.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
