package com.lzy.okgo.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in of OkGo 3 (see com.lzy.okgo.OkGo): form parameters, each name with its values.
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** Sets the parameter to this one value. */
    public void put(String key, String value) {
        urlParamsMap.put(key, Collections.singletonList(value));
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
