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
    private List levelList = new ArrayList();

    /**
     * Copies the asset database once. The flag is set only after a successful copy, so a failed
     * copy is retried on the next load. Changing the key makes every install copy again.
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
        int[] iArr = new int[4];
        // An empty list skips the loop, so nextInt(0) is never reached.
        for (LevelData levelData : (List<LevelData>) this.levelList) {
            StringBuilder sb = new StringBuilder();
            sb.append(levelData.answer);
            int i = 4;
            for (int i2 = 0; i2 < 4; i2++) {
                // i goes 8, 12, 16, 20, so the cut runs only after the fourth pick.
                i += 4;
                // Picks are independent and may repeat or select the level's own idiom.
                int iNextInt = new Random().nextInt(size);
                iArr[i2] = iNextInt;
                sb.append(((LevelData) this.levelList.get(iNextInt)).answer);
                if (i >= 18) {
                    // Keeps the first 18 characters. With 4-character idioms, 4 + 16 = 20 are cut
                    // to 18. A shorter total makes delete throw.
                    sb.delete(18, sb.toString().length());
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

    public List getLevels() {
        return this.levelList;
    }

    /**
     * Each call appends to levelList without clearing it, so a second call adds a second copy of
     * every level.
     */
    public void loadLevels(Context context) {
        copyDatabaseFromAssets(context);
        SQLiteDatabase readableDatabase = new DatabaseHelper(context, "idiom_encrypted.db", null, 1).getReadableDatabase();
        Cursor cursorRawQuery = readableDatabase.rawQuery("select * from " + GameStorage.getDataFileName(context), null);
        while (cursorRawQuery.moveToNext()) {
            int i = cursorRawQuery.getInt(cursorRawQuery.getColumnIndex("id"));
            String string = cursorRawQuery.getString(cursorRawQuery.getColumnIndex("idiom"));
            // Image path is "idiom_encrypted_image/" followed by the lowercased encoded imgpath.
            String strConcat = "idiom_encrypted_image/".concat(EncodeUtils.encode(cursorRawQuery.getString(cursorRawQuery.getColumnIndex("imgpath"))).toLowerCase());
            String string2 = cursorRawQuery.getString(cursorRawQuery.getColumnIndex("pinyin"));
            String string3 = cursorRawQuery.getString(cursorRawQuery.getColumnIndex("exp"));
            String string4 = cursorRawQuery.getString(cursorRawQuery.getColumnIndex("fromType"));
            // The idiom column is stored encrypted and decrypted here. The last argument is 1 for
            // ids below GameStorage.getCurLevel and 0 otherwise; a current level of 5 gives 1 for
            // ids under 5.
            LevelData levelData = new LevelData(i, crypto.TextCipher.decrypt(string), strConcat, string2, string3, string4, GameStorage.getCurLevel(context) > i ? 1 : 0);
            this.levelList.add(levelData);
        }
        cursorRawQuery.close();
        // Runs after every row is loaded, because the picks index the whole list.
        buildLevelOptions();
    }
}
