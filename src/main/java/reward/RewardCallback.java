package reward;

/**
 * Told when the user earns the reward of a rewarded ad.
 */
public interface RewardCallback {

    void onRewardEarned();
}
