package com.huawei.fans.module.photograph.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.fans.bean.photograph.SearchTextInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot words the server last suggested, in its order. replaceAll swaps the whole list. Open
 * before use and close after.
 */
public class RecommendSearchKeyWordDBAdapter {

    private final Context context;
    private SearchDbHelper helper;
    private SQLiteDatabase database;

    public RecommendSearchKeyWordDBAdapter(Context context) {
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

    public void replaceAll(List<SearchTextInfo> list) {
        if (database == null) {
            return;
        }
        database.beginTransaction();
        try {
            database.delete(SearchDbHelper.TABLE_RECOMMEND, null, null);
            if (list != null) {
                for (SearchTextInfo info : list) {
                    ContentValues values = new ContentValues();
                    values.put(SearchDbHelper.COLUMN_TEXT, info.getText());
                    values.put(SearchDbHelper.COLUMN_TYPE, info.type);
                    values.put(SearchDbHelper.COLUMN_FORMAT, info.format);
                    database.insert(SearchDbHelper.TABLE_RECOMMEND, null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<SearchTextInfo> queryAll() {
        List<SearchTextInfo> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        Cursor cursor = database.query(SearchDbHelper.TABLE_RECOMMEND, null, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(new SearchTextInfo(
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchDbHelper.COLUMN_TEXT)),
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchDbHelper.COLUMN_TYPE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchDbHelper.COLUMN_FORMAT))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
