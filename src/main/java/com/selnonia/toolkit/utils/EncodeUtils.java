/*
 * Turns arbitrary text into a string usable as a file name.
 */
package com.selnonia.toolkit.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public abstract class EncodeUtils {

    /**
     * Image file name encoding: URL-safe Base64 of the UTF-8 text, no padding, no line breaks.
     */
    public static String encode(String text) {
        // URL_SAFE uses '-' and '_' instead of '+' and '/', so the result never holds a path
        // separator; e.g. "a" encodes to "YQ".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
