/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * A banner view: loadAd answers on the main looper with the load rule of FullScreenAd; a
 * successful load shows the placeholder and reports loaded then impression. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Posts without checking that the size and unit id are set; the SDK's loadAd throws
        // IllegalStateException when either is missing.
        FullScreenAd.post(() -> {
            if (FullScreenAd.isValidAdUnitId(adUnitId)) {
                showPlaceholder();
                adListener.onAdLoaded();
                adListener.onAdImpression();
            } else {
                adListener.onAdFailedToLoad(FullScreenAd.invalidAdUnitId());
            }
        });
    }

    /** Drops the listener, so a pending answer reaches no one, and the shown content. */
    public void destroy() {
        adListener = new AdListener() {
        };
        removeAllViews();
    }

    abstract void showPlaceholder();
}
