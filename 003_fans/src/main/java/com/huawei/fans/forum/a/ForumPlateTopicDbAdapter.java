/*
 * Stores forum topic entries in the forum_plate_topic_list table, one row per topic, tagged with
 * the plate it belongs to. A caller builds the adapter, calls open to get the database from a new
 * ForumDbHelper, runs inserts, lookups or deletes against the shared database field, then calls
 * close. Every data method reads that field, so open must come first. Lookups share readCursor,
 * which turns each matching row into a TopicTypeInfo and closes the cursor. The static loadByIds
 * wraps open, queryByIds and close for callers that hold no adapter, such as the sub-plate reader
 * that resolves its stored topic IDs.
 */
package com.huawei.fans.forum.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.fans.forum.module.TopicTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *版块话题列表（数据库层操作类）
 */
public class ForumPlateTopicDbAdapter {
	
	public static final String TAG = "ForumPlateTopicListDBAdapter";
	
	private Context mContext;
	/**
	 * Created anew by each open call; the database field below is null before open and again after
	 * close.
	 */
	private ForumDbHelper dbHelper;
    private SQLiteDatabase database;
  
	
	public static final String TABLE_NAME = "forum_plate_topic_list";
	public static final String COLUMN_BELONG_PLATE_ID = "belong_plate_id"; //所属版块ID
	public static final String COLUMN_TOPIC_ID = "topic_id"; //话题ID
	public static final String COLUMN_TOPIC_NAME = "topic_name"; //话题名称
	public static final String COLUMN_TOPIC_ORDER = "topic_order";
	public static final String COLUMN_TOPIC_ICON = "topic_icon";
	public static final String COLUMN_MODERATOR_FLAG = "moderatorflag";
	
	public static final String COLUMN_DISABLE = "disable";//是否禁用

	
	public ForumPlateTopicDbAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
     * Opens the database for writing; falls back to read-only access
     * if it cannot be opened for writing.
     */
    public void open() throws SQLiteException {
        dbHelper = new ForumDbHelper(mContext);
        try {
        	database = dbHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
        	database = dbHelper.getReadableDatabase();
        }
    }

    public void close() {
	    if (database != null) {
	    	database.close();
	    	database = null;
	    }
    }
	
	/**
	 * A failing insert rolls back the whole list and the exception is passed on to the caller. An
	 * empty or null list opens no transaction.
	 */
	public void insertAll(List<TopicTypeInfo> topicTypeInfoList) {
		if (topicTypeInfoList == null || topicTypeInfoList.size() == 0) {
			return;
		}
		
		Iterator<TopicTypeInfo> iterator = topicTypeInfoList.iterator();
		TopicTypeInfo topicTypeInfo;
	    // All inserts run inside this one transaction, so the rows are committed together only
	    // when setTransactionSuccessful is reached after the loop.
	    database.beginTransaction();
		while (iterator.hasNext()) {
			topicTypeInfo = iterator.next();
			try {
			    insert(topicTypeInfo);
			} catch (Exception e) {
				database.endTransaction();
				// The caught exception is kept as the cause of the RuntimeException, so callers
				// need not handle checked types.
				throw new RuntimeException(e);
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Inserts a topic into the database.
	 * @param topicTypeInfo
	 * @return the row ID of the inserted row, if an error occurs, return -1
	 */
	public long insert(TopicTypeInfo topicTypeInfo) {
		// insert and upsert put the same seven columns; the disabled flag is stored as 1 or 0
		// because SQLite has no boolean type.
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_BELONG_PLATE_ID, topicTypeInfo.getBelongPlateId());
		initialValues.put(COLUMN_TOPIC_ID, topicTypeInfo.getTypeId());
		initialValues.put(COLUMN_TOPIC_NAME, topicTypeInfo.getName());
		initialValues.put(COLUMN_TOPIC_ORDER, topicTypeInfo.getOrder());
		initialValues.put(COLUMN_TOPIC_ICON, topicTypeInfo.getIconUrl());
		initialValues.put(COLUMN_DISABLE, topicTypeInfo.isDisabled() ? 1 : 0);
		initialValues.put(COLUMN_MODERATOR_FLAG, topicTypeInfo.getModeratorFlag());
		return database.insert(TABLE_NAME, null, initialValues);
	}
	
	/*
	 * update operation if exist,insert operation if not exists
	 */
	public long upsert(TopicTypeInfo topicTypeInfo) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_BELONG_PLATE_ID, topicTypeInfo.getBelongPlateId());
		values.put(COLUMN_TOPIC_ID, topicTypeInfo.getTypeId());
		values.put(COLUMN_TOPIC_NAME, topicTypeInfo.getName());
		values.put(COLUMN_TOPIC_ORDER, topicTypeInfo.getOrder());
		values.put(COLUMN_TOPIC_ICON, topicTypeInfo.getIconUrl());
		values.put(COLUMN_DISABLE, topicTypeInfo.isDisabled() ? 1 : 0);
		values.put(COLUMN_MODERATOR_FLAG, topicTypeInfo.getModeratorFlag());
		Cursor cursor;
		String[] columns = new String[] { COLUMN_BELONG_PLATE_ID, COLUMN_TOPIC_ID, COLUMN_TOPIC_NAME, COLUMN_TOPIC_ORDER,
				                              COLUMN_TOPIC_ICON, COLUMN_DISABLE, COLUMN_MODERATOR_FLAG };
		// The match is on topic ID alone, so when one exists every row with that ID is
		// overwritten, including its plate ID, whichever plate it was stored under.
		String selection = COLUMN_TOPIC_ID + "=?";
		String[] selectionArgs = new String[] {Integer.toString(topicTypeInfo.getTypeId())};
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, 
		                                                                      having, orderBy);
		// A null cursor falls through to insert, the same as finding no rows.
		if (cursor != null) {
			int size = cursor.getCount();
			cursor.close();
			// On a match the return is the number of updated rows, for example 1 for a single
			// stored row; otherwise it is the row ID from insert, or -1 on failure.
			if (size > 0) { //update if exists
				cursor.close();
				return database.update(TABLE_NAME, values, selection, selectionArgs);
				
			}
		}
		return database.insert(TABLE_NAME, null, values);
	}
	
	
	public long getCount() {
		return 0;
	}
	
	/**
	 * Returns null, not an empty list, when the ID list is null or empty, and only opens the
	 * database in the other case; the adapter it creates is closed before returning.
	 */
	public static List<TopicTypeInfo> loadByIds(Context mContext, List<Integer> topicTypeInfoList) {
		 List<TopicTypeInfo> topicTypeInfos = null;
		if (topicTypeInfoList != null && topicTypeInfoList.size() != 0) {
			ForumPlateTopicDbAdapter dbAdapter = new ForumPlateTopicDbAdapter(mContext);
			dbAdapter.open();
			topicTypeInfos = dbAdapter.queryByIds(topicTypeInfoList);
			dbAdapter.close();
		}

		return topicTypeInfos;
	}
	
	public List<TopicTypeInfo> queryByIds(List<Integer> idList) {
		List<TopicTypeInfo> plateInfoList = new ArrayList<TopicTypeInfo>();
		// IDs with no stored topic are skipped, so for IDs [3, 7] where only 7 exists the list
		// holds one entry.
		for (int id : idList) {
			TopicTypeInfo subPlateInfo = queryByTopicId(id);
			if (subPlateInfo != null) {
				plateInfoList.add(subPlateInfo);
			}
		}
		return plateInfoList;
	}
	
	/**
	 * Returns every topic stored for the plate, in whatever order SQLite yields them since no
	 * ORDER BY is given; a plate with no rows gives null rather than an empty list.
	 */
	public List<TopicTypeInfo> queryByPlateId(int plateId) {
		Cursor cursor;
		String[] columns = new String[] { COLUMN_BELONG_PLATE_ID, COLUMN_TOPIC_ID, COLUMN_TOPIC_NAME, COLUMN_TOPIC_ORDER,
				                              COLUMN_TOPIC_ICON, COLUMN_DISABLE, COLUMN_MODERATOR_FLAG };
		String selection = COLUMN_BELONG_PLATE_ID + "=?";
		String[] selectionArgs = new String[] {Integer.toString(plateId)};
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, 
		                                                                      having, orderBy);
		
		if (cursor == null) {
			return null;
		}
		
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		ArrayList<TopicTypeInfo> topicTypeInfoList = readCursor(cursor);
		
		return topicTypeInfoList;
	}
	
	/**
	 * If several rows share the topic ID, only the first one the cursor yields is returned.
	 */
	public TopicTypeInfo queryByTopicId(int topicId) {
	    Cursor cursor;
		String[] columns = new String[] { COLUMN_BELONG_PLATE_ID, COLUMN_TOPIC_ID, COLUMN_TOPIC_NAME, COLUMN_TOPIC_ORDER,
				                              COLUMN_TOPIC_ICON, COLUMN_DISABLE, COLUMN_MODERATOR_FLAG};
		String selection = COLUMN_TOPIC_ID + "=?";
		String[] selectionArgs = new String[] {Integer.toString(topicId)};
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, 
		                                                                      having, orderBy);
		
		if (cursor == null) {
			return null;
		}
		
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		ArrayList<TopicTypeInfo> topicTypeInfoList = readCursor(cursor);
		
		if (topicTypeInfoList != null && topicTypeInfoList.size() > 0) {
			return topicTypeInfoList.get(0);
		}
		
		
		
		return null;
	}
	
	/**
	 * Returns null for an empty cursor or one that cannot move to its first row; otherwise it
	 * walks exactly count rows from the first, builds one TopicTypeInfo per row and closes the
	 * cursor, so callers must not use it afterwards.
	 */
	private ArrayList<TopicTypeInfo> readCursor(Cursor cursor) {
		int count = cursor.getCount();
		if (count == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		
		ArrayList<TopicTypeInfo> topicTypeList = new ArrayList<TopicTypeInfo>();
		int belongPlateId, topicId, order, moderfalorflag;
		String topicName, topicIcon;
		TopicTypeInfo topicTypeInfo;
		
	    for (int i = 0; i < count; i++) {
	    	// Column indexes are looked up by name on each row, so the order of the columns array
	    	// in the queries does not matter.
	    	belongPlateId = cursor.getInt(cursor.getColumnIndex(COLUMN_BELONG_PLATE_ID));
	    	topicId = cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ID));
	    	topicName = cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_NAME));
	    	order = cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ORDER));
	    	topicIcon = cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_ICON));
	    	moderfalorflag=cursor.getInt(cursor.getColumnIndex(COLUMN_MODERATOR_FLAG));
	    	topicTypeInfo = new TopicTypeInfo(topicName, topicId, belongPlateId, order, topicIcon,moderfalorflag);
	    	topicTypeList.add(topicTypeInfo);
	    	cursor.moveToNext();
	    }
	    cursor.close();
    	
	    return topicTypeList;
	}
	
	public long deleteAll() {
		return database.delete(TABLE_NAME, null, null);
	}
	
	/**
	 * fid is bound as a query argument and compared with the stored plate ID, so it should hold
	 * that ID as decimal text, for example "42".
	 */
	public long deleteByPlateId(String fid) {
		return database.delete(TABLE_NAME, COLUMN_BELONG_PLATE_ID + "=?", new String[] {fid});
	}


}
