/*
 * Tests gold: the one-time first-launch grant, buying the answer with the hint button, and earning
 * gold through the reward dialog and rewarded ads. gold sets up an install that already had its
 * first launch, so starting the app adds nothing to the stored amount. content reads the message
 * of the dialog on screen. The amounts come from the string arguments used here: a hint costs 20
 * and a rewarded ad gives 20.
 */
package com.torveren.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torveren.idiom.R;
import com.torveren.idiom.config.LevelData;

import app.progress.GameStorage;
import prefs.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class GoldTest {

    @After
    public void tearDown() {
        AppDriver.reset();
    }

    /** An install that already had its first launch, holding {@code gold}. */
    private static void gold(int gold) {
        Context app = RuntimeEnvironment.getApplication();
        GameStorage.markFirstLaunch(app);
        PrefsHelper.putInt(app, "SP_KEY_GOLD", gold);
    }

    private static String content() {
        Dialog dialog = AppDriver.dialog();
        return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    /** The first launch's 10 gold is given once: a second launch gives none. */
    @Test
    public void firstLaunchGivesTenGoldOnce() {
        MainActivity main = AppDriver.start();
        // A second start of the same install must not add another 10.
        AppDriver.start();
        assertEquals(10, GameStorage.getGold(main));
    }

    /** With 30 gold the hint takes 20, fills the answer, and the result dialog leads to level 2. */
    @Test
    public void hintBuysTheAnswer() {
        gold(30);
        LevelData one = (LevelData) AppDriver.levels().get(0);
        GameActivity game = AppDriver.play(1);
        assertEquals("30", AppDriver.text(R.id.tv_gold, game));
        game.findViewById(R.id.iv_answer).performClick();
        // The confirm dialog names the price of 20.
        assertEquals(game.getString(R.string.get_answer_text, 20), content());
        AppDriver.press(true);
        // 30 - 20 = 10 shows as soon as the purchase is confirmed, and the answer fills the slots.
        assertEquals("10", AppDriver.text(R.id.tv_gold, game));
        assertEquals(one.answer, AppDriver.slots(game));
        // Idling 200 ms lets the solve complete: level 2 is saved and gold stays at 10, where a
        // solve by tapping adds 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, GameStorage.getCurLevel(game));
        assertEquals(10, GameStorage.getGold(game));
        AppDriver.press(true);
        assertEquals("第2关", AppDriver.text(R.id.tv_level, game));
        assertEquals("10", AppDriver.text(R.id.tv_gold, game));
    }

    /** With 5 gold: hint -> gold insufficient -> reward dialog -> rewarded ad -> 25 gold; a second ad -> 45. */
    @Test
    public void rewardedAdGivesTwentyGold() {
        // 5 gold is below the hint price of 20.
        gold(5);
        GameActivity game = AppDriver.play(1);
        ShadowSoundPool sounds = GameActivityTest.sounds();
        // The free-gold button opens the same reward dialog; its right button only closes it.
        game.findViewById(R.id.iv_win_gold).performClick();
        assertEquals(game.getString(R.string.reward_content, 20), content());
        AppDriver.press(false);
        assertNull(AppDriver.dialog());
        game.findViewById(R.id.iv_answer).performClick();
        // A hint with too little gold opens the insufficient-gold dialog, whose confirm leads on
        // to the reward dialog.
        assertEquals(game.getString(R.string.gold_insufficient), content());
        // A dialog without a title hides its title bar.
        assertEquals(View.GONE, AppDriver.dialog().findViewById(R.id.dialog_title).getVisibility());
        AppDriver.press(true);
        assertEquals(game.getString(R.string.reward_content, 20), content());
        AppDriver.dialog().findViewById(R.id.dialog_confirm).performClick();
        // Runs up to the first ad's reward and close, then asks for a second ad before the next
        // one has loaded: a shown ad can't show again, so a new one is loaded and shown.
        for (int i = 0; i < 100 && GameStorage.getGold(game) != 25; i++) {
            // Each call runs one queued main-looper task; the loop runs at most 100 of them and
            // stops once gold reaches 5 + 20 = 25.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        game.findViewById(R.id.iv_win_gold).performClick();
        AppDriver.press(true);
        // The second ad adds 20, taking 25 to 45.
        AppDriver.until(() -> "45".equals(AppDriver.text(R.id.tv_gold, game)));
        assertEquals(45, GameStorage.getGold(game));
        assertEquals(game.getString(R.string.reward_success, 20), ShadowToast.getTextOfLatestToast());
        AppDriver.until(() -> sounds.wasResourcePlayed(R.raw.coin));
        // The reward leaves the answer slots empty and no dialog open.
        assertEquals("", AppDriver.slots(game));
        assertNull(AppDriver.dialog());
    }
}
