package cn.obmelix.cranemachine.utils;

import android.content.Context;

public class DeviceDimensionsHelper {

    /**
     * Height of the display in pixels.
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
