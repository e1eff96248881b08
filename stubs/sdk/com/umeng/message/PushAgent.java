package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of Umeng push (the real one needs its native library and Umeng's push servers): a
 * registration gets a device token made here, and the device's aliases (one per alias type) are
 * kept in memory. It is also the push service's side, in process: a message sent to an alias
 * ({@link #sendToAlias}, e.g. by the backend stand-in) reaches this device, the only one in the
 * process, while it holds that alias, and goes to the app's message handler on the main thread.
 */
public class PushAgent {
    private static final PushAgent sInstance = new PushAgent();
    private final Map<String, String> mAliases = new ConcurrentHashMap<>();
    private volatile String mDeviceToken;
    private volatile UmengMessageHandler mHandler;
    private volatile Context mContext;

    public static PushAgent getInstance(Context context) {
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mHandler = handler;
    }

    /**
     * Sends a custom message with these extra fields to the device holding the alias; a message to
     * an alias no device holds is dropped.
     */
    public static void sendToAlias(String alias, Map<String, String> extra) {
        final UmengMessageHandler handler = sInstance.mHandler;
        final Context context = sInstance.mContext;
        if (handler == null || context == null || !sInstance.mAliases.containsValue(alias)) {
            return;
        }
        final UMessage message = new UMessage(extra);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.dealWithCustomMessage(context, message);
            }
        });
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
