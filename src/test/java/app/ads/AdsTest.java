/*
 * Drives the app under Robolectric to check banner, interstitial and rewarded ad behaviour against
 * remote settings. Each test starts a fresh StatsServer and points the pingback base URL at it, so
 * counting its "/ads" requests shows which ad events fired. Remote values are published by writing
 * a properties file and putting its path in a system property, which the next MainActivity reads.
 * tearDown clears that property, the banner switch, and the cached remote-config and driver state,
 * so no test leaks into the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selnonia.admob.AdMobManager;
import com.torveren.idiom.R;
import com.torveren.idiom.activity.GameActivity;
import com.torveren.idiom.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import adcallback.AdEventListener;
import stats.StatsServer;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private StatsServer stats;

    @Before
    public void setUp() throws Exception {
        stats = StatsServer.start(0);
        // BasePingback starts every URL with this field, so all pingbacks sent during the test
        // land on this server.
        appconfig.BuildFlags.PINGBACK_BASE_URL = stats.baseUrl();
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.remoteconfig.file");
        stats.stop();
        BannerAdManager.setBannerEnabled(true);
        // Dropping the cached remote-config instance makes the next test read its own properties
        // file.
        AppDriver.clear(FirebaseRemoteConfig.class, "instance");
        AppDriver.reset();
    }

    /** Publishes these remote values; the next MainActivity fetches them. */
    public static void remote(String properties) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        // Deleted when the JVM exits. Each call writes a new file, and the property names only the
        // latest one.
        file.deleteOnExit();
        Files.write(file.toPath(), properties.getBytes("UTF-8"));
        System.setProperty("firebase.remoteconfig.file", file.getPath());
    }

    /** Ads pingbacks of one ad type and event received so far. */
    private int count(String type, String event) {
        int n = 0;
        for (Map<String, String> p : stats.received("/ads")) {
            // A pingback counts only when both its "type" and its "subtype" match, for example
            // type "banner" with subtype "onAdFailedToLoad".
            n += type.equals(p.get("type")) && event.equals(p.get("subtype")) ? 1 : 0;
        }
        return n;
    }

    /** Types the answer of the shown level, then taps the result dialog's "next" button. */
    private static void passLevel(GameActivity game, int levelId) {
        // Level ids start at 1, so level n's answer is at index n - 1.
        AppDriver.tap(game, AppDriver.levels().get(levelId - 1).answer);
        AppDriver.press(true);
    }

    private static ViewGroup banner(GameActivity game) {
        return game.findViewById(R.id.layout_ad);
    }

    /** The banner comes after pass_level levels of one visit, once per screen; banner_ad 0 shows none. */
    @Test
    public void bannerAfterPassLevelOncePerScreen() throws Exception {
        remote("pass_level=2\n");
        GameActivity game = AppDriver.play(1);
        passLevel(game, 1);
        // With pass_level=2 the first passed level adds no banner. The second adds one view
        // holding one child, and the third keeps that same view rather than adding another.
        assertEquals(0, banner(game).getChildCount());
        passLevel(game, 2);
        assertEquals(1, banner(game).getChildCount());
        View shown = banner(game).getChildAt(0);
        assertEquals(1, ((ViewGroup) shown).getChildCount());
        passLevel(game, 3);
        assertEquals(1, banner(game).getChildCount());
        assertSame(shown, banner(game).getChildAt(0));

        remote("pass_level=1\nbanner_ad=0\n");
        // A fresh MainActivity reads the new settings, and banner_ad=0 keeps the layout empty even
        // after two passed levels.
        GameActivity next = AppDriver.openLevel(AppDriver.openLevels(AppDriver.start()), 4);
        passLevel(next, 4);
        passLevel(next, 5);
        assertEquals(0, banner(next).getChildCount());
    }

    /**
     * A failed banner load is retried after 10, 20 and 30 s, each in a new view, then stops; each
     * failed view leaves the layout.
     */
    @Test
    public void failedBannerRetriesThreeTimes() {
        MainActivity main = AppDriver.start();
        // The ids are set before the game screen opens, so its banner request uses them; the test
        // expects that request to fail.
        AdMobManager.getInstance().setAdIds("ca-app-pub-1/1", "ca-app-pub-1/2", "no-such-unit");
        GameActivity game = AppDriver.openLevel(AppDriver.openLevels(main), 1);
        // A one-element array lets the anonymous listener increment it. It counts every view added
        // to the banner layout, including views that are later removed.
        int[] added = {0};
        banner(game).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        passLevel(game, 1);
        // The first three waits are the retry delays, and 600 s checks that no fourth retry comes.
        // Each round idles one second short of the delay, checks that nothing new was added, then
        // idles the last second. In round one that means 1 view, still 1 after 9 s, and 2 after
        // the tenth second.
        int[] waits = {10, 20, 30, 600};
        for (int i = 0; i < waits.length; i++) {
            assertEquals(i + 1, added[0]);
            // Each failed view has already left the layout, so the layout is empty between
            // retries.
            assertEquals(0, banner(game).getChildCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(waits[i] - 1));
            assertEquals(i + 1, added[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(4, added[0]);
        // Waits until the failure pingback has reached the stats server.
        AppDriver.until(() -> count("banner", "onAdFailedToLoad") == 1);
    }

    /** Ad ids MainActivity saved serve a later process that never set them. */
    @Test
    public void adIdsReadBackByALaterProcess() {
        AppDriver.start();
        // Clearing the manager's static instance leaves no ids in memory. The game screen can then
        // get them only from what MainActivity stored, and a rewarded load pingback proves it did.
        AppDriver.clear(AdMobManager.class, "instance");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("curLevel", (android.os.Parcelable) AppDriver.levels().get(0));
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        AppDriver.until(() -> count("reward", "onAdLoaded") == 1);
    }

    /**
     * A result dialog's button turns the app-open ad off and shows the interstitial (loaded
     * first), whose dismissal preloads the next; the toast comes when the stored level is a
     * multiple of cp_ad_level, and never for 0.
     */
    @Test
    public void interstitialAfterResultDialogAndCpToast() throws Exception {
        remote("cp_ad_level=2\n");
        GameActivity game = AppDriver.play(1);
        AppDriver.tap(game, AppDriver.levels().get(0).answer);
        // With cp_ad_level=2 the toast appears as soon as level 1's answer is entered, before any
        // dialog button is pressed.
        assertEquals(game.getString(R.string.prepare_for_next_game), ShadowToast.getTextOfLatestToast());
        AppDriver.press(true);
        assertFalse(BannerAdManager.isBannerEnabled());
        // Two cp loads are expected: the first is shown, and the second is the preload after
        // dismissal.
        AppDriver.until(() -> count("cp", "onAdShowedFullScreenContent") == 1
                && count("cp", "onAdDismissedFullScreenContent") == 1 && count("cp", "onAdLoaded") == 2);

        // Clearing toasts lets the next assertion see only what level 2 produced.
        ShadowToast.reset();
        passLevel(game, 2);
        assertNull(ShadowToast.getTextOfLatestToast());
        AppDriver.until(() -> count("cp", "onAdShowedFullScreenContent") == 2 && count("cp", "onAdLoaded") == 3);
        assertEquals(2, count("cp", "onAdImpression"));

        // cp_ad_level=0 must give no toast, whatever the stored level.
        remote("cp_ad_level=0\n");
        GameActivity next = AppDriver.openLevel(AppDriver.openLevels(AppDriver.start()), 3);
        passLevel(next, 3);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Asked for again after a dismissal, before the replacement has loaded, the interstitial shows
     * a new ad: a shown one can't show again.
     */
    @Test
    public void interstitialAskedAgainBeforeTheReplacementLoads() {
        MainActivity main = AppDriver.start();
        int[] closed = {0};
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                closed[0]++;
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdImpression() {
            }
        };
        // Steps the main looper one task at a time, at most 100 times, and stops as soon as the
        // first ad has closed once.
        AdMobManager.getInstance().loadInterstitial(main, listener, false);
        for (int i = 0; i < 100 && closed[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Asks again straight away, before any replacement has loaded; a second close means
        // another ad was shown.
        AdMobManager.getInstance().loadInterstitial(main, listener, false);
        AppDriver.until(() -> closed[0] == 2);
    }
}
