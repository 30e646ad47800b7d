/*
 * Four argument-free notifications covering clicks, closes, load failures and impressions.
 */
package adcallback;

/**
 * Ad lifecycle events passed on by the banner and interstitial managers.
 */
public interface AdEventListener {

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad();

    void onAdImpression();
}
