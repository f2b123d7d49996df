package com.huawei.fans.module.photograph.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search screen's local store: the words searched (newest last) and the hot words the server
 * last suggested, kept for when the list cannot be fetched.
 */
public class SearchDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "fans_search.db";
    public static final int DB_VERSION = 1;

    public static final String TABLE_HISTORY = "history_search";
    public static final String TABLE_RECOMMEND = "recommend_search_keyword";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_FORMAT = "format";
    public static final String COLUMN_SEARCH_TIME = "search_time";

    public SearchDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TEXT + " TEXT UNIQUE, " + COLUMN_TYPE + " TEXT, " + COLUMN_FORMAT + " TEXT, "
                + COLUMN_SEARCH_TIME + " INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECOMMEND + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TEXT + " TEXT, " + COLUMN_TYPE + " TEXT, " + COLUMN_FORMAT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
