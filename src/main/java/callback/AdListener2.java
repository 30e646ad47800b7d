/*
 * Single-method reward listener; AdManager wraps it in the RewardCallback it hands on.
 */
package callback;

/**
 * Told when a rewarded ad grants its reward.
 */
public interface AdListener2 {

    void onRewarded();
}
