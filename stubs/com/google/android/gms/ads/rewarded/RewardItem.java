/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * What a rewarded ad grants. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();

    String getType();
}
