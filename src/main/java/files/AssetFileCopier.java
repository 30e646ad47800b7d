/*
 * Copies one packaged asset into a file on disk by streaming it through a fixed buffer, and
 * reports the outcome as a boolean instead of throwing.
 */
package files;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AssetFileCopier {

    /**
     * Copies an asset to destPath, making its parent folders. Returns false on any failure.
     */
    public static boolean copy(Context context, String asset, String destPath) {
        try {
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            // A path with no parent part gives a null parent and is written as given. An existing
            // folder is left alone, and a failing mkdirs ends the copy before any file is opened.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            try (InputStream in = context.getAssets().open(asset);
                 OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int read;
                // Each read returns up to 8192 bytes, and only the count actually read is written,
                // so the last short chunk is not padded.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
