/*
 * A smoke test that starts MainActivity under Robolectric, checks the application class and the
 * start and leaderboard buttons, and prints every clickable text view in the layout to standard
 * output so it can be looked over.
 */
package com.torveren.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveren.idiom.IdiomApplication;
import com.torveren.idiom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: the application and the launcher screen with its buttons. */
    @Test
    public void startsTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof IdiomApplication);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        printButtons(activity.findViewById(android.R.id.content));
        assertEquals(activity.getString(R.string.main_start),
                ((TextView) activity.findViewById(R.id.btn_start)).getText().toString());
        // isShown holds only when the view and all of its ancestors are visible, so this also
        // checks the layouts that contain the button.
        assertTrue(activity.findViewById(R.id.btn_leaderboard).isShown());
    }

    /**
     * Walks the tree depth first from the content root, printing each clickable TextView (Buttons
     * count, as they extend TextView) and then recursing into any ViewGroup's children in order.
     */
    private static void printButtons(View view) {
        if (view instanceof TextView && view.isClickable()) {
            System.out.println("  button: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
