/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * The answer to a full-screen ad load: the ad, or why it failed. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
