/*
 * Robolectric tests that walk from MainActivity into the level picker through AppDriver, seeding
 * the current level in preferences before the picker opens and then reading each page grid's
 * adapter to see which levels it holds and which are open. Each test relies on AppDriver.reset
 * afterwards, so the next test's application starts without the previous one's singletons.
 */
package com.torveren.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.torveren.idiom.R;
import com.torveren.idiom.config.LevelData;

import app.progress.GameStorage;
import prefs.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    @After
    public void tearDown() {
        AppDriver.reset();
    }

    /** MainActivity -> LevelActivity -> GameActivity on an open level. */
    @Test
    public void walksFromTheStartToALevel() {
        int total = AppDriver.levels().size();
        // The level is stored before the picker is built, so its grids read it: with 3, index 2
        // (level 3, since index i holds level i+1) has status 1 and index 3 (level 4) has status
        // 0.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_KEY_CUR_LEVEL", 3);
        LevelActivity levels = AppDriver.openLevels(AppDriver.start());

        GridView page1 = AppDriver.page(levels, 0);
        assertEquals(100, page1.getAdapter().getCount());
        assertEquals(1, ((LevelData) page1.getAdapter().getItem(0)).levelId);
        assertEquals(1, ((LevelData) page1.getAdapter().getItem(2)).status);
        assertEquals(0, ((LevelData) page1.getAdapter().getItem(3)).status);
        assertEquals(total, GameStorage.getTotalLevel(levels));

        // A locked level starts nothing.
        page1.performItemClick(null, 3, 3);
        // started skips intents for other screens and returns null once none are left, so null
        // means the tap on index 3 asked for no game.
        assertNull(AppDriver.started(levels, GameActivity.class));

        GameActivity game = AppDriver.openLevel(levels, 2);
        // Tapping level 2 builds the game screen, whose candidate grid is expected to offer 18
        // characters.
        assertEquals(18, ((GridView) game.findViewById(R.id.gv_candidate)).getAdapter().getCount());
    }

    /** The second page holds the levels after 100, and swiping to it moves the selected dot. */
    @Test
    public void secondPageAndDots() {
        // With current level 120, the picker is expected to open on page index 1, the page that
        // starts at level 101.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_KEY_CUR_LEVEL", 120);
        LevelActivity levels = AppDriver.openLevels(AppDriver.start());
        ViewPager pager = levels.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        GridView page2 = AppDriver.page(levels, 1);
        // Page two takes every level past the first 100; for example, 130 loaded levels would
        // leave 30 items here.
        assertEquals(AppDriver.levels().size() - 100, page2.getAdapter().getCount());
        assertEquals(101, ((LevelData) page2.getAdapter().getItem(0)).levelId);

        // Moving back to page 0 is expected to switch the dots, giving point1 the selected
        // drawable and point2 the normal one.
        pager.setCurrentItem(0);
        assertEquals(R.drawable.selected_point, shadowOf(((ImageView) levels.findViewById(R.id.iv_point1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.normal_point, shadowOf(((ImageView) levels.findViewById(R.id.iv_point2)).getDrawable()).getCreatedFromResId());
    }

    /** A device set to traditional Chinese reads idiom_data_tw. */
    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseReadsTheTwTable() {
        assertEquals("畫蛇添足", ((LevelData) AppDriver.levels().get(0)).answer);
    }
}
