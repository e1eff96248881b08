package cn.jalrilor.commonlibrary.utils;

import java.text.SimpleDateFormat;

/**
 * Shared date formats (device time zone). SimpleDateFormat is not thread-safe: use them on the
 * main thread.
 */
public class TimeFormats {
    public static final SimpleDateFormat FORMAT_5 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
