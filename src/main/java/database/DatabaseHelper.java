/*
 * Thin SQLiteOpenHelper around the prepared level database file; name, factory and version are
 * passed through unchanged.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the level database that IdiomDatabase copied from assets to context.getDatabasePath(name).
 * The data is shipped, so nothing is created or upgraded here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Raising the version calls the empty onUpgrade, so the shipped tables stay as they are.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
