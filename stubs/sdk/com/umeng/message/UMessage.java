package com.umeng.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of Umeng push (see PushAgent): a pushed message with its extra key-value fields.
 */
public class UMessage {
    public Map<String, String> extra;

    UMessage(Map<String, String> extra) {
        this.extra = new HashMap<>(extra);
    }
}
