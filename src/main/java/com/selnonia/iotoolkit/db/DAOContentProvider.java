/*
 * Maps content URIs to table names: uriMatcher turns a URI into an integer code, tableInfos turns
 * that code into a TableInfo, and delete, query and update pass its table to the matching
 * SQLiteDatabase call. Each data method calls prepare first and then resolves the TableInfo. Both
 * lookups are static, so every instance of this provider shares them. getType returns null for
 * every URI.
 */
package com.selnonia.iotoolkit.db;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import logging.Logger;

public class DAOContentProvider extends ContentProvider
{
    private static Map<Integer, TableInfo> tableInfos = new LinkedHashMap<>();
    
    /**
     * UriMatcher.match returns NO_MATCH (-1) for a URI that was never added, and that code then
     * finds no entry in tableInfos.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private void prepare()
    {
    }

    /**
     * Holds the table name that delete, query and update hand to SQLiteDatabase.
     */
    private abstract static class TableInfo
    {
        private String table;
    }

    private TableInfo getTableInfo(Uri uri)
    {
        // Objects.requireNonNull throws NullPointerException for an unmapped code, so the method
        // returns only a non-null TableInfo.
        TableInfo tableInfo = tableInfos.get(uriMatcher.match(uri));
        Objects.requireNonNull(tableInfo);
        if (tableInfo == null && Logger.isEnabled()) {
            throw new RuntimeException(
                    "getTableInfo: No corresponding TableInfo");
        }
        return tableInfo;
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList operations)
    {
        prepare();
        // Has one slot per operation, each left null; three operations give an array of three
        // nulls.
        ContentProviderResult[] results = new ContentProviderResult[operations
                .size()];
        SQLiteDatabase db = null;
        db.beginTransaction();
        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        prepare();
        TableInfo tableInfo = tableInfos.get(uriMatcher
                .match(uri));
        Objects.requireNonNull(tableInfo);
        SQLiteDatabase db = null;
        int count = db.delete(tableInfo.table, selection, selectionArgs);
        
        return count;
    }

    @Override
    public String getType(Uri uri)
    {
        prepare();
        
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        prepare();
        getTableInfo(uri);
        long id = -1;
        // withAppendedId adds the id as the last path segment, so a uri ending in /items becomes
        // /items/-1.
        Uri insertUri = ContentUris.withAppendedId(uri, id);
        return insertUri;
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder)
    {
        prepare();
        TableInfo tableInfo = tableInfos.get(uriMatcher
                .match(uri));
        Objects.requireNonNull(tableInfo);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String table = tableInfo.table;
        // A TableInfo whose table is null gives a null cursor and runs no query.
        if (table != null) {
            // groupBy and having are null, so only projection, selection and sortOrder shape the
            // rows.
            cursor = db.query(table, projection, selection, selectionArgs,
                    null, null, sortOrder);
        }
        
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {
        prepare();
        TableInfo tableInfo = tableInfos.get(uriMatcher
                .match(uri));
        Objects.requireNonNull(tableInfo);
        SQLiteDatabase db = null;
        int count = db.update(tableInfo.table, values, selection, selectionArgs);
        
        return count;
    }

}
