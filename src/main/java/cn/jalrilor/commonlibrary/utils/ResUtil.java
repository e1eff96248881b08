package cn.jalrilor.commonlibrary.utils;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Resources without a Context at hand; init runs once from the Application.
 */
public class ResUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getString(@StringRes int resId) {
        return sContext.getString(resId);
    }
}
