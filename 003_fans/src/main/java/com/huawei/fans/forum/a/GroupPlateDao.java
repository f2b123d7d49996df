/*
 * Reads and writes board groups in the group_plates table, flattening each group's member boards
 * to a comma-separated id string on write and rebuilding them on read. Callers must call open()
 * before any other method and close() afterward, since every query and write uses the database
 * field that open() sets and close() clears. insertAll wraps per-row insert calls in one
 * transaction, while queryAll, queryById and queryByIds share readCursor, which turns rows into
 * GroupPlateInfo objects and loads each group's boards through ForumPlateDBAdapter.loadPlates.
 * Empty results come back as null, except that queryByIds returns an empty list when none of its
 * ids match.
 */
package com.huawei.fans.forum.a;

import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.GroupPlateInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * sqlite操作（根据建表为此类添加相应查询、更新、删除的方法）.
 */
public class GroupPlateDao {
    public static final String TAG = "GroupPlateDBAdapter";
    /**
     * 本地数据库表group_plates
     **/
    public static final String TABLE_NAME = "group_plates";
    /**
     * writableDatabase上下文
     */
    private Context mContext;

    /**
     * 本地数据库表字段fid
     */
    public static final String COL_FID = "fid";
    /**
     * These names are also used by ForumDbHelper to build the group_plates table, so renaming one
     * changes the schema and needs a database version bump.
     */
    public static final String COL_NAME = "name";
    public static final String COL_TYPE = "type";
    public static final String COL_ICON_URL = "icon_url";
    public static final String COL_EMUI5_ICON_URL = "emui5_icon_url";
    public static final String COL_DISPLAY_ORDER = "displayorder";
    public static final String COL_VISIBLE_FLAG = "visible_flag";
    public static final String COL_FORUM_LIST = "forum_list";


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
     * the constructor of GroupPlateDao
     */
    public GroupPlateDao(Context context) {
        // Keeps the context so open() can build a ForumDbHelper and readCursor can pass it to
        // ForumPlateDBAdapter.
        mContext = context;
    }

    /**
     * open data connection, falling back to a readable database
     *
     * @throws android.database.sqlite.SQLiteException
     *             if the database cannot be opened
     */
    public void open() throws SQLiteException {
        // Builds a new helper on every open. If the writable database cannot be opened, it falls
        // back to a read-only one, on which the insert and delete methods cannot write.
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
        // Nulling the field makes a second close() call do nothing.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 将group数据列表插入数据表
     * @param groupPlateList 板块组列表
     */
    public void insertAll(List<GroupPlateInfo> groupPlateList) {
        // A null or empty list returns before any transaction starts, so no database access
        // happens at all.
        if (null == groupPlateList || groupPlateList.size() == 0) {
            return;
        }
        Iterator<GroupPlateInfo> dataIterator = groupPlateList.iterator();
        // All rows go into one transaction, so readers never see a partly written list.
        database.beginTransaction();
        while (dataIterator.hasNext()) {
            try {
                GroupPlateInfo data = dataIterator.next();
                insert(data);
            } catch (Exception e) {
                // A throwing row rolls back the whole list and the exception reaches the caller.
                database.endTransaction();
                throw new RuntimeException(e);
            }
        }
        // Reached only if no row threw. A row that SQLiteDatabase.insert rejects returns -1
        // without throwing, so that row is simply absent while the others still commit.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 向表插入一条数据
     * @param groupPlateInfo 板块组
     */
    public long insert(GroupPlateInfo groupPlateInfo) {
        // Stores one group. The flag is written as 1 or 0, and the member boards are reduced to
        // their ids.
        ContentValues newValues = new ContentValues();
        newValues.put(COL_FID, groupPlateInfo.getId());
        newValues.put(COL_TYPE, groupPlateInfo.getType());
        newValues.put(COL_NAME, groupPlateInfo.getTitle());
        newValues.put(COL_ICON_URL, groupPlateInfo.getIconUrl());
        newValues.put(COL_EMUI5_ICON_URL, groupPlateInfo.getEmui5IconUrl());
        newValues.put(COL_DISPLAY_ORDER, groupPlateInfo.getOrder());
        newValues.put(COL_VISIBLE_FLAG, groupPlateInfo.isViewFlag() ? 1 : 0);
        List<ForumPlateInfo> forumPlateInfoList = groupPlateInfo.getForumPlates();
        StringBuilder stringBuilder = new StringBuilder();
        // Each id is followed by a comma, so boards 3 and 7 become "3,7,". A null board list
        // throws NullPointerException here.
        for (ForumPlateInfo forumPlateInfo : forumPlateInfoList) {
            stringBuilder.append(forumPlateInfo.getId()).append(",");
        }
        newValues.put(COL_FORUM_LIST, stringBuilder.toString());
        return database.insert(TABLE_NAME, null, newValues);
    }

    public long getCount() {
        // Counts rows by fetching the fid column of every row and reading the cursor size; a null
        // or empty cursor gives 0.
        Cursor results = database.query(TABLE_NAME, new String[]{COL_FID}, null, null, null, null, null);
        if (results == null) {
            return 0;
        } else {
            if (results.getCount() == 0) {
                results.close();
                return 0;
            } else {
                int resultCounts = results.getCount();
                results.close();
                return resultCounts;
            }
        }
    }

    /**
     * 查询表的所有数据
     */
    public List<GroupPlateInfo> queryAll() {
        // Stays null when the table is empty, so callers must check for null, not for an empty
        // list.
        ArrayList<GroupPlateInfo> mArrayList = null;
        Cursor results = database.query(TABLE_NAME,
                new String[]{COL_FID, COL_TYPE, COL_NAME, COL_ICON_URL,
                        COL_EMUI5_ICON_URL, COL_DISPLAY_ORDER, COL_FORUM_LIST, COL_VISIBLE_FLAG},
                null, null, null, null, null);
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
     * 根据id列表查询group.
     *
     * @param ids id list
     * @return list of values, null if ids is null or empty
     */
    public List<GroupPlateInfo> queryByIds(List<Integer> ids) {
        // Null or empty input gives null, not an empty list.
        if (ids == null || ids.size() == 0) {
            return null;
        }
        List<GroupPlateInfo> infoList = new ArrayList<GroupPlateInfo>();
        // Runs one query per id. The result follows the order of ids, missing ids are skipped, and
        // a repeated id yields the same group twice.
        for (int id : ids) {
            GroupPlateInfo groupPlateInfo = queryById(id);
            if (groupPlateInfo != null) {
                infoList.add(groupPlateInfo);
            }
        }
        return infoList;
    }

    /**
     * 根据id查询group.
     *
     * @param id id
     * @return the value, null if no result found
     */
    public GroupPlateInfo queryById(int id) {
        // Because fid is not unique in the table, several rows may match; readCursor builds all of
        // them, and only the first is returned.
        GroupPlateInfo result = null;

        String whereColumns = COL_FID + "=?";
        String whereValues[] = {Integer.toString(id)};

        Cursor results = database.query(TABLE_NAME,
                new String[]{COL_FID, COL_TYPE, COL_NAME, COL_ICON_URL,
                COL_EMUI5_ICON_URL, COL_DISPLAY_ORDER, COL_FORUM_LIST, COL_VISIBLE_FLAG},
                whereColumns, whereValues, null, null, null);
        if (results != null) {
            if (results.getCount() == 0) {
                results.close();
            } else {
                ArrayList<GroupPlateInfo> groupInfoList = readCursor(results);
                if (groupInfoList != null && groupInfoList.size() > 0) {
                    result = groupInfoList.get(0);
                }
            }
        }
        return result;
    }

    /**
     * Closes the cursor on every path, so callers must not use it afterwards. It returns null when
     * the cursor is empty or cannot move to the first row.
     */
    private ArrayList<GroupPlateInfo> readCursor(Cursor results) {
        int resultCounts = results.getCount();
        if (resultCounts == 0 || !results.moveToFirst()) {
            results.close();
            return null;
        }
        boolean visible = false;
        int fid;
        String name;
        String type;
        String iconUrl;
        String iconUrlEmui5;
        int order;
        String fidListString;
        List<ForumPlateInfo> forumPlateInfoList;
        ArrayList<GroupPlateInfo> infoList = new ArrayList<GroupPlateInfo>();
        for (int i = 0; i < resultCounts; i++) {
            fid = results.getInt(results.getColumnIndex(COL_FID));
            name = results.getString(results.getColumnIndex(COL_NAME));
            type = results.getString(results.getColumnIndex(COL_TYPE));
            iconUrl = results.getString(results.getColumnIndex(COL_ICON_URL));
            iconUrlEmui5 = results.getString(results.getColumnIndex(COL_EMUI5_ICON_URL));
            order = results.getInt(results.getColumnIndex(COL_DISPLAY_ORDER));
            fidListString = results.getString(results.getColumnIndex(COL_FORUM_LIST));
            // Any nonzero stored value counts as visible.
            visible =  (results.getInt(results.getColumnIndex(COL_VISIBLE_FLAG)) == 0) ? false : true;
            // Each row triggers a separate load of its boards through ForumPlateDBAdapter, so
            // reading N groups runs N more lookups.
            forumPlateInfoList = ForumPlateDBAdapter.loadPlates(mContext, parseFidList(fidListString));
            GroupPlateInfo info = new GroupPlateInfo(fid, type, name, iconUrl, iconUrlEmui5, 0, order, forumPlateInfoList, visible);

            infoList.add(info);

            results.moveToNext();
        }
        results.close();

        return infoList;
    }

    /**
     * String.split drops trailing empty strings, so "3,7," parses to [3, 7]. Null or empty input
     * gives null, and any piece that is not an integer throws NumberFormatException.
     */
    private List<Integer> parseFidList(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        String[] strs = string.split(",");
        List<Integer> results = new ArrayList<>(strs.length);
        for (String str : strs) {
            results.add(Integer.parseInt(str));
        }

        return results;
    }

    /**
     * 根据id删除表中的一行数据
     * @return the number of affected rows
     */
    public long deleteById(String id) {
        // The id string is bound as an argument to the fid match, and every row with that fid is
        // deleted.
        return database.delete(TABLE_NAME, COL_FID + "=?", new String[]{id});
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
}
