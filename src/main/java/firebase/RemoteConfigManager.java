/*
 * Wraps Firebase Remote Config. The shared instance is created lazily by whichever method runs
 * first, fetchRemoteConfig triggers fetch and activate, and the getters read the activated values.
 * Fetch outcomes are reported as analytics events through FirebaseEventLogger. The getters also
 * work before any fetch, returning whatever the instance already holds.
 */
package firebase;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import logging.Logger;

public abstract class RemoteConfigManager {

    private static FirebaseRemoteConfig remoteConfig;

    private static void initRemoteConfig() {
        // With a 3600 second minimum interval, repeat fetches within an hour are served from
        // cached values instead of the backend.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static void fetchRemoteConfig(Activity activity) {
        if (remoteConfig == null) {
            initRemoteConfig();
        }
        // Passing the activity scopes the listener to it, so the callback is removed if the
        // activity stops before the task completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // A successful task with false means the fetch worked but no newer values were
                    // activated, which is logged as remote_config_not_updated.
                    boolean updated = task.getResult();
                    if (updated) {
                        FirebaseEventLogger.logEvent(activity, "remote_config_success");
                        Logger.infoAlt("FirebaseManager", "Fetch and activate succeeded");
                    } else {
                        FirebaseEventLogger.logEvent(activity, "remote_config_not_updated");
                        Logger.infoAlt("FirebaseManager","Fetch not updated");
                    }
                } else {
                    FirebaseEventLogger.logEvent(activity, "remote_config_failed");
                    Logger.infoAlt("FirebaseManager","Fetch failed");
                }
            }
        });
    }

    public static String getConfigValue(String key) {
        if (remoteConfig == null) {
            initRemoteConfig();
        }
        return remoteConfig.getString(key);
    }

    /**
     * An empty string selects defValue, and Remote Config's getString also returns that for a key
     * with no value. For example, asking for "x" with default "a" when "x" is unset gives "a".
     */
    public static String getConfigValueOrDefault(String key, String defValue) {
        String value = getConfigValue(key);
        if (TextUtils.isEmpty(value)) {
            Logger.infoAlt("FirebaseManager","get " + key + " def value:" + defValue);
            return defValue;
        }
        Logger.infoAlt("FirebaseManager","get " + key + " value online:" + value);
        return value;
    }
}
