package cn.jalrilor.commonlibrary.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * show makes a new toast each time; showOne reuses a single toast, so a new text replaces the one
 * on screen instead of queueing behind it.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId) {
        show(context, context.getString(resId));
    }

    public static void showOne(Context context, String msg) {
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    public static void showOne(Context context, @StringRes int resId) {
        showOne(context, context.getString(resId));
    }
}
