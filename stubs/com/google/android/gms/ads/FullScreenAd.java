/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * Base of the stand-in's full-screen ads (interstitial, rewarded, app open), holding the load rule
 * and the show sequence once. Loads and shows answer on the main looper. An ad unit id of the form
 * ca-app-pub-<publisher>/<unit> loads; anything else fails with LoadAdError(1, "Invalid ad unit id").
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.regex.Pattern;

public abstract class FullScreenAd {

    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-[^/]+/[^/]+");

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown;

    protected FullScreenAd() {
    }

    static boolean isValidAdUnitId(String adUnitId) {
        return adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
    }

    static LoadAdError invalidAdUnitId() {
        return new LoadAdError(1, "Invalid ad unit id");
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Answers on the main looper with ad, or with a LoadAdError when the id is not well formed. */
    protected static <T> void load(final String adUnitId, final T ad, final AdLoadCallback<T> loadCallback) {
        // The result depends only on the id's form and makes no request; the SDK loads over the
        // network and can also fail for reasons such as no fill.
        post(() -> {
            if (isValidAdUnitId(adUnitId)) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(invalidAdUnitId());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Posts, in order: shown, impression, the reward (rewardListener with reward, when not null),
     * dismissed. An ad shows once: a second call posts only a failed show.
     * Uses the callback set at the time of the call.
     */
    protected void showSequence(final OnUserEarnedRewardListener rewardListener, final RewardItem reward) {
        final FullScreenContentCallback current = callback;
        if (shown) {
            post(() -> current.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown")));
            return;
        }
        shown = true;
        // Dismissed is posted right after shown, in the same task; in the SDK, dismissal comes
        // only when the user closes the ad.
        post(() -> {
            current.onAdShowedFullScreenContent();
            current.onAdImpression();
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(reward);
            }
            current.onAdDismissedFullScreenContent();
        });
    }
}
