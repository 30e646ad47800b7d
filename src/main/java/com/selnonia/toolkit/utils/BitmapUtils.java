/*
 * Decodes a bitmap from the app's assets by path and turns any failure into null after printing
 * its stack trace.
 */
package com.selnonia.toolkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public abstract class BitmapUtils {

    /**
     * Decodes an asset image; null when it is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(Context context, String imageName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(imageName);
            // decodeStream returns null, without throwing, for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path; a failure to close is ignored because the result
            // is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
