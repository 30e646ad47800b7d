/*
 * Maps an asset path to a file under the app's files/share folder. The asset is copied there on
 * the first request, and later calls reuse the copy.
 */
package com.selnonia.toolkit.utils;

import android.content.Context;

import files.AssetFileCopier;

import java.io.File;

/**
 * Gives an asset image a local file, so it can be shared through the FileProvider.
 */
public abstract class ImagePathUtils {

    /**
     * Copies the asset to files/share/&lt;last path segment&gt; once (an existing file is kept)
     * and returns that file's absolute path.
     */
    public static String getImagePath(Context context, String imageName) {
        // Only the last segment names the file, e.g. "img/lv/12.png" gives "12.png". A path with
        // no '/' is used whole, and assets with the same final name map to one file.
        String fileName = imageName.substring(imageName.lastIndexOf('/') + 1);
        File file = new File(new File(context.getFilesDir(), "share"), fileName);
        if (!file.exists()) {
            AssetFileCopier.copy(context, imageName, file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }
}
