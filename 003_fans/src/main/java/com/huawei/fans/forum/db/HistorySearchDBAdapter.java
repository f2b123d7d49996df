package com.huawei.fans.forum.db;

import com.huawei.fans.forum.a.ForumDbHelper;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.fans.forum.module.HistoryEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 历史搜索记录的本地缓存
 */
public class HistorySearchDBAdapter {

    public static final String TAG = "HistorySearchDBAdapter";

    // Table name
    public static final String HISTORY_SEARCH_TABLE = "forum_history_search";

    // Table column
    public static final String TEXT = "text";
    public static final String COLUMN_SIMPLE_SPELLING = "simple_spelling";
    public static final String COLUMN_WHOLE_SPELLING = "whole_spelling";
    public static final String COLUMN_SEARCH_TIME = "search_time";

    /**
     * database is null until open() and again after close(), and every other instance method needs
     * it open.
     */
    private ForumDbHelper dbHelper;
    private SQLiteDatabase database;
    private Context mContext;

    public HistorySearchDBAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Falls back to a read-only handle when the writable open throws, the same way the other
     * adapters do.
     */
    public void open() throws SQLiteException {
        dbHelper = new ForumDbHelper(mContext);
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            database = dbHelper.getReadableDatabase();
        }
    }


    /**
     * Close database.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }


    /**
     * Insert all history entries.
     * @param list A list to be inserted
     */
    public void insertAll(List<HistoryEntry> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Same commit rule as the other insertAll methods: if an insert throws, the whole list
        // is rolled back and the exception is passed on to the caller.
        Iterator<HistoryEntry> it = list.iterator();
        // open transaction
        database.beginTransaction();
        while (it.hasNext()) {
            HistoryEntry info = it.next();
            try {
                insert(info);
            } catch (Exception e) {
                // close transaction
                database.endTransaction();
                throw new RuntimeException(e);
            }
        }
        // close transaction
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * insert a new history entry
     */
    public long insert(HistoryEntry entry) {

        // set content value
        ContentValues newValues = new ContentValues();

        // query keyword
        newValues.put(TEXT, entry.getText());
        // seach time
        newValues.put(COLUMN_SEARCH_TIME, entry.getTime());

        // insert entry info to database
        return database.insert(HISTORY_SEARCH_TABLE, null, newValues);

    }

    /**
     * Insert a new either update a record
     * if its text has saved before update it ,
     * not add a new record
     */
    public long insertOrUpdate(HistoryEntry entry) {

        // set content value
        ContentValues newValues = new ContentValues();

        // query keyword from the entry
        newValues.put(TEXT, entry.getText());
        // seach time
        newValues.put(COLUMN_SEARCH_TIME, entry.getTime());

        // The text and search time columns are put into newValues here. On a match, the update
        // refreshes the search time, and spelling columns stay as they were. Otherwise
        // the new row gets the text and the time.
        String selection = TEXT + "=?";
        String[] selectionArgs = { entry.getText() };
        String where = selection;

        // find existed same text record from the history saved records
        Cursor result = database.query(HISTORY_SEARCH_TABLE,
                new String[] {
                        TEXT,
                        COLUMN_SIMPLE_SPELLING,
                        COLUMN_WHOLE_SPELLING,
                        COLUMN_SEARCH_TIME },
                selection, selectionArgs, null, null, null);

        // The cursor is used only for its row count and is closed before the write. The return
        // value is the number of rows updated when the text exists, otherwise the new row id or
        // -1.
        if (null != result) {
           int cnt =  result.getCount();
            result.close();
            if (cnt > 0) {
               return database.update(HISTORY_SEARCH_TABLE,newValues, where, selectionArgs);
            }
        }
        // insert entry info to database
        return database.insert(HISTORY_SEARCH_TABLE, null, newValues);
    }


    /**
     * Always returns 0.
     */
    public long getCount() {
        return 0;
    }


    /**
     * Transfer a Cursor object to a list of HistoryEntry objects.
     * @param cursor The Cursor object to be transferred
     * @return A HistoryEntry's list
     */
    private ArrayList<HistoryEntry> cursorToList(Cursor cursor) {
        // Closes the cursor on every path. Returns null when there are no rows.
        ArrayList<HistoryEntry> result = null;
        int resultCounts = cursor.getCount();

        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        result = new ArrayList<HistoryEntry>();
        for (int i = 0; i < resultCounts; i++) {

            // query keyword
            String text = cursor.getString(cursor.getColumnIndex(TEXT));

            // simple spelling
            String simpleSpelling = cursor.getString(cursor.getColumnIndex(COLUMN_SIMPLE_SPELLING));

            // whole spelling
            String wholeSpelling = cursor.getString(cursor.getColumnIndex(COLUMN_WHOLE_SPELLING));

            // search time
            long searchTime = cursor.getLong(cursor.getColumnIndex(COLUMN_SEARCH_TIME));

            // build object
            HistoryEntry info = new HistoryEntry(text, simpleSpelling, wholeSpelling, searchTime);
            result.add(info);
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }

    /**
     * delete all entrys from the database
     */
    public long deleteAll() {
        return database.delete(HISTORY_SEARCH_TABLE, null, null);
    }


    /**
     * get all of the history search words
     */
    public ArrayList<HistoryEntry> getAll() {
        ArrayList<HistoryEntry> result = null;

        // No selection and no ordering, so all entries come back in whatever order SQLite gives.
        // The result is null, not an empty list, when the table is empty.
        String selection = null;
        Cursor resultCursor = database.query(HistorySearchDBAdapter.HISTORY_SEARCH_TABLE,
                new String[] {
                        HistorySearchDBAdapter.TEXT,
                        HistorySearchDBAdapter.COLUMN_SIMPLE_SPELLING,
                        HistorySearchDBAdapter.COLUMN_WHOLE_SPELLING,
                        HistorySearchDBAdapter.COLUMN_SEARCH_TIME },
                selection, null, null, null, null);
        if (resultCursor != null) {
            if (resultCursor.getCount() == 0) {
                resultCursor.close();
            } else {
                 ArrayList<HistoryEntry>  list = cursorToList(resultCursor);
                if (null != list) {
                    result = list;
                }
            }
        }
        return result;
    }
}
