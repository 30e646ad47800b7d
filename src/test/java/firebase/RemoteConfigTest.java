/*
 * Checks AdPolicy before and after the remote config fetch that MainActivity starts, idling the
 * main looper after each start so the fetch result is handled before AdPolicy is read. The
 * teardown clears the system property and the cached FirebaseRemoteConfig instance, so a later
 * test fetches again.
 */
package firebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torveren.idiom.activity.MainActivity;

import app.ads.AdPolicy;
import app.ads.AdsTest;
import prefs.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void tearDown() {
        System.clearProperty("firebase.remoteconfig.file");
        AppDriver.clear(FirebaseRemoteConfig.class, "instance");
        AppDriver.reset();
    }

    private static MainActivity start() {
        MainActivity main = AppDriver.start();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** MainActivity's fetch: failed (nothing published) leaves AdPolicy on its defaults; success activates the published values. */
    @Test
    public void fetchResultsAndPolicyDefaults() throws Exception {
        MainActivity main = start();
        assertTrue(AdPolicy.isBannerAdOn());
        assertTrue(AdPolicy.reachedPassLevel(1));
        assertFalse(AdPolicy.reachedPassLevel(0));
        assertFalse(AdPolicy.disableAutoLogin());
        PrefsHelper.putInt(main, "SP_KEY_CUR_LEVEL", 15);
        // Current level 15 with the default values shows no cp ad; once cp_ad_level=5 is
        // published, the same level 15 is expected to show one.
        assertFalse(AdPolicy.shouldShowCpAd(main));

        AdsTest.remote("banner_ad=true\npass_level=3\ncp_ad_level=5\n");
        main = start();
        // The published values are expected to turn the banner off and to make level 2 fall short
        // of pass_level 3.
        assertFalse(AdPolicy.isBannerAdOn());
        assertFalse(AdPolicy.reachedPassLevel(2));
        assertTrue(AdPolicy.shouldShowCpAd(main));
    }
}
