/** Stand-in for Google Play Games Services (not served here; the games service is not rebuilt).
 * The current player is the signed-in account's display name. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {

    private final String displayName;

    PlayersClient(String displayName) {
        this.displayName = displayName;
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(new Player(displayName));
    }
}
