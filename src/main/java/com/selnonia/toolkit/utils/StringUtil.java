/*
 * Single helper that normalises free text for use as a URL parameter value.
 */
package com.selnonia.toolkit.utils;

public abstract class StringUtil {

    /**
     * A value fit for a URL parameter: null gives "", otherwise trimmed, spaces become "_" and
     * control characters are dropped.
     */
    public static String sanitize(String s) {
        if (s == null) {
            return "";
        }
        String trimmed = s.trim();
        StringBuilder sb = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // Only the plain space becomes '_'. Tabs and newlines are control characters and are
            // dropped, e.g. "a\tb c" gives "ab_c".
            if (c == ' ') {
                sb.append('_');
            } else if (!Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
