/*
 * Groups the leaderboard and sign-in analytics events behind static helpers built on the inherited
 * logEvent. Each named method passes its context with one fixed event name, so those names are
 * kept in one place, while logEvent2 forwards whatever name the caller builds.
 */
package app.leaderboard;

import android.content.Context;

import firebase.FirebaseEventLogger;

public abstract class LeaderboardEvents extends FirebaseEventLogger {
    public static void logLeaderboardClientNull(Context context) {
        logEvent(context, "LEADBOARD_CLIENT_NULL");
    }

    public static void logLeaderboardFailed(Context context) {
        logEvent(context, "LEADBOARD_FAILED");
    }

    public static void logNotSignedIn(Context context) {
        logEvent(context, "LEADBOARD_NOT_SIGNIN");
    }

    public static void logManualLoginFailed(Context context) {
        logEvent(context, "LEADBOARD_MANUAL_LOGIN_FAILED");
    }

    public static void logManualLoginStart(Context context) {
        logEvent(context, "LEADBOARD_MANUAL_LOGIN_START");
    }

    public static void logManualLoginSuccess(Context context) {
        logEvent(context, "LEADBOARD_MANUAL_LOGIN_SUCCESS");
    }

    public static void logLeaderboardStart(Context context) {
        logEvent(context, "LEADBOARD_START");
    }

    public static void logLeaderboardSuccess(Context context) {
        logEvent(context, "LEADBOARD_SUCCESS");
    }

    public static void logSilentLoginFailed(Context context) {
        logEvent(context, "LEADBOARD_SILENT_LOGIN_FAILED");
    }

    public static void logSilentLoginStart(Context context) {
        logEvent(context, "LEADBOARD_SILENT_LOGIN_START");
    }

    public static void logSilentLoginSuccess(Context context) {
        logEvent(context, "LEADBOARD_SILENT_LOGIN_SUCCESS");
    }
    /**
     * Used for names not known in advance, such as the "error-" plus status code events that
     * LeaderboardManager builds when a Play Games call fails; the name is passed through
     * unchanged.
     */
    public static void logEvent2(Context context, String event) {
        logEvent(context, event);
    }
}
