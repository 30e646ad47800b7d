/*
 * Starts the system chooser for ACTION_SEND, sending either a file turned into a content URI or
 * plain text. Nothing is returned to the caller.
 */
package app.checkin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system share chooser. Shared files must lie under getFilesDir(), the folder the
 * FileProvider (authority package + ".fileprovider") exposes.
 */
public abstract class ShareHelper {

    public static void shareImage(Activity activity, File file) {
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser with its default title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
