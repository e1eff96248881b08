package com.umeng.message;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of Umeng push (the real one needs its native library and Umeng's push servers): a
 * registration gets a device token made here, and the device's aliases (one per alias type) are
 * kept in memory. No push message ever arrives.
 */
public class PushAgent {
    private static final PushAgent sInstance = new PushAgent();
    private final Map<String, String> mAliases = new ConcurrentHashMap<>();
    private volatile String mDeviceToken;

    public static PushAgent getInstance(Context context) {
        return sInstance;
    }

    /** Counts an app start in Umeng's statistics; there are none here. */
    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        if (mDeviceToken == null) {
            mDeviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(mDeviceToken);
    }

    /** Sets the device's one alias of that type, replacing the one it had. */
    public void addExclusiveAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        mAliases.put(aliasType, alias);
        callback.onMessage(true, "");
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean removed = mAliases.remove(aliasType, alias);
        callback.onMessage(removed, removed ? "" : "no such alias");
    }
}
