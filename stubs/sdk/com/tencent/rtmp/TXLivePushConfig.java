package com.tencent.rtmp;

/**
 * Stand-in of Tencent LiteAV: settings of a pusher. The stand-in pusher sends nothing, so they
 * change nothing.
 */
public class TXLivePushConfig {
    public void enablePureAudioPush(boolean enable) {
    }
}
