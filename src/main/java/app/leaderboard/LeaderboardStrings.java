/*
 * String resource ids for the error and unavailable messages of sign-in, achievements and
 * leaderboards. Each is an int id to pass to getString, not the text itself.
 */
package app.leaderboard;

import com.torveren.idiom.R;

/**
 * String resources LeaderboardManager shows.
 */
public abstract class LeaderboardStrings {

    public static final int errorPrefix = R.string.lb_error_prefix;

    public static final int achievementsError = R.string.lb_achievements_error;

    public static final int leaderboardError = R.string.lb_leaderboard_error;

    public static final int signInFailed = R.string.lb_sign_in_failed;

    public static final int achievementsUnavailable = R.string.lb_achievements_unavailable;

    public static final int leaderboardUnavailable = R.string.lb_leaderboard_unavailable;
}
