/*
 * Drives the game through AppDriver and checks what it hands to other apps. It covers the help
 * button's level picture, sent through a content URI, the passed-level share text with its store
 * link, and the store intent a recommended app opens. Each test reads the intent Robolectric
 * recorded as started from the activity, and shared unwraps a chooser to the ACTION_SEND intent
 * inside it. AppDriver.reset after each test clears the app state a test leaves behind.
 */
package app.checkin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.torveren.idiom.R;
import com.torveren.idiom.activity.GameActivity;
import com.torveren.idiom.activity.MainActivity;
import com.torveren.idiom.activity.RecomAppActivity;
import com.torveren.idiom.config.LevelData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.recommend.MarketLauncher;
import prefs.PrefsHelper;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void tearDown() {
        AppDriver.reset();
    }

    /** The ACTION_SEND intent inside the latest started chooser. */
    private static Intent shared(Activity from) {
        // getNextStartedActivity takes the recorded start off the queue, so two calls on one
        // activity read two different starts.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Left open: closing a provider's stream needs java.io opened to Robolectric on JDK 17. */
    private static byte[] read(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** The help button shares the level's picture through the FileProvider. */
    @Test
    public void helpSharesThePicture() throws IOException {
        GameActivity game = AppDriver.play(1);
        game.findViewById(R.id.iv_help).performClick();
        // The content URI must resolve through the app's provider to exactly the bytes of the
        // level's asset image; levels() is 0-based, so level 1 is index 0.
        Uri uri = shared(game).getParcelableExtra(Intent.EXTRA_STREAM);
        String image = AppDriver.levels().get(0).imageName;
        assertArrayEquals(read(game.getAssets().open(image)),
                read(game.getContentResolver().openInputStream(uri)));
    }

    /**
     * Level 5's result dialog and the last level's final dialog share the passed level and the
     * store link; level 5's then moves on, while the last level stays.
     */
    @Test
    public void passedLevelSharesText() {
        List<LevelData> levels = AppDriver.levels();
        // Runs once for level 5 and once for the last level; with 30 levels, for example, the
        // array is {5, 30}.
        for (int level : new int[] {5, levels.size()}) {
            // The stored current level is raised first so the chosen level can be played; levels
            // are 1-based, so its answer is read at level - 1.
            PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_KEY_CUR_LEVEL", level);
            GameActivity game = AppDriver.play(level);
            AppDriver.tap(game, levels.get(level - 1).answer);
            // The result dialog's second button is the one that shares.
            AppDriver.press(false);
            assertEquals(String.format(game.getString(R.string.share_text), level)
                    + "https://play.google.com/store/apps/details?id=com.torveren.idiom",
                    shared(game).getStringExtra(Intent.EXTRA_TEXT));
            // Math.min caps the expected label, so level 5 moves on to level 6 while the last
            // level stays on itself.
            assertEquals("第" + Math.min(level + 1, levels.size()) + "关", AppDriver.text(R.id.tv_level, game));
        }
    }

    /** More games lists the recommended packages; a tap asks the store for that package. */
    @Test
    public void moreGamesOpensTheStorePage() {
        MainActivity main = AppDriver.start();
        main.findViewById(R.id.btn_more_game).performClick();
        RecomAppActivity recom = AppDriver.next(main, RecomAppActivity.class);
        ListView list = recom.findViewById(R.id.lv_recom_apps);
        // Position 2 is the third entry, which matches recommendedPackages[2].
        list.performItemClick(null, 2, 2);
        Intent market = shadowOf(recom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + MarketLauncher.recommendedPackages[2], market.getDataString());
        // The intent is pinned to the store app's package, so no other handler of market URIs
        // receives it.
        assertEquals("com.android.vending", market.getPackage());
    }
}
