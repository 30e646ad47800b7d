/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * An app open ad; load and show follow FullScreenAd. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class AppOpenAd extends FullScreenAd {

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            AppOpenAdLoadCallback loadCallback) {
        load(adUnitId, new AppOpenAd(), loadCallback);
    }

    /**
     * The activity is ignored and nothing is drawn, while the SDK shows the ad over it.
     */
    public void show(Activity activity) {
        showSequence(null, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
