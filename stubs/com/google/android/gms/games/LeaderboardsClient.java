/** Stand-in for Google Play Games Services (not served here; the games service is not rebuilt).
 * Leaderboard screens are plain intents; submitted scores go to the record in Games. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    private final String player;

    LeaderboardsClient(String player) {
        this.player = player;
    }

    /**
     * The intent is built here with a fixed action, not obtained from the Play Games service.
     */
    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId));
    }

    /** Keeps the player's best score for the leaderboard. */
    public void submitScore(String leaderboardId, long score) {
        Games.recordScore(player, leaderboardId, score);
    }
}
