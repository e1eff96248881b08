package com.tencent.rtmp;

/**
 * Stand-in of Tencent LiteAV: settings of a recorded-video player; the app keeps the defaults.
 */
public class TXVodPlayConfig {
}
