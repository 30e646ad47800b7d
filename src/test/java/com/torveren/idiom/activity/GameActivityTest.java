/*
 * Plays through GameActivity via AppDriver: a level solved from the start, a wrong answer with
 * sound off, and the last level's final dialogs. Sounds are observed through SoundManager's static
 * soundPool, read by reflection once its context is this application, because the sounds load in
 * the background. sounds() also clears earlier plays, so each test sees only its own. Progress and
 * gold are read back through GameStorage, and dialogs through AppDriver.dialog and press.
 */
package com.torveren.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveren.idiom.R;
import com.torveren.idiom.config.LevelData;

import app.progress.GameStorage;
import game.feedback.ProgressFormatter;
import game.feedback.SoundManager;
import prefs.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @After
    public void tearDown() {
        AppDriver.reset();
    }

    /**
     * Reads a static field of SoundManager; a missing or unreadable field fails the test with an
     * AssertionError instead of a checked exception.
     */
    private static Object sound(String field) {
        try {
            java.lang.reflect.Field f = SoundManager.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The recorded plays, cleared, once the background init has loaded this application's sounds. */
    static ShadowSoundPool sounds() {
        // The comparison is by identity with this test's application, so a context left over from
        // an earlier test keeps the wait going.
        AppDriver.until(() -> sound("context") == RuntimeEnvironment.getApplication());
        ShadowSoundPool sounds = shadowOf((SoundPool) sound("soundPool"));
        sounds.clearPlayed();
        return sounds;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** MainActivity -> level 1, solved by tapping its characters -> result dialog -> "next" -> level 2. */
    @Test
    public void playsALevelFromTheStart() {
        List<LevelData> levels = AppDriver.levels();
        LevelData one = levels.get(0);
        LevelData two = levels.get(1);
        GameActivity game = AppDriver.play(1);
        assertEquals("第1关", AppDriver.text(R.id.tv_level, game));
        // A new install starts with 10 gold.
        assertEquals("10", AppDriver.text(R.id.tv_gold, game));
        assertNotNull(((ImageView) game.findViewById(R.id.iv_guess_img)).getDrawable());
        // Level 1's answer fills four slots, all empty at first.
        assertEquals(4, ((LinearLayout) game.findViewById(R.id.answer_layout)).getChildCount());
        assertEquals("", AppDriver.slots(game));
        ShadowSoundPool sounds = sounds();

        AppDriver.tap(game, one.answer);
        assertEquals(one.answer, AppDriver.slots(game));
        // Solving saves the next level, 2, and adds 1 gold, taking 10 to 11.
        assertEquals(2, GameStorage.getCurLevel(game));
        assertEquals("11", AppDriver.text(R.id.tv_gold, game));
        AppDriver.until(() -> sounds.wasResourcePlayed(R.raw.click) && sounds.wasResourcePlayed(R.raw.win));

        Dialog result = AppDriver.dialog();
        assertEquals("第1关", text(result, R.id.dialog_title));
        String content = text(result, R.id.dialog_content);
        // One level out of the total as a percentage; with 200 levels, for example, 100f / 200
        // gives 0.5, which ProgressFormatter formats before % is added.
        float percent = 100f / GameStorage.getTotalLevel(game);
        assertTrue(content, content.contains(game.getString(R.string.gameover_content,
                ProgressFormatter.formatPercent(percent) + "%")));
        assertTrue(content, content.contains("答案：" + one.answer));
        // The dialog shows the explanation with its line breaks removed.
        assertTrue(content, content.contains("解释：" + one.explain.replace("\n", "")));
        assertEquals("下一关", text(result, R.id.dialog_confirm));
        assertEquals("排行榜", text(result, R.id.dialog_cancel));

        // Next level closes the dialog, clears the slots and shows level 2.
        AppDriver.press(true);
        assertNull(AppDriver.dialog());
        assertEquals("第2关", AppDriver.text(R.id.tv_level, game));
        assertEquals("", AppDriver.slots(game));
        // The leaderboard button goes on as well.
        AppDriver.tap(game, two.answer);
        AppDriver.press(false);
        assertEquals("第3关", AppDriver.text(R.id.tv_level, game));
        // The measurement SDK finds its receiver and services in the manifest.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            assertFalse(item.msg, item.msg.contains("AppMeasurement"));
        }
    }

    /** Sound off in MainActivity; a wrong full answer stays, a tapped slot clears, back finishes. */
    @Test
    public void wrongAnswerAndSoundOff() {
        MainActivity main = AppDriver.start();
        // Sound is switched off on the home screen before the level opens, so the stored setting
        // applies inside the game.
        main.findViewById(R.id.btn_sound).performClick();
        assertFalse(GameStorage.isSoundOn(main));
        ShadowSoundPool sounds = sounds();
        LevelData one = AppDriver.levels().get(0);
        GameActivity game = AppDriver.openLevel(AppDriver.openLevels(main), 1);

        // Rotates the answer by one character, so ABCD becomes BCDA and every slot fills with a
        // wrong answer.
        String wrong = one.answer.substring(1) + one.answer.charAt(0);
        AppDriver.tap(game, wrong);
        assertEquals(wrong, AppDriver.slots(game));
        assertNull(AppDriver.dialog());
        // A wrong answer leaves the level and the gold unchanged.
        assertEquals(1, GameStorage.getCurLevel(game));
        assertEquals("10", AppDriver.text(R.id.tv_gold, game));
        // A full answer takes no more characters; a tapped slot is cleared and refilled first.
        AppDriver.tap(game, one.answer.substring(0, 1));
        assertEquals(wrong, AppDriver.slots(game));
        LinearLayout slots = game.findViewById(R.id.answer_layout);
        // Tapping each filled slot empties it.
        for (int i = 0; i < slots.getChildCount(); i++) {
            slots.getChildAt(i).performClick();
        }
        assertEquals("", AppDriver.slots(game));
        AppDriver.tap(game, one.answer);
        assertNotNull(AppDriver.dialog());
        // Waits 300 ms of wall time so any sound the background pool would play has time to be
        // recorded; none is expected.
        long end = System.currentTimeMillis() + 300;
        AppDriver.until(() -> System.currentTimeMillis() > end);
        assertTrue(sounds.getResourcePlaybacks(R.raw.click).isEmpty());
        assertTrue(sounds.getResourcePlaybacks(R.raw.win).isEmpty());

        game.findViewById(R.id.iv_back).performClick();
        assertTrue(game.isFinishing());
    }

    /** The last level: final dialog -> "level complete" -> all-passed dialog and its two buttons. */
    @Test
    public void lastLevelShowsTheFinalAndAllPassedDialogs() {
        List<LevelData> levels = AppDriver.levels();
        int last = levels.size();
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_KEY_CUR_LEVEL", last);
        LevelActivity screen = AppDriver.openLevels(AppDriver.start());
        GameActivity game = AppDriver.openLevel(screen, last);

        // Solving the last level brings up a final dialog with share and finish buttons instead of
        // next level.
        AppDriver.tap(game, levels.get(last - 1).answer);
        Dialog finalDialog = AppDriver.dialog();
        assertEquals("第" + last + "关", text(finalDialog, R.id.dialog_title));
        assertEquals("分享成绩", text(finalDialog, R.id.dialog_cancel));
        assertEquals("通关完成", text(finalDialog, R.id.dialog_confirm));
        AppDriver.press(true);
        // The level label stays on the last level.
        assertEquals("第" + last + "关", AppDriver.text(R.id.tv_level, game));

        Dialog passed = AppDriver.dialog();
        assertEquals(game.getString(R.string.level_pass_content), text(passed, R.id.dialog_content));
        assertEquals("挑战更多", text(passed, R.id.dialog_confirm));
        assertEquals("返回首页", text(passed, R.id.dialog_cancel));
        passed.findViewById(R.id.dialog_confirm).performClick();
        // Confirm starts RecomAppActivity, and cancel finishes the game.
        assertNotNull(AppDriver.started(game, RecomAppActivity.class));
        passed.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(game.isFinishing());
    }
}
