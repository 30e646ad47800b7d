/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * An interstitial; load and show follow FullScreenAd. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        load(adUnitId, new InterstitialAd(), loadCallback);
    }

    /**
     * The activity is ignored and nothing is drawn, while the SDK shows the ad over it.
     */
    public void show(Activity activity) {
        showSequence(null, null);
    }
}
