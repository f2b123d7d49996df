/*
 * Stores the user's favorited boards in forum_plate_collection, one row per FavoriteInfo, with
 * reads and updates matched on the board id column p_id. Instances follow an open(), operate,
 * close() cycle around the database field; the static loadPlates runs that whole cycle itself for
 * a list of board ids. Writes go through insert, the transactional insertAll, or insertOrUpdate,
 * which rewrites existing rows for the same p_id. Reads go through queryAll, queryById and
 * queryByIds, all of which turn cursor rows into FavoriteInfo objects via readCursor.
 */
package com.huawei.fans.forum.a;

import com.huawei.fans.forum.module.FavoriteInfo;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * sqlite操作（根据建表为此类添加相应查询、更新、删除的方法）.
 */
public class PlateCollectionDao {

    /**
     * 本地数据库表forum_plate_collection
     **/
    public static final String TABLE_NAME = "forum_plate_collection";
    /**
     * writableDatabase上下文
     */
    private Context mContext;

    //本地数据库表字段
    /**
     * 本地数据库表字段favid
     */
    public static final String COL_FAVID = "favid";
    /**
     * 本地数据库表字段p_id
     */
    public static final String COL_P_ID = "p_id";
    /**
     * 本地数据库表字段p_name
     */
    public static final String COL_P_NAME = "p_name";
    /**
     * 本地数据库表字段today_posts
     */
    public static final String COL_TODAY_POSTS = "today_posts";
    /**
     * 本地数据库表字段dateline
     */
    public static final String COL_DATELINE = "dateline";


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
     * the constructor of PlateCollectionDao
     */
    public PlateCollectionDao(Context context) {
        // The context is used only when open() builds the ForumDbHelper.
        mContext = context;
    }

    /**
     * open data connection, falling back to a readable database
     *
     * @throws android.database.sqlite.SQLiteException
     *             if the database cannot be opened
     */
    public void open() throws SQLiteException {
        // Builds a new helper each time and falls back to a read-only database if the writable one
        // cannot be opened; writes then fail.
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
        // Clearing the field makes repeated close() calls do nothing.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 将FavoritePlateInfo数据插入数据表中
     * @param datalist 订阅板块列表
     */
    public void insertAll(List<FavoriteInfo> datalist) {
        // Null or empty input returns without starting a transaction.
        if (null == datalist || datalist.size() == 0) {
            return;
        }
        Iterator<FavoriteInfo> dataIterator = datalist.iterator();
        // The whole list is written in one transaction, which is committed only after the loop
        // finishes.
        database.beginTransaction();
        while (dataIterator.hasNext()) {
            try {
                FavoriteInfo data = dataIterator.next();
                insert(data);
            } catch (Exception e) {
                // If one row throws, the whole list is rolled back and the exception reaches the
                // caller.
                database.endTransaction();
                throw new RuntimeException(e);
            }
        }
        // Rows for which SQLiteDatabase.insert returns -1 do not throw, so they are left out while
        // the rest commit.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 将FavoritePlateInfo数据插入数据表中
     * @param info 板块信息
     */
    public long insert(FavoriteInfo info) {
        // Inserts without checking p_id, so inserting the same board twice leaves two rows; use
        // insertOrUpdate to keep one row per board.
        ContentValues newValues = new ContentValues();
        newValues.put(COL_FAVID, info.getFavoriteId());
        newValues.put(COL_P_ID, info.getId());
        newValues.put(COL_P_NAME, info.getName());
        newValues.put(COL_DATELINE, info.getDateline());
        newValues.put(COL_TODAY_POSTS, info.getTodayPosts());
        return database.insert(TABLE_NAME, null, newValues);

    }

    /**
     * Looks up rows with the same p_id and updates all of them if any exist, otherwise inserts.
     * The return value is the number of updated rows in one case and the new row id in the other,
     * so for an existing board 12 it returns 1, not a row id.
     */
    public long insertOrUpdate(FavoriteInfo info) {
        ContentValues newValues = new ContentValues();
        newValues.put(COL_FAVID, info.getFavoriteId());
        newValues.put(COL_P_ID, info.getId());
        newValues.put(COL_P_NAME, info.getName());
        newValues.put(COL_DATELINE, info.getDateline());
        newValues.put(COL_TODAY_POSTS, info.getTodayPosts());

        String whereColumns = COL_P_ID + "=?";
        String whereValues[] = {Integer.toString(info.getId())};

        Cursor results = database.query(TABLE_NAME, new String[]{COL_FAVID, COL_P_ID, COL_P_NAME, COL_DATELINE, COL_TODAY_POSTS}, whereColumns, whereValues, null, null, null);
        // If the query returns no cursor, the method falls through to a plain insert.
        if (results != null) {
            int resultCounts = results.getCount();
            results.close();
            if (resultCounts > 0) {
                results.close();
                return database.update(TABLE_NAME, newValues, whereColumns, whereValues);
            }
        }
        return database.insert(TABLE_NAME, null, newValues);
    }

    public long getCount() {
        return 0;
    }

    /**
     * 通过查询语句查询表中的所有数据
     * @return 板块列表
     */
    public List<FavoriteInfo> queryAll() {
        // Stays null when the table is empty.
        ArrayList<FavoriteInfo> mArrayList = null;
        Cursor results = database.query(TABLE_NAME, new String[]{COL_FAVID, COL_P_ID, COL_P_NAME, COL_DATELINE, COL_TODAY_POSTS}, null, null, null, null, null);
        if (results != null) {
            if (results.getCount() == 0) {
                results.close();
            } else {
                mArrayList = readCursor(results);
            }
        }

        return mArrayList;
    }

    /**
     * Opens and closes its own instance, so callers need no open DAO. Null or empty ids give null.
     */
    public static List<FavoriteInfo> loadPlates(Context context, List<Integer> idList) {
        if (idList == null || idList.size() == 0) {
            return null;
        }

        List<FavoriteInfo> plateList;
        PlateCollectionDao adapter = new PlateCollectionDao(context);
        adapter.open();
        plateList = adapter.queryByIds(idList);
        adapter.close();
        return plateList;
    }

    /**
     * 根据id list查询db.
     *
     * @param plateIds id list ,note @not support null values for the conditions
     * @return list of values
     */
    public List<FavoriteInfo> queryByIds(List<Integer> plateIds) {
        // Runs one query per id in the given order, skipping ids with no stored row; a repeated id
        // yields its entry twice.
        List<FavoriteInfo> infoList = new ArrayList<FavoriteInfo>();
        for (int id : plateIds) {
            FavoriteInfo info = queryById(id);
            if (info != null) {
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * 根据id查询db.
     *
     * @param id id
     * @return the value, null if no result found
     */
    public FavoriteInfo queryById(int id) {
        // Matches on the board id p_id, not on the favorite id favid.
        FavoriteInfo result = null;

        String whereColumns = COL_P_ID + "=?";
        String whereValues[] = {Integer.toString(id)};

        Cursor results = database.query(TABLE_NAME, new String[]{COL_FAVID, COL_P_ID, COL_P_NAME, COL_DATELINE, COL_TODAY_POSTS},
                whereColumns, whereValues, null, null, null);
        if (results != null) {
            if (results.getCount() == 0) {
                results.close();
            } else {
                ArrayList<FavoriteInfo> infoList = readCursor(results);
                if (infoList != null && infoList.size() > 0) {
                    result = infoList.get(0);
                }
            }
        }
        return result;
    }

    /**
     * Closes the cursor on every path and returns null for an empty cursor; dateline is read as a
     * long to match the value written by insert.
     */
    private ArrayList<FavoriteInfo> readCursor(Cursor results) {
        int resultCounts = results.getCount();
        if (resultCounts == 0 || !results.moveToFirst()) {
            results.close();
            return null;
        }
        ArrayList<FavoriteInfo> infoList = new ArrayList<FavoriteInfo>();
        for (int i = 0; i < resultCounts; i++) {
            int fovId = results.getInt(results.getColumnIndex(COL_FAVID));
            int plateId = results.getInt(results.getColumnIndex(COL_P_ID));
            String plateName = results.getString(results.getColumnIndex(COL_P_NAME));
            long dateLine = results.getLong(results.getColumnIndex(COL_DATELINE));
            int topPost = results.getInt(results.getColumnIndex(COL_TODAY_POSTS));
            FavoriteInfo info = new FavoriteInfo(fovId, plateId, plateName, dateLine, topPost);
            infoList.add(info);

            results.moveToNext();
        }
        results.close();

        return infoList;
    }

    /**
     * delete all data in this table
     * @return the number of affected rows if a whereClause is passed in, 0 otherwise
     * @throws android.database.sqlite.SQLiteException  if the SQL string is invalid
     */
    public long deleteAll() {
        // passing “1” as the whereClause will cause it to return the number of rows deleted
        return database.delete(TABLE_NAME, null, null);
    }

    /**
     * delete records from id
     * @return the number of affected rows
     */
    public long deleteById(String id) {
        // Deletes by board id p_id, so every favorite row for that board is removed.
        return database.delete(TABLE_NAME, COL_P_ID + "=?", new String[]{id});
    }
}
