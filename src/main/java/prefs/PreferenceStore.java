package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in SharedPreferences. The Application hands over its context
 * before any screen reads or writes.
 */
public final class PreferenceStore {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("cybenor", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
