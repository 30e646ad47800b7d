/**
 * Stand-in for Firebase Remote Config (not served here; the config service is not rebuilt).
 * The published config it fetches is a Java properties file (read as UTF-8) whose path is the
 * system property {@code firebase.remoteconfig.file}. fetchAndActivate reads that file and makes
 * its values the active ones; getString gives an active value or "".
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static final String CONFIG_FILE_PROPERTY = "firebase.remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    /**
     * No initialized FirebaseApp is needed here, unlike the library, which throws when there is
     * none.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Accepted and ignored: this stand-in never throttles fetches. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Succeeds with true when the activated values differ from those active before, false when
     * they are the same; fails when the setting is absent or the file can't be read.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        // A local file takes the place of the server, and the task fails when the property is
        // unset, whereas the library fetches over the network.
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IllegalStateException(CONFIG_FILE_PROPERTY + " is not set"));
        }
        Properties fetched = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            fetched.load(in);
        } catch (IOException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
