/*
 * Thin wrappers over android.util.Log that write every message under the tag "LogPlus" at info,
 * warning or error level.
 */
package cn.jalrilor.commonlibrary.utils;

import android.util.Log;

/**
 * Logcat under one tag.
 */
public class LogPlus {
    private static final String TAG = "LogPlus";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
