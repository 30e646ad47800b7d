package game.feedback;

import java.util.Locale;

/**
 * Formats the "percent of players beaten" figure.
 */
public abstract class ProgressFormatter {

    /** One decimal place, for example 12.5. */
    public static String formatPercent(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
