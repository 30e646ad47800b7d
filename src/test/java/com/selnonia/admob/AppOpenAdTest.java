/*
 * Checks the app-open ad flow by counting the pingbacks it posts. The test starts a local
 * StatsServer, points BuildFlags.PINGBACK_BASE_URL at it, and counts /ads requests of type open by
 * subtype. The process-lifecycle provider is installed so that stopping and restarting
 * MainActivity produces process ON_START events, where the ad manager shows a held ad or loads
 * one. Expiry is tested by moving the manager's private loadTime back through reflection.
 */
package com.selnonia.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.torveren.idiom.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import stats.StatsServer;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private StatsServer stats;

    @After
    public void tearDown() {
        stats.stop();
        AppDriver.reset();
    }

    private int count(String event) {
        int n = 0;
        for (Map<String, String> p : stats.received("/ads")) {
            // A request counts only when both fields match, and a missing field counts as no match
            // because the literals are on the left.
            n += "open".equals(p.get("type")) && event.equals(p.get("subtype")) ? 1 : 0;
        }
        return n;
    }

    /** The process goes to the background and comes back: a new process ON_START. */
    private static void backAndForth(ActivityController<MainActivity> main) {
        main.pause().stop();
        // Idling a second lets the process lifecycle's delayed stop run, so the process counts as
        // stopped before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On each process ON_START an ad younger than getExpireHours is shown (and the next one
     * loaded after it); with none, or an expired one, an ad is loaded for the next time.
     */
    @Test
    public void shownWhileFreshElseLoaded() throws Exception {
        // Port 0 lets the server pick a free port, and baseUrl hands that address to the app.
        stats = StatsServer.start(0);
        appconfig.BuildFlags.PINGBACK_BASE_URL = stats.baseUrl();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.torveren.idiom.lifecycle-process");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first start holds no ad, so it only loads one.
        AppDriver.until(() -> count("onAdLoaded") == 1);

        backAndForth(main);
        AppDriver.until(() -> count("onAdShowedFullScreenContent") == 1
                && count("onAdDismissedFullScreenContent") == 1 && count("onAdLoaded") == 2);

        // The held ad is now five hours old, past IdiomApplication's four.
        Field field = AppOpenApplication.class.getDeclaredField("openAdManager");
        field.setAccessible(true);
        Object manager = field.get(RuntimeEnvironment.getApplication());
        Field loadTime = manager.getClass().getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Subtracting from the stored value leaves the rest of the manager as it was; the next
        // ON_START then loads instead of showing, so the shown count stays 1 while the loaded
        // count reaches 3.
        loadTime.setLong(manager, loadTime.getLong(manager) - 5 * 3600000L);
        backAndForth(main);
        AppDriver.until(() -> count("onAdLoaded") == 3);
        assertEquals(1, count("onAdShowedFullScreenContent"));

        // The ad loaded after the expiry is fresh, so this ON_START shows it.
        backAndForth(main);
        AppDriver.until(() -> count("onAdShowedFullScreenContent") == 2);
    }
}
