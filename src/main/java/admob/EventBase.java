/*
 * Passes an event name and the context straight to FirebaseEventLogger, with no check or renaming.
 */
package admob;

import android.content.Context;

import firebase.FirebaseEventLogger;

/** Base of the event trackers: logs an event through Firebase. */
public abstract class EventBase {

    public static void trackEvent(Context context, String event) {
        FirebaseEventLogger.logEvent(context, event);
    }
}
