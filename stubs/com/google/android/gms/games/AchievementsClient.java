/** Stand-in for Google Play Games Services (not served here; the games service is not rebuilt).
 * The achievements screen is a plain intent; unlocks go to the record in Games. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

    private final String player;

    AchievementsClient(String player) {
        this.player = player;
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    /**
     * The unlock is kept in process memory only, while the real client sends it to Play Games.
     */
    public void unlock(String achievementId) {
        Games.recordUnlock(player, achievementId);
    }
}
