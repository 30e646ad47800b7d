package util;

public abstract class IntParser {

    /**
     * The number in text, or 0 when it is null or not a number.
     */
    public static int parse(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
