/*
 * Wraps a single SharedPreferences instance, held in a static field, with typed reads and writes.
 */
package cn.jalrilor.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences. init runs once from the Application, before the first
 * getDefault. saveX writes one value at once (apply); putString starts an editor for a batch
 * that the caller commits.
 */
public class PrefUtil {
    /**
     * Null until init runs, so getDefault before init returns null.
     */
    private static PrefUtil sDefault;

    private final SharedPreferences mPrefs;

    private PrefUtil(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static void init(Context context) {
        // Uses the application context, so the static instance keeps no activity alive. Calling
        // init again replaces the wrapper over the same default preferences.
        sDefault = new PrefUtil(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public static PrefUtil getDefault() {
        return sDefault;
    }

    public SharedPreferences.Editor putString(String key, String value) {
        // Nothing is stored until the caller commits or applies the returned editor. For example,
        // putString("a", "1").putString("b", "2").apply() writes both values at once.
        return mPrefs.edit().putString(key, value);
    }

    public void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getString already sees the value.
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        // A key stored under another type makes this throw ClassCastException; the same holds for
        // the other getters.
        return mPrefs.getString(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public void saveLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public void saveFloat(String key, float value) {
        mPrefs.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return mPrefs.getFloat(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }
}
