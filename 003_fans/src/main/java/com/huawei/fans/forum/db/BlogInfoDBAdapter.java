package com.huawei.fans.forum.db;

import com.huawei.fans.forum.module.AttachmentInfo;
import com.huawei.fans.forum.a.ForumDbHelper;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cache of hot blog entries in the main_hot_blog_list table. As with the other adapters, open()
 * must come before any other instance method, and database is null again after close().
 */
public class BlogInfoDBAdapter {

    public static final String TAG = "BlogInfoDBAdapter";

    // Table name
    public static final String HOT_BLOG_TABLE = "main_hot_blog_list";

    // Table columns
    public static final String COLUMN_BELONG_PLATE_ID = "blog_belong_palteid";
    public static final String COLUMN_BELONG_PLATE_TYPE = "blog_belong_palteType";
    public static final String COLUMN_DISPLAY_ORDER = "blog_display_order";
    public static final String COLUMN_HOT_LEVEL = "blog_hot_level";
    public static final String COLUMN_ABSTRACT_PIC_INFO = "blog_abstract_pic_info";
    public static final String COLUMN_BLOG_TYPE = "blog_type";
    public static final String COLUMN_TID = "blog_tid";
    public static final String COLUMN_TITLE = "blog_title";
    public static final String COLUMN_TOPIC_ID = "blog_topic_id";
    public static final String COLUMN_ABSTRACT_TEXT = "abstract_text";
    public static final String COLUMN_CREATE_TIME = "blog_create_time";
    public static final String COLUMN_LAST_REPLY_TIME = "blog_last_reply_time";
    public static final String COLUMN_REPLY_NUM = "blog_reply_num";
    public static final String COLUMN_VIEW_NUM = "blog_view_num";

    public static final String COLUMN_HOST_ID = "blog_host_id";
    public static final String COLUMN_HOST_NAME = "blog_host_name";
    public static final String COLUMN_HOST_VIP = "blog_host_vip";
    public static final String COLUMN_HOST_HEADIMAGE_URL = "blog_host_headimage_url";

    private ForumDbHelper dbHelper;
    private SQLiteDatabase database;
    private Context mContext;


    public BlogInfoDBAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Open database.
     * @throws SQLiteException
     */
    public void open() throws SQLiteException {
        // If opening for writing throws, a read-only handle is used, and inserts and deletes made
        // through it will not succeed.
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
     * Insert a list of BlogInfo objects.
     * @param blogList A BlogInfo's list
     */
    public void insertAll(List<BlogInfo> blogList) {
        if (blogList == null || blogList.size() == 0) {
            return;
        }

        // Blogs are inserted in list order in one transaction. An exception rolls back the
        // whole list and is passed on to the caller.
        Iterator<BlogInfo> it = blogList.iterator();
        // open transaction
        database.beginTransaction();
        while (it.hasNext()) {
            BlogInfo info = it.next();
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
     * Insert a new blog info.
     * @param blogInfo A blog info object
     * @return the id of the inserted row, or -1 if an error occurred
     */
    public long insert(BlogInfo blogInfo) {
        // set content value
        ContentValues newValues = new ContentValues();

        // blog type
        newValues.put(COLUMN_BLOG_TYPE, blogInfo.getBlogType());
        // blog tid
        newValues.put(COLUMN_TID, blogInfo.getTid());
        // blog name
        newValues.put(COLUMN_TITLE, blogInfo.getTitle());
        // blog topic type id
        newValues.put(COLUMN_TOPIC_ID, blogInfo.getTopicTypeId());
        // blog abstract
        newValues.put(COLUMN_ABSTRACT_TEXT, blogInfo.getAbstractText());
        // blog create time
        newValues.put(COLUMN_CREATE_TIME, blogInfo.getCreateTime());
        // last reply time
        newValues.put(COLUMN_LAST_REPLY_TIME, blogInfo.getLastReplyTime());
        // reply num
        newValues.put(COLUMN_REPLY_NUM, blogInfo.getReplyNum());
        // view num
        newValues.put(COLUMN_VIEW_NUM, blogInfo.getViewNum());

        // blog host info
        newValues.put(COLUMN_HOST_ID, blogInfo.getHostInfo().getId());
        // getHostInfo() is read for each of the four host columns. A null host makes insert throw,
        // which insertAll treats as a failed insert.
        newValues.put(COLUMN_HOST_NAME, blogInfo.getHostInfo().getName());
        // VIP is stored as 1 or 0, and cursorToList treats only 1 as VIP.
        newValues.put(COLUMN_HOST_VIP, blogInfo.getHostInfo().isVip() ? 1 : 0);
        newValues.put(COLUMN_HOST_HEADIMAGE_URL, blogInfo.getHostInfo().getHeadImageUrl());

        // id of the plate that the blog belong to
        newValues.put(COLUMN_BELONG_PLATE_ID, blogInfo.getBelongPlateId());
        // type of the plate that the blog belong to
        newValues.put(COLUMN_BELONG_PLATE_TYPE, blogInfo.getBelongPlateType());

        // display order of the blog
        newValues.put(COLUMN_DISPLAY_ORDER, blogInfo.getDisplayOrder());

        // pic of the blog abstract
        List<AttachmentInfo> picList = blogInfo.getPicAttachments();
        // The picture column is written only when there is at least one attachment. With a null or
        // empty list, this insert leaves it out.
        if (picList != null  && picList.size() > 0 ) {
            String pic_abstract = AttachmentInfo.listToString(picList);
            newValues.put(COLUMN_ABSTRACT_PIC_INFO, pic_abstract) ;
        }

        // blog hot level
        newValues.put(COLUMN_HOT_LEVEL, blogInfo.getHotLevel());

        // insert blog info to database
        return database.insert(HOT_BLOG_TABLE, null, newValues);
    }


    /**
     * Get cache count.
     */
    public long getCount() {
        // Counts rows by fetching the tid column of every row. Returns 0 when the query gives no
        // cursor or no rows.
        Cursor result = database.query(HOT_BLOG_TABLE, new String[]{COLUMN_TID},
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
     * Get a list of BlogInfo objects.
     * @return A list of BlogInfo objects, or null if no records in table
     */
    public List<BlogInfo> getAll() {
        // Returns null, not an empty list, when the table has no rows. No ordering is given, so
        // rows come back in whatever order SQLite returns.
        List<BlogInfo> result = null;

        String selection = null;
        Cursor resultCursor = database.query(HOT_BLOG_TABLE,
                new String[] {
                        COLUMN_BLOG_TYPE,
                        COLUMN_TID,
                        COLUMN_TITLE,
                        COLUMN_TOPIC_ID,
                        COLUMN_ABSTRACT_TEXT,
                        COLUMN_CREATE_TIME,
                        COLUMN_LAST_REPLY_TIME,
                        COLUMN_REPLY_NUM,
                        COLUMN_VIEW_NUM,
                        COLUMN_HOST_ID,
                        COLUMN_HOST_NAME,
                        COLUMN_HOST_VIP,
                        COLUMN_HOST_HEADIMAGE_URL,
                        COLUMN_BELONG_PLATE_ID,
                        COLUMN_BELONG_PLATE_TYPE,
                        COLUMN_DISPLAY_ORDER,
                        COLUMN_ABSTRACT_PIC_INFO,
                        COLUMN_HOT_LEVEL },
                selection, null, null, null, null);
        if (resultCursor != null) {
            if (resultCursor.getCount() == 0) {
                resultCursor.close();
            } else {
                result = cursorToList(resultCursor);
            }
        }
        return result;
    }


    /**
     * Get BlogInfo objects by plate's id.
     * @param plateId The plate's id
     * @return A list of BlogInfo objects
     */
    public List<BlogInfo> getByPlateId(int plateId) {
        // Null when no blog belongs to plateId, otherwise every blog stored for that plate.
        List<BlogInfo> result = null;

        String selection = COLUMN_BELONG_PLATE_ID + "=?";
        String[] selectionArgs = { Integer.toString(plateId) };
        Cursor resultCursor = database.query(HOT_BLOG_TABLE,
                new String[] {
                        COLUMN_BLOG_TYPE,
                        COLUMN_TID,
                        COLUMN_TITLE,
                        COLUMN_TOPIC_ID,
                        COLUMN_ABSTRACT_TEXT,
                        COLUMN_CREATE_TIME,
                        COLUMN_LAST_REPLY_TIME,
                        COLUMN_REPLY_NUM,
                        COLUMN_VIEW_NUM,
                        COLUMN_HOST_ID,
                        COLUMN_HOST_NAME,
                        COLUMN_HOST_VIP,
                        COLUMN_HOST_HEADIMAGE_URL,
                        COLUMN_BELONG_PLATE_ID,
                        COLUMN_BELONG_PLATE_TYPE,
                        COLUMN_DISPLAY_ORDER,
                        COLUMN_ABSTRACT_PIC_INFO,
                        COLUMN_HOT_LEVEL },
                selection, selectionArgs, null, null, null);
        if (resultCursor != null) {
            if (resultCursor.getCount() == 0) {
                resultCursor.close();
            } else {
                result = cursorToList(resultCursor);
            }
        }
        return result;
    }


    /**
     * Get a BlogInfo object by topic id.
     * @param topicId The topic id
     * @return The first matching BlogInfo object, or null
     */
    public BlogInfo getByTopicId(int topicId) {
        // This column holds the topic type id written by insert, so several blogs can match. Only
        // the first row returned is used, and the result is null when none match.
        BlogInfo result = null;

        String selection = COLUMN_TOPIC_ID + "=?";
        String[] selectionArgs = { Integer.toString(topicId) };
        Cursor resultCursor = database.query(HOT_BLOG_TABLE,
                new String[] {
                        COLUMN_BLOG_TYPE,
                        COLUMN_TID,
                        COLUMN_TITLE,
                        COLUMN_TOPIC_ID,
                        COLUMN_ABSTRACT_TEXT,
                        COLUMN_CREATE_TIME,
                        COLUMN_LAST_REPLY_TIME,
                        COLUMN_REPLY_NUM,
                        COLUMN_VIEW_NUM,
                        COLUMN_HOST_ID,
                        COLUMN_HOST_NAME,
                        COLUMN_HOST_VIP,
                        COLUMN_HOST_HEADIMAGE_URL,
                        COLUMN_BELONG_PLATE_ID,
                        COLUMN_BELONG_PLATE_TYPE,
                        COLUMN_DISPLAY_ORDER,
                        COLUMN_ABSTRACT_PIC_INFO,
                        COLUMN_HOT_LEVEL },
                selection, selectionArgs, null, null, null);
        if (resultCursor != null) {
            if (resultCursor.getCount() == 0) {
                resultCursor.close();
            } else {
                ArrayList<BlogInfo> list = cursorToList(resultCursor);
                if (list != null && list.size() > 0) {
                    result = list.get(0);
                }
            }
        }
        return result;
    }


    /**
     * Get a BlogInfo object by blog's tid.
     * @param tid The blog's tid
     * @return The first matching BlogInfo object, or null
     */
    public BlogInfo getByTid(int tid) {
        // If several rows share a tid, only the first returned is used. Null when none match.
        BlogInfo result = null;

        String selection = COLUMN_TID + "=?";
        String[] selectionArgs = { Integer.toString(tid) };
        Cursor resultCursor = database.query(HOT_BLOG_TABLE,
                new String[] {
                        COLUMN_BLOG_TYPE,
                        COLUMN_TID,
                        COLUMN_TITLE,
                        COLUMN_TOPIC_ID,
                        COLUMN_ABSTRACT_TEXT,
                        COLUMN_CREATE_TIME,
                        COLUMN_LAST_REPLY_TIME,
                        COLUMN_REPLY_NUM,
                        COLUMN_VIEW_NUM,
                        COLUMN_HOST_ID,
                        COLUMN_HOST_NAME,
                        COLUMN_HOST_VIP,
                        COLUMN_HOST_HEADIMAGE_URL,
                        COLUMN_BELONG_PLATE_ID,
                        COLUMN_BELONG_PLATE_TYPE,
                        COLUMN_DISPLAY_ORDER,
                        COLUMN_ABSTRACT_PIC_INFO,
                        COLUMN_HOT_LEVEL },
                selection, selectionArgs, null, null, null);
        if (resultCursor != null) {
            if (resultCursor.getCount() == 0) {
                resultCursor.close();
            } else {
                ArrayList<BlogInfo> list = cursorToList(resultCursor);
                if (list != null && list.size() > 0) {
                    result = list.get(0);
                }
            }
        }
        return result;
    }


    /**
     * Transfer a Cursor object to a list of BlogInfo objects.
     * @param cursor The Cursor object to be transferred
     * @return A BlogInfo's list
     */
    private ArrayList<BlogInfo> cursorToList(Cursor cursor) {
        // Closes the cursor on every path, so callers must not use it afterwards. Returns null
        // when there are no rows.
        ArrayList<BlogInfo> result = null;
        int resultCounts = cursor.getCount();

        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        result = new ArrayList<BlogInfo>();
        for (int i = 0; i < resultCounts; i++) {
            // tid
            int tid = cursor.getInt(cursor.getColumnIndex(COLUMN_TID));
            // name
            String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            // type
            int type = cursor.getInt(cursor.getColumnIndex(COLUMN_BLOG_TYPE));
            // abstract
            String abs = cursor.getString(cursor.getColumnIndex(COLUMN_ABSTRACT_TEXT));
            // host info
            String hostName = cursor.getString(cursor.getColumnIndex(COLUMN_HOST_NAME));
            int hostId = cursor.getInt(cursor.getColumnIndex(COLUMN_HOST_ID));
            String hostUrl = cursor.getString(cursor.getColumnIndex(COLUMN_HOST_HEADIMAGE_URL));

            boolean isvip = cursor.getInt(cursor.getColumnIndex(COLUMN_HOST_VIP)) == 1;

            // create time
            long createTime = cursor.getLong(cursor.getColumnIndex(COLUMN_CREATE_TIME));
            // reply num
            int replyNum = cursor.getInt(cursor.getColumnIndex(COLUMN_REPLY_NUM));
            // view num
            int viewNum = cursor.getInt(cursor.getColumnIndex(COLUMN_VIEW_NUM));
            // last reply time
            long lastReplyTime = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_REPLY_TIME));
            // topic type id
            int topicId = cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ID));
            // plate id
            int belongPlateId = cursor.getInt(cursor.getColumnIndex(COLUMN_BELONG_PLATE_ID));
            // plate type
            String belongPlateType = cursor.getString(cursor.getColumnIndex(COLUMN_BELONG_PLATE_TYPE));
            // display order of the blog
            int displayOrder = cursor.getInt(cursor.getColumnIndex(COLUMN_DISPLAY_ORDER));
            // blog hot level
            int hotLevel = cursor.getInt(cursor.getColumnIndex(COLUMN_HOT_LEVEL));

            // pic of the blog abstract
            String pic_abstract = cursor.getString(cursor.getColumnIndex(COLUMN_ABSTRACT_PIC_INFO));
            // pic_abstract can be null for a blog that was inserted without picture attachments.
            List<AttachmentInfo> picList = AttachmentInfo.parseList(pic_abstract);


            // blog host info
            UserInfo hostInfo = new UserInfo(hostName,hostId,"",hostUrl,isvip);

            // build object
            BlogInfo info = new BlogInfo(tid,title,topicId,type,abs,hostInfo,createTime,replyNum,
                    viewNum, lastReplyTime, belongPlateId, belongPlateType, displayOrder,
                    "", picList, hotLevel,0);

            result.add(info);
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }

    /**
     * Delete all blogs.
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    public long deleteAll() {
        return database.delete(HOT_BLOG_TABLE, null, null);
    }


    /**
     * 据id删除指定项
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    public long deleteByPlateId(String id) {
        // id is bound as a string against the plate id column, so every blog belonging to that
        // plate is removed.
        return database.delete(HOT_BLOG_TABLE, COLUMN_BELONG_PLATE_ID + "=?", new String[] { id });
    }
}
