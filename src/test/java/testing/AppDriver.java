/*
 * Helpers that move the app from MainActivity to the level and game screens the way a player
 * would: they click views, then start whichever activity the click asked for. Background jobs post
 * their results to the main looper, so until idles that looper and polls, and most helpers wait
 * through it before reading views. levels, openLevels, openLevel and play build on one another.
 * reset, called after each test, waits for the level load and then clears static fields so the
 * next test's new application meets none of the old objects.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

import com.torveren.idiom.R;
import com.torveren.idiom.activity.GameActivity;
import com.torveren.idiom.activity.LevelActivity;
import com.torveren.idiom.activity.MainActivity;
import com.torveren.idiom.config.LevelData;

import database.IdiomDatabase;
import fragment.LevelPageFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Drives the app from its start under Robolectric, the way a player does. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main looper while background jobs post to it, until the condition holds. */
    public static void until(java.util.function.BooleanSupplier condition) {
        // The deadline is 10 seconds from now. Each pass idles, checks, then tests the deadline
        // and sleeps 10 ms, so a condition that already holds returns after one idle with no
        // sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being dropped.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for IdiomApplication's background job to load the levels and their candidates. */
    @SuppressWarnings("unchecked")
    public static List<LevelData> levels() {
        // The condition checks this same list object on every pass and counts the load as done
        // once the list is non-empty and its last level has candidates.
        List<LevelData> levels = IdiomDatabase.getInstance().getLevels();
        until(() -> levels.size() > 0 && levels.get(levels.size() - 1).candidates != null);
        return levels;
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next intent that asked for {@code type}, skipping others (such as the sign-in screen). */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent;
        do {
            // getNextStartedActivity removes each intent it returns, so skipped intents are gone
            // for later calls; intents with no component are skipped as well.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** Starts the activity of type {@code type} that {@code from} asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        if (intent == null) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        // Runs the new activity through create, start, resume and visible with the recorded
        // intent, so it receives the extras the click put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The start button, then the level screen once its pages are built. */
    public static LevelActivity openLevels(MainActivity main) {
        // Blocks until the level load is complete before the start button is clicked.
        levels();
        main.findViewById(R.id.btn_start).performClick();
        LevelActivity levels = next(main, LevelActivity.class);
        ViewPager pager = levels.findViewById(R.id.viewpager);
        // The pages are fragments made after the adapter is set, so the wait covers both the
        // adapter and the view of the current page.
        until(() -> pager.getAdapter() != null && page(levels, pager.getCurrentItem()) != null);
        return levels;
    }

    /** The level grid of page {@code index}, or null while it is not made. */
    public static GridView page(LevelActivity levels, int index) {
        ViewPager pager = levels.findViewById(R.id.viewpager);
        LevelPageFragment fragment = (LevelPageFragment) levels.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        return fragment == null || fragment.getView() == null ? null
                : (GridView) fragment.getView().findViewById(R.id.gv_levels);
    }

    /** Taps level {@code levelId} on the current page and starts the game screen it asks for. */
    public static GameActivity openLevel(LevelActivity levels, int levelId) {
        ViewPager pager = levels.findViewById(R.id.viewpager);
        GridView grid = page(levels, pager.getCurrentItem());
        ListAdapter adapter = grid.getAdapter();
        // Only the current page is searched, so a level on another page ends in the AssertionError
        // below; the index is passed as both position and id.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((LevelData) adapter.getItem(i)).levelId == levelId) {
                grid.performItemClick(null, i, i);
                return next(levels, GameActivity.class);
            }
        }
        throw new AssertionError("level " + levelId + " not on the page");
    }

    /** From the start to the game screen of an open level. */
    public static GameActivity play(int levelId) {
        return openLevel(openLevels(start()), levelId);
    }

    /** Taps the candidate characters that spell {@code word}, one by one. */
    public static void tap(GameActivity game, String word) {
        GridView grid = game.findViewById(R.id.gv_candidate);
        for (char c : word.toCharArray()) {
            int i = 0;
            // Scans from index 0 for the first candidate equal to the character, so every tap goes
            // to the first match present at that moment.
            while (!String.valueOf(c).equals(grid.getAdapter().getItem(i))) {
                i++;
            }
            grid.performItemClick(null, i, i);
        }
        // Runs the tasks the taps posted, so the caller then reads the updated answer slots.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String slots(GameActivity game) {
        // Joins the text of the answer row's children in order; each child must be a Button, or
        // the cast throws.
        LinearLayout answer = game.findViewById(R.id.answer_layout);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < answer.getChildCount(); i++) {
            text.append(((Button) answer.getChildAt(i)).getText());
        }
        return text.toString();
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so one that was dismissed gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the confirm (left) or cancel (right) button of the showing dialog. */
    public static void press(boolean confirm) {
        // A dialog must be showing here; otherwise dialog() returns null and this line throws
        // NullPointerException.
        View button = dialog().findViewById(confirm ? R.id.dialog_confirm : R.id.dialog_cancel);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(int viewId, Activity activity) {
        return ((android.widget.TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Clears a static field. The tests of one class share a JVM, while each test gets a new
     * application: singletons that hold the old one are cleared after each test.
     */
    public static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            // Writes the field type's zero value: 0 for int, false for boolean, null for any
            // reference type; only these kinds of fields are supported.
            f.set(null, f.getType() == int.class ? (Object) 0
                    : f.getType() == boolean.class ? (Object) false : null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the level load finish, then forgets the process-wide state of this test. */
    public static void reset() {
        levels();
        clear(IdiomDatabase.class, "sInstance");
        clear(app.leaderboard.LeaderboardManager.class, "instance");
        // Fields are found by name, so a renamed field makes getDeclaredField fail and reset
        // throws AssertionError.
        clear(com.selnonia.admob.AdMobManager.class, "instance");
        clear(com.selnonia.admob.RewardAdManager.class, "instance");
        clear(com.selnonia.admob.RewardAdManager.class, "rewardedAd");
        clear(com.selnonia.admob.InterstitialAdManager.class, "instance");
        clear(com.selnonia.admob.BannerAdManager.class, "instance");
        clear(firebase.RemoteConfigManager.class, "remoteConfig");
        clear(firebase.FirebaseEventLogger.class, "analytics");
        clear(device.DeviceIdGenerator.class, "cachedMyId");
        try {
            // FileProvider keeps each authority's folders, which belong to this test's application.
            Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            // The shared map is emptied in place, so FileProvider works out each authority's paths
            // again for the next application.
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
