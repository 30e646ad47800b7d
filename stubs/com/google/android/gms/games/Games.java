/** Stand-in for Google Play Games Services (not served here; the games service is not rebuilt).
 * Hands out the clients for a signed-in account. Scores and unlocked achievements are kept per
 * player in memory, the player key being the account's email, or its display name when it has no
 * email; getScore and isUnlocked read this record of what the server would hold.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    /** player -> leaderboard id -> best score */
    private static final Map<String, Map<String, Long>> SCORES = new HashMap<>();
    /** player -> unlocked achievement ids */
    private static final Map<String, Set<String>> UNLOCKED = new HashMap<>();

    private Games() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(playerKey(account));
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(playerKey(account));
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(account.getDisplayName());
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** The best score the player submitted to the leaderboard, or null when none. */
    public static synchronized Long getScore(String player, String leaderboardId) {
        Map<String, Long> scores = SCORES.get(player);
        return scores == null ? null : scores.get(leaderboardId);
    }

    /** Whether the player has unlocked the achievement. */
    public static synchronized boolean isUnlocked(String player, String achievementId) {
        Set<String> unlocked = UNLOCKED.get(player);
        return unlocked != null && unlocked.contains(achievementId);
    }

    /**
     * The larger score is always kept (120 then 90 leaves 120), even for a real leaderboard set so
     * that lower scores rank better.
     */
    static synchronized void recordScore(String player, String leaderboardId, long score) {
        SCORES.computeIfAbsent(player, p -> new HashMap<>()).merge(leaderboardId, score, Math::max);
    }

    static synchronized void recordUnlock(String player, String achievementId) {
        UNLOCKED.computeIfAbsent(player, p -> new HashSet<>()).add(achievementId);
    }

    private static String playerKey(GoogleSignInAccount account) {
        String email = account.getEmail();
        return email != null ? email : account.getDisplayName();
    }
}
