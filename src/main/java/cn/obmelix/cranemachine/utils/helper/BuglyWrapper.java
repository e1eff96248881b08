/*
 * Holds crash-report switches and channel name constants, and reads which channel the build was
 * made for from the app's manifest meta-data. Both init methods return at once when ENABLE is
 * false. getChannelName fetches the current package's ApplicationInfo with GET_META_DATA and turns
 * its "UMENG_CHANNEL" entry into a string.
 */
package cn.obmelix.cranemachine.utils.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class BuglyWrapper {
    public static final boolean ENABLE = true;
    private static final boolean UPLOAD_IMMEDIATELY = true;
    private static final String APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String APP_CHANNEL = "vivo";
    public static final String APP_CHANNEL2 = "oppo";
    public static final String APP_CHANNEL3 = "Tencent";
    public static final String APP_CHANNEL4 = "Baidu";
    public static final String APP_CHANNEL5 = "Xiaomi";
    public static final String APP_CHANNEL6 = "Huawei";
    public static final String APP_CHANNEL7 = "360";
    public static final String APP_CHANNEL8 = "Ali";
    public static final String APP_CHANNEL9 = "AnZhi";
    public static final String APP_CHANNEL10 = "Xizhuazhua";
    public static final String APP_CHANNEL11 = "Samsung";
    public static final String APP_CHANNEL12 = "Lenovo";

    public static void initCrashReport(Context context) {
        if (!ENABLE) {
            return;
        }
    }

    public static void initAppUpgrade(Context context) {
        if (!ENABLE) {
            return;
        }
    }

    /**
     * Returns null when context is null, when there is no package manager, when the lookup throws
     * NameNotFoundException (printed, not rethrown), or when the app declares no meta-data bundle.
     */
    public static String getChannelName(Context context) {
        if (context == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context
                        .getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // String.valueOf on the Object from the bundle means a missing key gives the
                    // text "null" rather than a null reference, and a non-string value gives its
                    // toString text.
                    channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }
}
