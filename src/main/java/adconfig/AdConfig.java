/*
 * Immutable holder of three ad unit id strings, set once in the constructor and only read
 * afterwards. Nothing is checked, so null or empty ids pass through unchanged.
 */
package adconfig;

/**
 * The ad unit ids set for this process.
 */
public class AdConfig {

    private final String cpId;

    private final String rewardId;

    private final String bannerId;

    public AdConfig(String cpId, String rewardId, String bannerId) {
        this.cpId = cpId;
        this.rewardId = rewardId;
        this.bannerId = bannerId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getBannerId() {
        return bannerId;
    }
}
