/*
 * Wraps a private "config" preferences file for typed reads and writes, each write committed
 * synchronously, and keeps comma-separated search histories in separate preference files. The
 * types "goods", "location" and "booth_good" each get a file and key prefixed with the type name,
 * while any other type shares the plain "search_history" file and "history" key. save appends a
 * keyword once, getHistoryList returns the newest entries first up to a per-type cap, and
 * cleanHistory wipes a type's file; booth entries are id_count pairs that saveBoothGood adds or
 * bumps.
 */
package cn.obmelix.cranemachine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obmelix.cranemachine.App;

/**
 * SharedPreferences 工具类
 */
public class PreferenceUtils {
    /**
     * Opened once when the class loads, so App.getContext() must already return a context before
     * any method here is first called.
     */
    private static SharedPreferences sp = App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    private String type = "";

    public static void putBoolean(String key, boolean value) {
        // commit blocks until the write finishes; the other put methods follow the same pattern.
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /**
     * Writes through putFloat, so the stored entry has float type and precision.
     */
    public static void putDouble(String key, float floatval) {
        sp.edit().putFloat(key, floatval).commit();
    }


    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }


    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    /**
     * Reads the static config file whatever context is passed in.
     */
    public static int getInt(Context context, String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * Falls back to -1 when the key is absent.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    /**
     * Same read with 0 as the fallback.
     */
    public static int getIntnum(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * Clears every key of the config file only; the search-history files are left alone.
     */
    public static void clear(Context context) {
        sp.edit().clear().commit();
    }

    //添加搜索历史
    public static void save(String type, String keyword) {
        // type must not be null. The keyword and a trailing comma are appended only when old_text
        // does not already contain that keyword followed by a comma, e.g. "a,b," plus "c" becomes
        // "a,b,c,", while "b" leaves it unchanged.
        if (type.equals("goods")) {
            SharedPreferences mysp = App.getContext().getSharedPreferences(type + "search_history", 0);
            String old_text = mysp.getString(type + "history", "");
            StringBuilder builder = new StringBuilder(old_text);
            builder.append(keyword + ",");
            if (!old_text.contains(keyword + ",")) {
                SharedPreferences.Editor myeditor = mysp.edit();
                myeditor.putString(type + "history", builder.toString());
                myeditor.commit();
            }

        } else if (type.equals("location")) {
            SharedPreferences mysp = App.getContext().getSharedPreferences(type + "search_history", 0);
            String old_text = mysp.getString(type + "history", "");
            StringBuilder builder = new StringBuilder(old_text);
            builder.append(keyword + ",");
            if (!old_text.contains(keyword + ",")) {
                SharedPreferences.Editor myeditor = mysp.edit();
                myeditor.putString(type + "history", builder.toString());
                myeditor.commit();
            }

        } else if (type.equals("booth_good")) {
            SharedPreferences mysp = App.getContext().getSharedPreferences(type + "search_history", 0);
            String old_text = mysp.getString(type + "history", "");
            StringBuilder builder = new StringBuilder(old_text);
            builder.append(keyword + ",");
            if (!old_text.contains(keyword + ",")) {
                SharedPreferences.Editor myeditor = mysp.edit();
                myeditor.putString(type + "history", builder.toString());
                myeditor.commit();
            }
        } else {
            // Every other type shares one file and key without a prefix, so their histories mix.
            SharedPreferences mysp = App.getContext().getSharedPreferences("search_history", 0);
            String old_text = mysp.getString("history", "");
            StringBuilder builder = new StringBuilder(old_text);
            builder.append(keyword + ",");
            if (!old_text.contains(keyword + ",")) {
                SharedPreferences.Editor myeditor = mysp.edit();
                myeditor.putString("history", builder.toString());
                myeditor.commit();
            }

        }
    }

    public static String getBoothGood(String type) {
        // Returns the stored history string for the type exactly as saved, such as "12_3,15_1,",
        // or an empty string when nothing is stored.
        SharedPreferences sp = App.getContext().getSharedPreferences(type + "search_history", 0);
        String history = sp.getString(type + "history", "");
        String[] history_arr = history.split(",");
        if (history_arr.length > 30) {
            String[] newArrays = new String[30];
            System.arraycopy(history_arr, 0, newArrays, 0, 30);
        }
        String[] history_arr1 = new String[history_arr.length];
        for (int i = 0; i < history_arr.length; i++) {
            history_arr1[i] = history_arr[history_arr.length - (i + 1)];
        }
        return history;
    }

    public static void saveBoothGood(String type, int nums, String booth_id) {
        // Acts only for type "booth_good". A new booth_id is appended as booth_id_nums, e.g.
        // "12_1,"; for a known one, the text "12_(nums-1)" is replaced by "12_nums", so nums must
        // be one above the stored count, as 2 turning "12_1," into "12_2,". Otherwise nothing
        // matches and the string is rewritten unchanged.
        if (type.equals("booth_good")) {
            SharedPreferences mysp = App.getContext().getSharedPreferences(type + "search_history", 0);
            String old_text = mysp.getString(type + "history", "");
            StringBuilder builder = new StringBuilder(old_text);
            if (!old_text.contains(booth_id + "_")) {
                builder.append(booth_id + "_" + nums + ",");
                SharedPreferences.Editor myeditor = mysp.edit();
                myeditor.putString(type + "history", builder.toString());
                myeditor.commit();
            } else {
                SharedPreferences.Editor myeditor = mysp.edit();
                String value = builder.toString();
                String result = value.replace(booth_id + "_" + (nums - 1), booth_id + "_" + nums);
                myeditor.putString(type + "history", result);
                myeditor.commit();
            }

        }
    }

    //获取搜索历史的集合
    public static String[] getHistoryList(String type) {

        // Each branch splits on commas, keeps only the last N entries (20 here, 9 for location, 30
        // for booth_good, 20 otherwise) and reverses them so the newest comes first: "a,b,c,"
        // gives ["c","b","a"], since split drops trailing empty strings. An empty history yields a
        // one-element array holding an empty string.
        if (type.equals("goods")) {
            SharedPreferences sp = App.getContext().getSharedPreferences(type + "search_history", 0);
            String history = sp.getString(type + "history", "");
            String[] history_arr = history.split(",");
            if (history_arr.length > 20) {
                String[] newArrays = new String[20];
                // Copying from length - 20 keeps the most recent 20, e.g. with 25 entries indexes
                // 0 to 4 are dropped.
                System.arraycopy(history_arr, history_arr.length - 20, newArrays, 0, 20);
                history_arr = newArrays;
            }
            String[] history_arr1 = new String[history_arr.length];
            // Fills history_arr1 from the end backwards to reverse the order.
            for (int i = 0; i < history_arr.length; i++) {
                history_arr1[i] = history_arr[history_arr.length - (i + 1)];
            }
            return history_arr1;
        } else if (type.equals("location")) {
            SharedPreferences sp = App.getContext().getSharedPreferences(type + "search_history", 0);
            String history = sp.getString(type + "history", "");
            String[] history_arr = history.split(",");
            // Location history keeps at most 9 entries.
            if (history_arr.length > 9) {
                String[] newArrays = new String[9];
                System.arraycopy(history_arr, history_arr.length - 9, newArrays, 0, 9);
                history_arr = newArrays;
            }
            String[] history_arr1 = new String[history_arr.length];
            for (int i = 0; i < history_arr.length; i++) {
                history_arr1[i] = history_arr[history_arr.length - (i + 1)];
            }
            return history_arr1;

        } else if (type.equals("booth_good")) {
            SharedPreferences sp = App.getContext().getSharedPreferences(type + "search_history", 0);
            String history = sp.getString(type + "history", "");
            String[] history_arr = history.split(",");
            // Booth history keeps at most 30 id_count pairs.
            if (history_arr.length > 30) {
                String[] newArrays = new String[30];
                System.arraycopy(history_arr, history_arr.length - 30, newArrays, 0, 30);
                history_arr = newArrays;
            }
            String[] history_arr1 = new String[history_arr.length];
            for (int i = 0; i < history_arr.length; i++) {
                history_arr1[i] = history_arr[history_arr.length - (i + 1)];
            }
            return history_arr1;
        } else {
            SharedPreferences sp = App.getContext().getSharedPreferences("search_history", 0);
            String history = sp.getString("history", "");
            String[] history_arr = history.split(",");
            if (history_arr.length > 20) {
                String[] newArrays = new String[20];
                System.arraycopy(history_arr, history_arr.length - 20, newArrays, 0, 20);
                history_arr = newArrays;
            }
            String[] history_arr1 = new String[history_arr.length];
            for (int i = 0; i < history_arr.length; i++) {
                history_arr1[i] = history_arr[history_arr.length - (i + 1)];
            }
            return history_arr1;
        }

    }

    //清空搜索历史
    public static void cleanHistory(String type) {

        // Clears the whole preferences file of the given type, not only its history key; a null
        // type throws on equals.
        if (type.equals("goods")) {
            SharedPreferences sp = App.getContext().getSharedPreferences(type + "search_history", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        } else if (type.equals("location")) {
            SharedPreferences sp = App.getContext().getSharedPreferences(type + "search_history", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        } else if (type.equals("booth_good")) {
            SharedPreferences sp = App.getContext().getSharedPreferences(type + "search_history", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        } else {
            // Clears the shared file used by all types other than the three named ones.
            SharedPreferences sp = App.getContext().getSharedPreferences("search_history", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Key names for the config file; each constant's value is the key string passed to the get and
     * put methods.
     */
    public static final String NAME = "NAME"; //取昵称
    public static final String LOGINNAME = "LOGINNAME"; //取公司电话
    public static final String LOGINNAMEUSER = "LOGINNAMEUSER"; //取用户电话
    public static final String LATITUDE = "LATITUDE"; //纬度
    public static final String LONGITUDE = "LONGITUDE"; //经度
    public static final String PLACENAME = "PLACENAME"; //商市名
    public static final String PLACEADDRESS = "PLACEADDRESS"; //商 地址
    public static final String PLACELOGO = "PLACELOGO"; //商 logo
    public static final String TOKEN = "TOKEN"; //token
    public static final String ABOUT = "ABOUT"; //关于我们 网址
    public static final String POLICY = "POLICY"; //隐私政策 网址
    public static final String PROTOCOL = "PROTOCOL"; //用户服务协议 网址
    public static final String HELP_ARTICLE = "HELP_ARTICLE"; //帮助文章列表
    public static final String IP = "ip"; //发送、接收消息的socket ip
    public static final String PORT = "port";  //发送、接收消息的socket 端口
}
