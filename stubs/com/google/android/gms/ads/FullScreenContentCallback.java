/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * Events of a full-screen ad; override the ones needed. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
