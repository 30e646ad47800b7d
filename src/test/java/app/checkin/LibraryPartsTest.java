/*
 * Checks library pieces under Robolectric by reading back what they log or store: Logger and
 * LogDispatcher priorities and formats, JobLog tags, the activity lifecycle log, check-in and
 * GameStorage rules, and TriangleView's paint colour. Logged lines are compared as "priority
 * message" strings taken from ShadowLog, with the caller prefix stripped where a file is named.
 * tearDown turns logging and the debug flag back off and resets the driver, because all three are
 * static state.
 */
package app.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import app.jobs.JobLog;
import app.progress.GameStorage;
import appconfig.BuildFlags;
import com.selnonia.dialog.view.TriangleView;
import logging.LogDispatcher;
import logging.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @After
    public void tearDown() {
        Logger.setEnabled(false);
        BuildFlags.debug = false;
        AppDriver.reset();
    }

    /** "type message" of each log line under tag, the "(File.java:line) " prefix of the caller dropped. */
    private static List<String> logs(String tag, String file) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Priorities print as numbers, such as 4 for INFO. The regex drops a leading
            // "(File.java:N) " only for the named file, so passing "none" keeps any prefix as it
            // was logged.
            lines.add(item.type + " " + item.msg.replaceFirst("^\\(" + file + ":\\d+\\) ", ""));
        }
        return lines;
    }

    @Test
    public void loggerAndItsPrinters() {
        assertFalse(Logger.isEnabled());
        Logger.info("T", "off");
        Logger.setEnabled(true);
        Logger.verbose("T", "v");
        Logger.debug("T", "d");
        Logger.info("T", "i");
        Logger.infoAlt("T", "a");
        Logger.error("T", "e");
        Logger.info("", "no tag");
        // By the expected list: the disabled call, the empty-tag call and a null argument array
        // log nothing under T. Null arguments are skipped when joined, so "n=", null, 1, 'c' gives
        // "n=1c", and a single null argument logs "null".
        Logger.info("T", (Object[]) null);
        Logger.info("T", "n=", null, 1, 'c');
        Logger.info("T", (Object) null);
        assertEquals(List.of("2 v", "3 d", "4 i", "4 a", "6 e", "4 n=1c", "4 null"),
                logs("T", "LibraryPartsTest.java"));

        // One call at the overridden level, then the default printer, which names the calling line.
        int line = new Throwable().getStackTrace()[0].getLineNumber();
        LogDispatcher.overrideNextLevel(Log.WARN);
        LogDispatcher.info("D", "once");
        LogDispatcher.info("D", "then");
        // line + 3 must be the line of the "then" call, three lines below the one that reads its
        // own number, so no line can be inserted between them. The call at the overridden WARN
        // level carries no prefix.
        assertEquals(List.of(Log.WARN + " once",
                Log.INFO + " (LibraryPartsTest.java:" + (line + 3) + ") then"), logs("D", "none"));

        // JobLog reads BuildFlags.debug once, when it loads (here).
        BuildFlags.debug = true;
        JobLog.debug("J", "m");
        JobLog.debugFormat("%d-%s", 1, "a");
        // debug logs under its given tag at DEBUG (3), while debugFormat takes no tag and logs
        // under "JOBS".
        assertEquals(List.of("3 m"), logs("J", "none"));
        assertEquals(List.of("3 1-a"), logs("JOBS", "none"));
    }

    @Test
    public void lifecycleTrackerLogsEachActivityEvent() {
        Logger.setEnabled(true);
        Robolectric.buildActivity(Activity.class).setup().pause().saveInstanceState(new Bundle()).stop().destroy();
        List<String> expected = new ArrayList<>();
        // The seven callbacks in lifecycle order, each expected as one INFO line under
        // "LifecycleManager".
        for (String event : new String[]{"Created", "Started", "Resumed", "Paused", "SaveInstanceState", "Stopped", "Destroyed"}) {
            expected.add(Log.INFO + " Activity - on" + event);
        }
        assertEquals(expected, logs("LifecycleManager", "LifecycleTracker.java"));
    }

    /** Check-in false then true on one day; the current level clamped to the total; gold below zero; launches. */
    @Test
    public void checkInAndStoredRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CheckInManager.checkInToday(activity));
        assertTrue(CheckInManager.checkInToday(activity));

        GameStorage.setTotalLevel(activity, 100);
        // 120 is above the total of 100, so the stored level reads back as 100; 50 is within range
        // and kept.
        GameStorage.setCurLevel(activity, 120);
        assertEquals(100, GameStorage.getCurLevel(activity));
        GameStorage.setCurLevel(activity, 50);
        assertEquals(50, GameStorage.getCurLevel(activity));
        // Gold starts at 0 and may go negative, so subtracting 5 gives -5.
        GameStorage.subtractGold(activity, 5);
        assertEquals(-5, GameStorage.getGold(activity));
        GameStorage.incrementLaunchTime(activity);
        GameStorage.incrementLaunchTime(activity);
        assertEquals(2, GameStorage.getLaunchTime(activity));
    }

    /** A TriangleView takes its colour and its gravity (here top, apex up) from its layout. */
    @Test
    public void triangleViewDrawsItsLayoutColour() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.gravity, "top")
                .addAttribute(android.R.attr.color, "#ff0000")
                .build();
        TriangleView view = new TriangleView(RuntimeEnvironment.getApplication(), attrs);
        // Bounds of 20 by 10 give the view a size to draw its triangle into.
        view.layout(0, 0, 20, 10);
        int[] colour = {0};
        // The Canvas subclass intercepts drawPath to record the paint colour instead of drawing.
        view.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                assertFalse(path.isEmpty());
                colour[0] = paint.getColor();
            }
        });
        assertEquals(Color.RED, colour[0]);
    }
}
