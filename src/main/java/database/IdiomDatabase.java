/*
 * Loads the game's levels from an SQLite database that ships as an app asset. loadLevels first
 * copies the asset into the app's database folder once, guarded by a preference flag, then reads
 * every row of the table named by GameStorage into LevelData objects, and last fills each level's
 * candidate characters. The list lives in one process-wide instance, and getLevels returns that
 * same mutable list rather than a copy.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.progress.GameStorage;

import prefs.PrefsHelper;

import com.selnonia.toolkit.utils.EncodeUtils;
import com.torveren.idiom.config.LevelData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import logging.Logger;

public class IdiomDatabase {
    private static volatile IdiomDatabase sInstance;
    private List<LevelData> levelList = new ArrayList<>();

    /**
     * The flag is stored only when the copy reports success, so a failed copy is tried again on
     * the next load; once the flag is set, the copy is skipped even if the file is later removed.
     */
    private void copyDatabaseFromAssets(Context context) {
        if (PrefsHelper.getBoolean(context, "SP_KEY_DATABASE_COPIED_NEW_2", false)) {
            Logger.infoAlt("DBManager", "copy assets file:idiom_encrypted.db has finished");
            return;
        }
        File databasePath = context.getDatabasePath("idiom_encrypted.db");
        boolean copied = files.AssetFileCopier.copy(context, "idiom_encrypted.db", databasePath.getAbsolutePath());
        if (copied) {
            PrefsHelper.putBoolean(context, "SP_KEY_DATABASE_COPIED_NEW_2", true);
        }
        Logger.infoAlt("DBManager", "copy assets file:idiom_encrypted.db to " + databasePath + ",result:" + copied);
    }

    // Each level gets its own idiom followed by idioms of random levels, cut to 18 characters
    private void buildLevelOptions() {
        int size = this.levelList.size();
        int[] picks = new int[4];
        for (LevelData levelData : this.levelList) {
            StringBuilder sb = new StringBuilder();
            sb.append(levelData.answer);
            int length = 4;
            for (int pick = 0; pick < 4; pick++) {
                // length goes 8, 12, 16, 20, so the cut runs only after the fourth pick.
                length += 4;
                // Any level may be drawn, including the current one, and draws can repeat.
                int index = new Random().nextInt(size);
                picks[pick] = index;
                sb.append(this.levelList.get(index).answer);
                // With four-character answers the builder reaches 4 + 4 × 4 = 20 characters and
                // the delete keeps the first 18, so the last random idiom keeps only 2 of its
                // characters.
                if (length >= 18) {
                    sb.delete(18, sb.length());
                }
            }
            levelData.setCandidates(sb.toString());
        }
    }

    public static IdiomDatabase getInstance() {
        if (sInstance == null) {
            synchronized (IdiomDatabase.class) {
                if (sInstance == null) {
                    sInstance = new IdiomDatabase();
                }
            }
        }
        return sInstance;
    }

    public List<LevelData> getLevels() {
        return this.levelList;
    }

    public void loadLevels(Context context) {
        copyDatabaseFromAssets(context);
        SQLiteDatabase database = new DatabaseHelper(context, "idiom_encrypted.db", null, 1).getReadableDatabase();
        // Each row becomes one LevelData, added in cursor order to the end of levelList.
        Cursor cursor = database.rawQuery("select * from " + GameStorage.getDataFileName(context), null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String idiom = cursor.getString(cursor.getColumnIndex("idiom"));
            // The image path is the imgpath value run through EncodeUtils, lowercased and placed
            // under the idiom_encrypted_image folder.
            String imagePath = "idiom_encrypted_image/".concat(EncodeUtils.encode(cursor.getString(cursor.getColumnIndex("imgpath"))).toLowerCase());
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            String explain = cursor.getString(cursor.getColumnIndex("exp"));
            String fromType = cursor.getString(cursor.getColumnIndex("fromType"));
            // Only the idiom text goes through TextCipher.decrypt; the last argument is 1 when the
            // stored current level is above this row's id, otherwise 0.
            LevelData levelData = new LevelData(id, crypto.TextCipher.decrypt(idiom), imagePath, pinyin, explain, fromType, GameStorage.getCurLevel(context) > id ? 1 : 0);
            this.levelList.add(levelData);
        }
        cursor.close();
        // Candidates are built after all rows are read, because the random picks index the full
        // list.
        buildLevelOptions();
    }
}
