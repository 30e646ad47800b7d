/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt). */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
