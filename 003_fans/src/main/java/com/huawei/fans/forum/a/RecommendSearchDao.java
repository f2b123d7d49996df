/*
 * Caches recommended search keywords in forum_recommend_search, which has a text column and two
 * spelling columns. Like the other DAOs, it needs open() before use and close() after, since all
 * work goes through the database field. Writes store only the keyword text, while reads through
 * queryAll and readCursor return all three columns as TextItem objects, so the spellings come back
 * null for rows written here.
 */
package com.huawei.fans.forum.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.fans.forum.module.TextItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendSearchDao {
    public static final String TAG = "RecommendSearchKeyWord";
    /**
     * 本地数据库表forum_recommend_search
     **/
    public static final String TABLE_NAME = "forum_recommend_search";
    /**
     * writableDatabase上下文
     */
    private Context mContext;

    //本地数据库表字段
    /**
     * 本地数据库表字段text
     */
    public static final String TEXT = "text";
    /**
     * 本地数据库表字段simple_spelling
     */
    public static final String COL_SIMPLE_SPELLING = "simple_spelling";
    /**
     * 本地数据库表字段whole_spelling
     */
    public static final String COL_WHOLE_SPELLING = "whole_spelling";

    /**
     * the constructor of RecommendSearchDao
     */
    public RecommendSearchDao(Context context) {
        // The context is used only by open() to build the ForumDbHelper.
        mContext = context;
    }

    /**
     * SQLiteDatabase operator
     * 通过dbHelper的getReadableDatabase()或getWritableDatabase()
     * 获得database实例，可以进行相关database的操作
     */
    private SQLiteDatabase database;

    /**
     * SQLiteOpenHelper, used to create database
     */
    private ForumDbHelper dbHelper;

    /**
     * open data connection, falling back to a readable database
     *
     * @throws android.database.sqlite.SQLiteException
     *          if the database cannot be opened
     */
    public void open() throws SQLiteException {
        // Falls back to a read-only database if the writable one cannot be opened, in which case
        // inserts and deletes cannot write.
        dbHelper = new ForumDbHelper(mContext);
        try {
            database = dbHelper.getWritableDatabase();
        } catch (android.database.sqlite.SQLiteException e) {
            database = dbHelper.getReadableDatabase();
        }
    }

    /**
     * close data connection
     */
    public void close() {
        // Nulling the field makes repeated close() calls do nothing.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 将RecommendSearch数据插入数据表中
     * @param datalist 推荐搜索页关键字列表
     */
    public void insertAll(List<TextItem> datalist) {
        // Null or empty input returns without touching the database.
        if (null == datalist || datalist.size() == 0) {
            return;
        }
        Iterator<TextItem> dataIterator = datalist.iterator();
        database.beginTransaction();
        while (dataIterator.hasNext()) {
            try {
                TextItem data = dataIterator.next();
                insert(data);
            } catch (Exception e) {
                // A throwing item still marks the transaction successful, so rows inserted before
                // it are committed, later items are skipped and the caller sees no error. With
                // items A, B and C, if B throws, only A is stored.
                database.setTransactionSuccessful();
                database.endTransaction();
                return;
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 将TextItem数据插入数据表中
     * @param info 推荐搜索页关键字对象
     */
    public long insert(TextItem info) {
        // Only the text column is written; simple_spelling and whole_spelling stay null for this
        // row.
        ContentValues newValues = new ContentValues();
        newValues.put(TEXT, info.getText());
        return database.insert(TABLE_NAME, null, newValues);

    }

    /**
     * Matches existing rows by exact text. The update branch rewrites the same text value and
     * returns a row count, while the insert branch returns the new row id.
     */
    public long insertOrUpdate(TextItem info) {
        ContentValues newValues = new ContentValues();
        newValues.put(TEXT, info.getText());

        String whereColumns = TEXT + "=?";
        String whereValues[] = {info.getText()};

        Cursor results = database.query(
                TABLE_NAME, new String[] { TEXT,
                        COL_SIMPLE_SPELLING,COL_WHOLE_SPELLING},
                whereColumns, whereValues, null, null, null);
        if (results != null) {
            int resultCounts = results.getCount();
            results.close();
            if (resultCounts > 0) {
                return database.update(TABLE_NAME, newValues,
                        whereColumns, whereValues);
            }
        }
        return database.insert(TABLE_NAME, null, newValues);
    }

    public long getCount() {
        return 0;
    }

    /**
     * Reads all three columns of every row into TextItem objects, then closes the cursor; it
     * returns null when the cursor is empty or cannot move to the first row.
     */
    private ArrayList<TextItem> readCursor(Cursor results) {
        int resultCounts = results.getCount();
        if (resultCounts == 0 || !results.moveToFirst()) {
            results.close();
            return null;
        }
        ArrayList<TextItem> infoList = new ArrayList<TextItem>();
        for (int i = 0; i < resultCounts; i++) {
            String s = results.getString(results
                    .getColumnIndex(TEXT));
            String simple_spelling = results.getString(results.getColumnIndex(COL_SIMPLE_SPELLING));
            String whole_spelling = results.getString(results.getColumnIndex(COL_WHOLE_SPELLING));
            TextItem info = new TextItem(s,simple_spelling,whole_spelling);
            infoList.add(info);

            results.moveToNext();
        }
        results.close();

        return infoList;
    }

    /**
     * delete all data in this table
     *
     * @return the number of affected rows if a whereClause is passed in, 0
     *         otherwise
     * @throws android.database.sqlite.SQLiteException
     *             if the SQL string is invalid
     */
    public long deleteAll() {
        // A null where clause removes every keyword row.
        return database.delete(TABLE_NAME, null, null);
    }

    /**
     * 从表中查询出所有的数据
     * @return 推荐搜索页关键字列表
     */
    public ArrayList<TextItem> queryAll() {
        // Returns null, not an empty list, when the table has no rows.
        ArrayList<TextItem> mArrayList = null;
        Cursor results = database.query(TABLE_NAME, new String[] { TEXT,
                COL_SIMPLE_SPELLING, COL_WHOLE_SPELLING }, null, null, null, null, null);
        if (results != null) {
            if (results.getCount() == 0) {
                results.close();
            } else {
                mArrayList = readCursor(results);
            }
        }
        return mArrayList;
    }

}
