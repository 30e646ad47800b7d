/*
 * Wraps one private preferences file with static get and put helpers, each call fetching the file
 * by name from the given context. The plain put methods always write in the background with apply.
 * The overloads that take commitNow go through save and can write at once instead. Getters return
 * the supplied default when the key is absent.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the "idiom_prefs" SharedPreferences. The commitNow flag writes at once
 * (commit) instead of in the background (apply).
 */
public abstract class PrefsHelper {
    private static final String PREFS_NAME = "idiom_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes to storage on the calling thread before it returns, so the value is on disk
     * afterwards. apply updates memory at once and writes later, so the caller does not wait.
     */
    private static void save(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Same as storeBoolean with commitNow false.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Overload of putString above; with commitNow false it behaves exactly like it.
     */
    public static void putString(Context context, String key, String value, boolean commitNow) {
        save(prefs(context).edit().putString(key, value), commitNow);
    }

    public static void storeInt(Context context, String key, int value, boolean commitNow) {
        save(prefs(context).edit().putInt(key, value), commitNow);
    }

    public static void storeBoolean(Context context, String key, boolean value, boolean commitNow) {
        save(prefs(context).edit().putBoolean(key, value), commitNow);
    }
}
