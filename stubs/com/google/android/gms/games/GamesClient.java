/** Stand-in for Google Play Games Services (not served here; the games service is not rebuilt).
 * The stand-in shows no popups, so the view is not used. */
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {

    GamesClient() {
    }

    /**
     * This body is empty here, while the SDK shows game popups in this view.
     */
    public void setViewForPopups(View view) {
    }
}
