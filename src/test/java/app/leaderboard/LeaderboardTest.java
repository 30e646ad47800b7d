/*
 * Tests the leaderboard and achievement paths of the home screen against the play-services sign-in
 * and games classes. signIn clicks a home button while signed out, finds the sign-in intent
 * started for LeaderboardManager.RC_SIGN_IN and feeds back a result carrying either an account or
 * a failure status. It then drains the main looper so the callbacks run. startedFor afterwards
 * looks for request code 5001, the code these tests expect for the games screens. Scores and
 * unlocks are read back from Games by email and id.
 */
package app.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.torveren.idiom.R;
import com.torveren.idiom.activity.GameActivity;
import com.torveren.idiom.activity.LevelActivity;
import com.torveren.idiom.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import prefs.PrefsHelper;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    private static final String EMAIL = "ann@example.com";

    @After
    public void tearDown() {
        AppDriver.reset();
        // GoogleSignIn keeps the old application's account store in statics.
        AppDriver.clear(com.google.android.gms.auth.api.signin.internal.zbn.class, "zbd");
        AppDriver.clear(Storage.class, "zab");
    }

    /** zaa: the library's public factory (id, idToken, email, displayName, givenName, familyName, photoUrl, expiry, obfuscatedId, scopes). */
    private static GoogleSignInAccount account() {
        return GoogleSignInAccount.zaa("1", null, EMAIL, "Ann", null, null, null, 0L, "ann", new HashSet<>());
    }

    /** The latest intent started with {@code requestCode} (the queue is application-wide), or null. */
    private static Intent startedFor(Activity from, int requestCode) {
        ShadowActivity.IntentForResult started;
        // Each call removes one entry, so entries with other request codes are dropped along the
        // way; an empty queue returns null and ends the loop.
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && started.requestCode != requestCode);
        return started == null ? null : started.intent;
    }

    /** Taps a home button while signed out and answers the sign-in screen it starts. */
    private static void signIn(MainActivity main, int button, Intent result) {
        main.findViewById(button).performClick();
        // The extra key in the result intent decides the outcome: googleSignInAccount for a
        // success carrying the account, googleSignInStatus for a failure.
        shadowOf(main).receiveResult(startedFor(main, LeaderboardManager.RC_SIGN_IN), Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sign-in result with an account opens the pending leaderboard and names the player. */
    @Test
    public void signInOpensThePendingLeaderboard() {
        MainActivity main = AppDriver.start();
        signIn(main, R.id.btn_leaderboard, new Intent().putExtra("googleSignInAccount", account()));
        // The sign-in was started from the leaderboard button, so completing it goes on to open
        // the leaderboard with the leaderboard id string.
        Intent board = startedFor(main, 5001);
        assertEquals(main.getString(R.string.leaderboard), board.getStringExtra("leaderboardId"));
        assertEquals("Ann", AppDriver.text(R.id.tv_player_name, main));
    }

    /** A failed result shows its error; a cached account without clients only says "unavailable". */
    @Test
    public void failedSignInAndMissingClients() {
        MainActivity main = AppDriver.start();
        // Status code 7 becomes the toast lb_error_prefix followed by 7, and no leaderboard is
        // started.
        signIn(main, R.id.btn_leaderboard, new Intent().putExtra("googleSignInStatus", new Status(7)));
        assertEquals(main.getString(R.string.lb_error_prefix) + 7, ShadowToast.getTextOfLatestToast());
        assertNull(startedFor(main, 5001));

        // The account is written straight into the library's storage, so the new MainActivity
        // starts signed in without any sign-in result and, per the test's own comment, without
        // games clients.
        AppDriver.clear(com.google.android.gms.auth.api.signin.internal.zbn.class, "zbd");
        Storage.getInstance(main).saveDefaultGoogleSignInAccount(account(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        main = AppDriver.start();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_leaderboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.lb_leaderboard_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(startedFor(main, 5001));
    }

    /** Signed in, finishing level 5 submits score 5 and unlocks the first achievement. */
    @Test
    public void signedInLevelFiveSubmitsAndUnlocks() {
        // A stored level of 5 makes level 5 reachable from the level screen.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_KEY_CUR_LEVEL", 5);
        MainActivity main = AppDriver.start();
        LevelActivity levels = AppDriver.openLevels(main);
        // Opened while signed out: its achievement counts as sent but is not unlocked.
        AppDriver.openLevel(levels, 5);
        String achievement = main.getString(R.string.achievement);
        assertTrue(PrefsHelper.getBoolean(main, achievement, false));
        assertFalse(Games.isUnlocked(EMAIL, achievement));
        // Signing in through the achievement button also ends in a 5001 start.
        signIn(main, R.id.btn_achievement, new Intent().putExtra("googleSignInAccount", account()));
        assertNotNull(startedFor(main, 5001));

        // Level 5 is replayed while signed in: passing it submits 5 as the score and now unlocks
        // the achievement for the account.
        GameActivity game = AppDriver.openLevel(levels, 5);
        AppDriver.tap(game, AppDriver.levels().get(4).answer);
        AppDriver.press(true);
        assertEquals(Long.valueOf(5), Games.getScore(EMAIL, main.getString(R.string.leaderboard)));
        assertTrue(Games.isUnlocked(EMAIL, achievement));
    }
}
