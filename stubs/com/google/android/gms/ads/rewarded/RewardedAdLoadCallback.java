/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt). */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
