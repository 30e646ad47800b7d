/*
 * Records in preferences whether a first session has been seen. checkFirstSession returns true
 * only on the call that finds SPKEY_FIRST_SESSION empty, storing the cached session ID there, and
 * returns false on later calls.
 */
package device;

import android.content.Context;
import android.text.TextUtils;

import logging.Logger;
import prefs.PrefsHelper;

public abstract class FirstSessionTracker {
    private static String getFirstSession(Context ctx) {
        return PrefsHelper.getString(ctx, "SPKEY_FIRST_SESSION", "");
    }

    public static boolean checkFirstSession(Context ctx) {
        return markFirstSession(ctx, SessionIdGenerator.getRandomId());
    }

    private static boolean markFirstSession(Context ctx, String session) {
        if (TextUtils.isEmpty(getFirstSession(ctx))) {
            saveFirstSession(ctx, session);
            Logger.infoAlt("FirstSession", "set first session:", session);
            return true;
        } else {
            return false;
        }
    }

    private static void saveFirstSession(Context ctx, String session) {
        // Re-checks emptiness so an existing first-session value is never overwritten.
        if (TextUtils.isEmpty(getFirstSession(ctx))) {
            PrefsHelper.putString(ctx, "SPKEY_FIRST_SESSION", session, true);
        }
    }
}
