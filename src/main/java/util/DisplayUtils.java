/*
 * Converts dp to pixels. Adding 0.5 before truncating rounds the result, so 10 dp at density 2.75
 * gives 28.
 */
package util;

import android.content.Context;

public abstract class DisplayUtils {

    /** dp to pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
