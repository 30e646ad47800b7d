/*
 * Fixed event names for the game screen, each logged with a one-line call to FirebaseEventLogger
 * using the caller's context. Only logLevelPassed builds its name at run time. Each method logs
 * exactly one event, so callers decide when a start, an end or a reward step is recorded.
 */
package analytics;

import android.content.Context;

import firebase.FirebaseEventLogger;

/** The game screen's events, each logged through Firebase. */
public abstract class EventBase {

    public static void logGameStart(Context context) {
        FirebaseEventLogger.logEvent(context, "GAME_START");
    }

    public static void logGameOver(Context context) {
        FirebaseEventLogger.logEvent(context, "GAME_OVER");
    }

    /** One event name per level, e.g. "LEVEL_PASSED_12" (a Firebase parameter name cannot start with a digit). */
    public static void logLevelPassed(Context context, int level) {
        // The level is appended in decimal, so each level is a separate event name; level 3 and
        // level 30 never share a count.
        FirebaseEventLogger.logEvent(context, "LEVEL_PASSED_" + level);
    }

    public static void logAnswerHint(Context context) {
        FirebaseEventLogger.logEvent(context, "CLICK_ANSWER_HINT");
    }

    public static void logHelpClick(Context context) {
        FirebaseEventLogger.logEvent(context, "CLICK_HELP");
    }

    public static void logShare(Context context) {
        FirebaseEventLogger.logEvent(context, "CLICK_SHARE");
    }

    public static void logRewardDialogShow(Context context) {
        FirebaseEventLogger.logEvent(context, "REWARD_DIALOG_SHOW");
    }

    public static void logRewardConfirm(Context context) {
        FirebaseEventLogger.logEvent(context, "REWARD_CONFIRM");
    }

    public static void logRewardCancel(Context context) {
        FirebaseEventLogger.logEvent(context, "REWARD_CANCEL");
    }

    public static void logRewardAdShow(Context context) {
        FirebaseEventLogger.logEvent(context, "REWARD_AD_SHOW");
    }
}
