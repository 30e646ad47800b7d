/*
 * Static shortcuts into the AdMobManager singleton. init passes it the activity, the debug flag
 * and the three unit ids, and the other methods ask it to load a banner, interstitial or rewarded
 * ad for the given activity. No state is kept here.
 */
package admob;

import android.app.Activity;
import android.widget.LinearLayout;

import callback.AdListener2;
import com.selnonia.admob.AdMobManager;
import reward.RewardCallback;

/**
 * Static facade over AdMobManager.
 */
public abstract class AdManager {

    public static void init(Activity activity, boolean isDebug, String cpId, String rewardId,
                            String bannerId, int unused) {
        AdMobManager.getInstance().init(activity, isDebug);
        AdMobManager.getInstance().setAdIds(cpId, rewardId, bannerId);
    }

    public static void showBanner(Activity activity, LinearLayout container) {
        // Passes no listener, so banner events are not reported back through this facade.
        AdMobManager.getInstance().loadBanner(activity, container, null);
    }

    public static void showInterstitial(Activity activity, boolean preload) {
        // Also passes no callback; preload is forwarded as given.
        AdMobManager.getInstance().loadInterstitial(activity, null, preload);
    }

    /**
     * The reward reaches listener.onRewarded(); a null listener gets nothing.
     */
    public static void showAdWithListener(Activity activity, final AdListener2 listener, boolean preload) {
        // The anonymous callback only forwards onRewardEarned. The listener is final so that the
        // callback can reach it when the reward arrives later.
        RewardCallback rewardCallback = null;
        if (listener != null) {
            rewardCallback = new RewardCallback() {
                @Override
                public void onRewardEarned() {
                    listener.onRewarded();
                }
            };
        }
        AdMobManager.getInstance().loadReward(activity, rewardCallback, preload);
    }
}
