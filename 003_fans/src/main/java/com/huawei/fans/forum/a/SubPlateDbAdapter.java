/*
 * Stores sub plates in the sub_plates table and rebuilds them as SubPlateInfo objects. insert
 * flattens each plate's topic list into a comma-separated string of topic IDs; readCursor splits
 * that string back with parseIdList and asks ForumPlateTopicDbAdapter for the matching topics,
 * which opens its own connection per row. The shared database field is set by open and cleared by
 * close, and every data method needs it set. queryById is also used by the recommended-plates
 * reader to resolve plates tagged as sub.
 */
package com.huawei.fans.forum.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.TopicTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *子版块列表（数据库层操作类）
 */
public class SubPlateDbAdapter {
	public static final String TAG = "SubplateDBAdapter";
	
	public static final String TABLE_NAME = "sub_plates";
	
	public static final String COLUMN_FID = "fid";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_ICON_URL = "icon_url";
	public static final String COLUMN_EMUI5_ICON_URL = "emui5_icon_url";
	public static final String COLUMN_DISPLAY_ORDER = "displayorder";
	public static final String COLUMN_FUP = "fup";
	public static final String COLUMN_NEW_POST_NUM = "NewPostNum";
	public static final String COLUMN_TOPIC_CLASS_LIST = "topic_class_list";
	public static final String COLUMN_VISIBLE_FLAG = "visible_flag";
	
	private Context mContext;
	private ForumDbHelper dbHelper;
    private SQLiteDatabase database;
	
	public SubPlateDbAdapter(Context mContext) {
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
	 * A failing insert, such as one with a null topic list, rolls back the whole list and the
	 * exception is passed on to the caller.
	 */
	public void insertAll(List<SubPlateInfo> plateInfos) {
		if (plateInfos == null || plateInfos.size() == 0) {
			return;
		}
		
		Iterator<SubPlateInfo> iterator = plateInfos.iterator();
		SubPlateInfo plateInfo;
	    database.beginTransaction();
		while (iterator.hasNext()) {
			plateInfo = iterator.next();
			try {
				insert(plateInfo);
			} catch (Exception e) {
				database.endTransaction();
				throw new RuntimeException(e);
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Insert a plate into the database.
	 * @param plateInfo
	 * @return the row ID of the inserted row, if an error occurs, return -1
	 */
	public long insert(SubPlateInfo plateInfo) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_FID, plateInfo.getId());
		initialValues.put(COLUMN_TYPE, plateInfo.getType());
		initialValues.put(COLUMN_NAME, plateInfo.getTitle());
		initialValues.put(COLUMN_ICON_URL, plateInfo.getIconUrl());
		initialValues.put(COLUMN_DISPLAY_ORDER, plateInfo.getOrder());
		initialValues.put(COLUMN_FUP, plateInfo.getParentId());
		initialValues.put(COLUMN_NEW_POST_NUM, plateInfo.getNewPostNum());
		// The visibility flag is saved as 1 or 0 and read back as true for any nonzero value.
		initialValues.put(COLUMN_VISIBLE_FLAG, plateInfo.isViewFlag() ? 1 : 0);
		List<TopicTypeInfo> topicTypeInfoList = plateInfo.getTopicTypeInfoList();
		StringBuilder topicTypeStrs = new StringBuilder();
		// Each ID is followed by a comma, so topics 12 and 34 are stored as "12,34," and an empty
		// topic list as an empty string.
		for (TopicTypeInfo topicTypeInfo : topicTypeInfoList) {
			topicTypeStrs.append(topicTypeInfo.getTypeId()).append(",");
		}
		initialValues.put(COLUMN_TOPIC_CLASS_LIST, topicTypeStrs.toString());
		
		return database.insert(TABLE_NAME, null, initialValues);
	}
	
	public long getCount() {
		String[] columns = new String[] { COLUMN_FID };
		String selection = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy);
		long count;
		if (cursor == null) {
			count = 0;
		} else if (cursor.getCount() == 0) {
			cursor.close();
			count = 0;
		} else {
			count = cursor.getCount();
			cursor.close();
		}
		
		return count;
	}
	
	/**
	 * Unlike ForumPlateTopicDbAdapter.loadByIds, this opens the database even for a null or empty
	 * list, then returns the null that queryByIds gives for it.
	 */
	public static List<SubPlateInfo> loadByIds(Context mContext, List<Integer> fidList) {
		SubPlateDbAdapter subPlateDbAdapter = new SubPlateDbAdapter(mContext);
		subPlateDbAdapter.open();
		List<SubPlateInfo> subPlateInfos = subPlateDbAdapter.queryByIds(fidList);
		subPlateDbAdapter.close();
		
		return subPlateInfos;
	}
	
	/**
	 * Returns null for a null or empty list; otherwise IDs with no stored plate are left out, so
	 * the result may be empty.
	 */
	public List<SubPlateInfo> queryByIds(List<Integer> idList) {
		if (idList == null || idList.size() == 0) {
			return null;
		}
		
		List<SubPlateInfo> subPlateInfoList = new ArrayList<SubPlateInfo>();
		SubPlateInfo subPlateInfo;
		for (int id : idList) {
			subPlateInfo = queryById(id);
			if (subPlateInfo != null) {
				subPlateInfoList.add(subPlateInfo);
			}
		}
		
		return subPlateInfoList;
	}

	
	/**
	 * Only the first row is returned when several share the ID, and null when none does.
	 */
	public SubPlateInfo queryById(int id) {
		String table = TABLE_NAME;
		String[] columns = new String[] { COLUMN_FID, COLUMN_TYPE, COLUMN_NAME, COLUMN_ICON_URL, 
				COLUMN_DISPLAY_ORDER, COLUMN_TOPIC_CLASS_LIST, COLUMN_FUP, COLUMN_NEW_POST_NUM,
				COLUMN_VISIBLE_FLAG};
		String selection = COLUMN_FID + "=?";
		String[] selectionArgs = new String[] {Integer.toString(id)};
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = database.query(table, columns, selection, 
				selectionArgs, groupBy, having, orderBy);
		if (cursor == null) {
			return null;
		}
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		ArrayList<SubPlateInfo> subPlateList = readCursor(cursor);
		
		if (subPlateList != null && subPlateList.size() > 0) {
			return subPlateList.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Each row's topic list is loaded through a separate open and close in
	 * ForumPlateTopicDbAdapter while this cursor stays open, so the cost grows with the number of
	 * rows that carry topics.
	 */
	private ArrayList<SubPlateInfo> readCursor(Cursor cursor) {
		int count = cursor.getCount();
		if (count == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		
		List<Integer> topicTypeInfoIdList;
		ArrayList<SubPlateInfo> subPlateList = new ArrayList<SubPlateInfo>();
		int id, order, parentId, newPostNum;
		String name;
		String type;
		String iconUrl;
		String emui5IconUrl = null;
		List<TopicTypeInfo> topicTypeInfoList = null;
		SubPlateInfo subPlateInfo;
		boolean viewFlag;
		String topicTypeInfoListStr;
		for (int i = 0; i < count; i++) {
			id = cursor.getInt(cursor.getColumnIndex(COLUMN_FID)); 
			name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
			type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
			iconUrl =  cursor.getString(cursor.getColumnIndex(COLUMN_ICON_URL));
			order = cursor.getInt(cursor.getColumnIndex(COLUMN_DISPLAY_ORDER));
			parentId = cursor.getInt(cursor.getColumnIndex(COLUMN_FUP));
			newPostNum = cursor.getInt(cursor.getColumnIndex(COLUMN_NEW_POST_NUM));
			topicTypeInfoListStr = cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_CLASS_LIST));
			topicTypeInfoIdList = parseIdList(topicTypeInfoListStr);
			// Reset on each row so a plate without topics gets null instead of the previous row's
			// list.
			topicTypeInfoList = null;
			if (topicTypeInfoIdList != null && topicTypeInfoIdList.size() > 0) {
				// A plate with stored IDs can still get null back if none of those topics are
				// found, and topics that are found come back in the stored ID order.
				topicTypeInfoList = ForumPlateTopicDbAdapter.loadByIds(mContext, topicTypeInfoIdList);
			}
			int visibleFlagInt = cursor.getInt(cursor.getColumnIndex(COLUMN_VISIBLE_FLAG));
			if (visibleFlagInt != 0) {
				viewFlag = true;
			} else {
				viewFlag = false;
			}
			subPlateInfo = new SubPlateInfo(id, type, name, iconUrl, emui5IconUrl, parentId, 
					order, newPostNum, topicTypeInfoList, viewFlag);
			subPlateList.add(subPlateInfo);
			cursor.moveToNext();
		}
		cursor.close();
		return subPlateList;
	}
	
	/**
	 * String.split drops trailing empty strings, so "12,34," yields [12, 34]; a null or empty
	 * string gives null, and any piece that is not a plain integer, such as "a", throws
	 * NumberFormatException.
	 */
	private List<Integer> parseIdList(String topicTypeInfoListStr) {
		List<Integer> topicTypeInfoIdList = null;
		if (!TextUtils.isEmpty(topicTypeInfoListStr)) {
			String topicTypeInfoIds[] = topicTypeInfoListStr.split(",");
			topicTypeInfoIdList = new ArrayList<Integer>(topicTypeInfoIds.length);
			for (String topicTypeInfoId : topicTypeInfoIds) {
				topicTypeInfoIdList.add(Integer.parseInt(topicTypeInfoId));
			}
		}
		
		return topicTypeInfoIdList;
	}
	
	public long deleteAll() {
		return database.delete(TABLE_NAME, null, null);
	}
	
	/**
	 * fid is bound as text against the stored plate ID, so "42" removes the rows for plate 42.
	 */
	public long deleteById(String fid) {
		return database.delete(TABLE_NAME, COLUMN_FID + "=?", new String[] {fid});
	}

}
