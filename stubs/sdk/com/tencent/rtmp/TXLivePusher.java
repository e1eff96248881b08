package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in of Tencent LiteAV's pusher (the real one captures the microphone or camera and encodes
 * in a native library): keeps its URL and pushing and paused state. It sends nothing.
 */
public class TXLivePusher {
    private String mPushUrl;
    private boolean mPushing;
    private boolean mPaused;

    public TXLivePusher(Context context) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    /** 0 when pushing starts, -1 for an empty URL. */
    public int startPusher(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return -1;
        }
        mPushUrl = pushUrl;
        mPushing = true;
        mPaused = false;
        return 0;
    }

    public void pausePusher() {
        mPaused = mPushing;
    }

    public void resumePusher() {
        mPaused = false;
    }

    public void stopPusher() {
        mPushing = false;
        mPaused = false;
    }

    public boolean isPushing() {
        return mPushing && !mPaused;
    }

    public String getPushUrl() {
        return mPushUrl;
    }
}
