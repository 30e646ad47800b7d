/*
 * Sends named events to Firebase Analytics, creating the shared FirebaseAnalytics instance lazily
 * on the first call that has a non-null context. Each method attaches a one-entry bundle whose key
 * and value are the same string.
 */
package firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import logging.Logger;

public abstract class FirebaseEventLogger {
    private static FirebaseAnalytics analytics;
    /**
     * A null context drops the event without logging anything.
     */
    public static void logAdEvent(Context ctx, String name) {
        if (ctx == null) {
            return;
        }

        if (analytics == null) {
            initAnalytics(ctx);
        }
        Bundle bundle = new Bundle();
        bundle.putString(name, name);
        analytics.logEvent(name, bundle);
        Log.i("FirebaseManager", "firebase adEvent:" + name);
    }

    private static void initAnalytics(Context ctx) {
        analytics = FirebaseAnalytics.getInstance(ctx);
    }

    public static void logEvent(Context ctx, String name) {
        if (ctx == null) {
            return;
        }
        if (analytics == null) {
            initAnalytics(ctx);
        }

        Bundle bundle = new Bundle();
        bundle.putString(name, name);
        analytics.logEvent(name, bundle);
        Logger.infoAlt("FirebaseManager", "firebase on event:" + name);
    }

    public static void logEventWithValue(Context ctx, String keyName, String valueName) {
        if (ctx == null) {
            return;
        }

        if (analytics == null) {
            initAnalytics(ctx);
        }
        Bundle bundle = new Bundle();
        // The event is named keyName, and valueName goes into the bundle as both the parameter
        // name and its value.
        bundle.putString(valueName, valueName);
        analytics.logEvent(keyName, bundle);
        Logger.infoAlt("FirebaseManager", "firebase on event,key:" + keyName + ",value:" + valueName);
    }
}
