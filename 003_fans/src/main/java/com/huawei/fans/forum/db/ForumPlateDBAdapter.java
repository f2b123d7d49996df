package com.huawei.fans.forum.db;

import com.huawei.fans.forum.a.ForumDbHelper;
import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.TopicTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Local cache of forum plates in the forum_plates table. Call open() before any other instance
 * method and close() when done. Every query and write goes through database, which is null before
 * open() and again after close().
 */
public class ForumPlateDBAdapter {

    public static final String TAG = "ForumPlateDBAdapter";

    // Table name
    public static final String FORUM_PLATES_TABLE = "forum_plates";

    // Table columns
    public static final String COLUMN_FID = "fid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_EMUI5_ICON_URL = "emui5_icon_url";
    public static final String COLUMN_DISPLAY_ORDER = "displayorder";
    public static final String COLUMN_FUP = "fup";
    public static final String COLUMN_NEW_POST_NUM = "NewPostNum";
    public static final String COLUMN_TOPIC_CLASS_LIST = "topic_class_LIST";
    public static final String COLUMN_SUB_LIST = "sub_list";
    public static final String COLUMN_VISIBLE_FLAG = "visible_flag";

    private ForumDbHelper dbHelper;
    private SQLiteDatabase database;
    private Context mContext;


    public ForumPlateDBAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Open database.
     * @throws SQLiteException
     */
    public void open() throws SQLiteException {
        // Each call creates a new helper. If opening for writing throws, a read-only handle is
        // taken instead, and inserts and deletes made through it will not succeed.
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
     * Insert all plates.
     * @param list A list to be inserted
     */
    public void insertAll(List<ForumPlateInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Plates are inserted in list order inside one transaction. If an insert throws, the
        // transaction is rolled back, so no plate of the list is kept, and the exception is passed
        // on to the caller. A row SQLite rejects does not throw, because insert() then returns
        // -1, and the loop goes on.
        Iterator<ForumPlateInfo> it = list.iterator();
        // open transaction
        database.beginTransaction();
        while (it.hasNext()) {
            ForumPlateInfo info = it.next();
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
     * Insert a new plate.
     * @param plate A plate information object
     * @return the id of the inserted row, or -1 if an error occurred
     */
    public long insert(ForumPlateInfo plate) {
        // set content value
        ContentValues newValues = new ContentValues();

        // plate id
        newValues.put(COLUMN_FID, plate.getId());
        // plate type
        newValues.put(COLUMN_TYPE, plate.getType());
        // plate name
        newValues.put(COLUMN_NAME, plate.getTitle());
        // plate icon url
        newValues.put(COLUMN_ICON_URL, plate.getIconUrl());
        // plate icon url of EMUI5
        newValues.put(COLUMN_EMUI5_ICON_URL, plate.getEmui5IconUrl());

        // display order of the plate
        newValues.put(COLUMN_DISPLAY_ORDER, plate.getOrder());
        // id of the plate's parent plate
        newValues.put(COLUMN_FUP, plate.getParentId());
        // number of the new post
        newValues.put(COLUMN_NEW_POST_NUM, plate.getNewPostNum());
        // flag of the plate's visible
        newValues.put(COLUMN_VISIBLE_FLAG, plate.isViewFlag() ? 1 : 0);

        // list of the plate's sub plate
        List<SubPlateInfo> subList = plate.getSubPlates();
        // Sub-plate ids are stored as one string with a comma after every id. For example, ids 12
        // and 34 become "12,34,", and an empty list becomes "". parseIdList reads this format
        // back. A null sub-plate list throws here, which insertAll treats as a failed insert.
        StringBuilder subListBuilder = new StringBuilder();
        for (SubPlateInfo aSubList : subList) {
            subListBuilder.append(aSubList.getId()).append(",");
        }
        newValues.put(COLUMN_SUB_LIST, subListBuilder.toString());

        // topic type
        List<TopicTypeInfo> topicList = plate.getTopicTypeInfoList();
        // Topic type ids use the same trailing-comma format as the sub-plate list.
        StringBuilder topic_class_StringBuilder = new StringBuilder();
        for (TopicTypeInfo topic_class : topicList) {
            topic_class_StringBuilder.append(topic_class.getTypeId()).append(",");
        }
        newValues.put(COLUMN_TOPIC_CLASS_LIST, topic_class_StringBuilder.toString());

        // insert plate info to database
        return database.insert(FORUM_PLATES_TABLE, null, newValues);
    }


    /**
     * Get cache count
     */
    public long getCount() {
        // Counts rows by fetching the fid column of every row. The cursor is closed on each path
        // that has one.
        Cursor result = database.query(FORUM_PLATES_TABLE, new String[]{COLUMN_FID},
                null, null, null, null, null);
        if (result == null) {
            return 0;
        }
        if (result.getCount() == 0) {
            result.close();
            return 0;
        }
        long counts = result.getCount();
        result.close();
        return counts;
    }


    /**
     * Get plate's information.
     * @param context Context object
     * @param fidList A list of multiple plate's id
     * @return a ForumPlateInfo's list
     */
    public static List<ForumPlateInfo> loadPlates(Context context, List<Integer> fidList) {
        // Opens its own adapter for this one lookup and closes it afterwards.
        ForumPlateDBAdapter adapter = new ForumPlateDBAdapter(context);
        adapter.open();

        List<ForumPlateInfo> result = adapter.loadPlatesByIds(fidList);

        adapter.close();

        return result;
    }


    /**
     * Get plate's information.
     * @param fidList A list of multiple plate's id
     * @return a ForumPlateInfo's list
     */
    public List<ForumPlateInfo> loadPlatesByIds(List<Integer> fidList) {
        // Null or empty input gives null, not an empty list. Ids with no matching row are skipped,
        // so the result can be shorter than the input, or empty.
        if (fidList == null || fidList.size() == 0) {
            return null;
        }

        ArrayList<ForumPlateInfo> plates = new ArrayList<ForumPlateInfo>();
        for (int plateId : fidList) {
            ForumPlateInfo plate = loadPlate(plateId);
            if (plate != null) {
                plates.add(plate);
            }
        }
        return plates;
    }


    /**
     * Get plate's information by id
     * @param fid plate's id
     */
    public ForumPlateInfo loadPlate(int fid) {
        // Returns null when no row has this fid. If several rows share it, only the first is
        // returned. cursorToPlates closes the cursor.
        ForumPlateInfo result = null;
        String selection = ForumPlateDBAdapter.COLUMN_FID + "=?";
        String[] selectionArgs = { Integer.toString(fid) };
        Cursor resultCursor = database.query(ForumPlateDBAdapter.FORUM_PLATES_TABLE,
                new String[] {
                        ForumPlateDBAdapter.COLUMN_FID,
                        ForumPlateDBAdapter.COLUMN_TYPE,
                        ForumPlateDBAdapter.COLUMN_NAME,
                        ForumPlateDBAdapter.COLUMN_ICON_URL,
                        ForumPlateDBAdapter.COLUMN_EMUI5_ICON_URL,
                        ForumPlateDBAdapter.COLUMN_DISPLAY_ORDER,
                        ForumPlateDBAdapter.COLUMN_TOPIC_CLASS_LIST,
                        ForumPlateDBAdapter.COLUMN_FUP,
                        ForumPlateDBAdapter.COLUMN_NEW_POST_NUM,
                        ForumPlateDBAdapter.COLUMN_SUB_LIST,
                        ForumPlateDBAdapter.COLUMN_VISIBLE_FLAG },
                selection, selectionArgs, null, null, null);
        if (resultCursor != null) {
            if (resultCursor.getCount() == 0) {
                resultCursor.close();
            } else {
                ArrayList<ForumPlateInfo> list = cursorToPlates(resultCursor);
                if (list != null && list.size() > 0) {
                    result = list.get(0);
                }
            }
        }
        return result;
    }


    /**
     * Transfer a Cursor object to a list of ForumPlateInfo objects.
     * @param cursor The Cursor object to be transferred
     * @return A ForumPlateInfo's list
     */
    private ArrayList<ForumPlateInfo> cursorToPlates(Cursor cursor) {
        // The cursor is closed before returning on every path, so callers must not use it
        // afterwards. Returns null when there are no rows.
        ArrayList<ForumPlateInfo> result = null;
        int resultCounts = cursor.getCount();

        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        result = new ArrayList<ForumPlateInfo>();
        for (int i = 0; i < resultCounts; i++) {
            // id
            int plateId = cursor.getInt(cursor.getColumnIndex(COLUMN_FID));
            // name
            String plateName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            // type
            String plateType = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));

            // icon path
            String plateIcon = cursor.getString(cursor.getColumnIndex(COLUMN_ICON_URL));
            // icon path of EMUI5
            String plateEmui5Icon = cursor.getString(cursor.getColumnIndex(COLUMN_EMUI5_ICON_URL));

            // order
            int plateDisplayOrder = cursor.getInt(cursor.getColumnIndex(COLUMN_DISPLAY_ORDER));
            // id of parent plate
            int plateFup = cursor.getInt(cursor.getColumnIndex(COLUMN_FUP));

            // number of new post
            int plateNewPostNum = cursor.getInt(cursor.getColumnIndex(COLUMN_NEW_POST_NUM));

            // list of plate's topic type
            String topic_classString = cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_CLASS_LIST));
            List<Integer> topic_classList = parseIdList(topic_classString);
            List<TopicTypeInfo> topicTypeInfoList = null;
            if (topic_classList != null && topic_classList.size() > 0) {
                topicTypeInfoList = ForumPlateTopicDbAdapter.loadByIds(mContext, topic_classList);
            }

            // list of plate's sub-plate
            String subListString = cursor.getString(cursor.getColumnIndex(COLUMN_SUB_LIST));
            // subList is null when the stored string is empty, and it is passed on to
            // SubPlateDBAdapter.loadByIds as it is.
            List<Integer> subList = parseIdList(subListString);
            List<SubPlateInfo> subPlates = SubPlateDbAdapter.loadByIds(mContext, subList);

            // flag of plate visible
            boolean viewFlag = cursor.getInt(cursor.getColumnIndex(COLUMN_VISIBLE_FLAG)) == 0 ? false : true;

            // build object
            ForumPlateInfo info = new ForumPlateInfo(plateId, plateType, plateName, plateIcon, plateEmui5Icon,
                    plateFup, plateDisplayOrder, subPlates, plateNewPostNum, topicTypeInfoList, viewFlag);

            result.add(info);
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }


    /**
     * Turns a stored id string back into ids. String.split drops trailing empty strings, so
     * "12,34," gives [12, 34]. Null or empty input gives null. Integer.parseInt throws
     * NumberFormatException for any token that is not a number, including an empty one between two
     * adjacent commas.
     */
    private List<Integer> parseIdList(String listStr) {
        if (TextUtils.isEmpty(listStr)) {
            return null;
        }
        String[] splits = listStr.split(",");
        List<Integer> list = new ArrayList<Integer>(splits.length);
        for (String split : splits) {
            int id = Integer.parseInt(split);
            list.add(id);
        }
        return list;
    }


    /**
     * Delete all plates.
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    public long deleteAll() {
        return database.delete(FORUM_PLATES_TABLE, null, null);
    }


    /**
     * 根据id删除指定项
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    public long deleteById(String id) {
        return database.delete(FORUM_PLATES_TABLE, COLUMN_FID + "=?", new String[] { id });
    }

}
