package com.huawei.fans.module.photograph.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.fans.bean.photograph.HistorySearchTextInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The words the user searched. A word searched again moves to the end with its new time; queryAll
 * lists them oldest first. Open before use and close after.
 */
public class HistorySearchDBAdapter {

    private final Context context;
    private SearchDbHelper helper;
    private SQLiteDatabase database;

    public HistorySearchDBAdapter(Context context) {
        this.context = context;
    }

    public void open() throws SQLiteException {
        helper = new SearchDbHelper(context);
        try {
            database = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = helper.getReadableDatabase();
        }
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
        database = null;
        helper = null;
    }

    /** Stores the word (blank words are not stored); the same word is stored once. */
    public long insert(HistorySearchTextInfo info) {
        if (database == null || info == null || TextUtils.isEmpty(info.getText())
                || TextUtils.isEmpty(info.getText().trim())) {
            return -1;
        }
        database.delete(SearchDbHelper.TABLE_HISTORY, SearchDbHelper.COLUMN_TEXT + "=?",
                new String[]{info.getText()});
        ContentValues values = new ContentValues();
        values.put(SearchDbHelper.COLUMN_TEXT, info.getText());
        values.put(SearchDbHelper.COLUMN_TYPE, info.type);
        values.put(SearchDbHelper.COLUMN_FORMAT, info.format);
        values.put(SearchDbHelper.COLUMN_SEARCH_TIME, info.getSearchTime());
        return database.insert(SearchDbHelper.TABLE_HISTORY, null, values);
    }

    public List<HistorySearchTextInfo> queryAll() {
        List<HistorySearchTextInfo> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        Cursor cursor = database.query(SearchDbHelper.TABLE_HISTORY, null, null, null, null, null,
                SearchDbHelper.COLUMN_SEARCH_TIME + " ASC, _id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(new HistorySearchTextInfo(
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchDbHelper.COLUMN_TEXT)),
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchDbHelper.COLUMN_TYPE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchDbHelper.COLUMN_FORMAT)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(SearchDbHelper.COLUMN_SEARCH_TIME))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int deleteAll() {
        return database == null ? 0 : database.delete(SearchDbHelper.TABLE_HISTORY, null, null);
    }
}
