/*
 * Thin static entry points that forward to RemoteConfigManager and FirebaseEventLogger, so callers
 * need not touch those classes directly.
 */
package firebase;

import android.app.Activity;
import android.content.Context;

public abstract class FirebaseFacade {

    public static String getRemoteString(String key, String defValue) {
        return RemoteConfigManager.getConfigValueOrDefault(key, defValue);
    }

    /**
     * An exception thrown while starting the fetch is printed and swallowed; the fetch outcome
     * arrives later through RemoteConfigManager's listener.
     */
    public static void fetchRemoteConfigSafely(Activity activity, boolean sync) {
        try {
            RemoteConfigManager.fetchRemoteConfig(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(Context context, String eventName) {
        FirebaseEventLogger.logEvent(context, eventName);
    }

    public static void logEventWithValue(Context context, String keyName, String valueName) {
        FirebaseEventLogger.logEventWithValue(context, keyName, valueName);
    }
}
