/*
 * Keeps a list of recommended plates in the recommend_plates table, storing only each plate's ID,
 * a type tag, a new-post count and an icon URL. As with the other adapters, open sets the shared
 * database field and close clears it, and every data method needs it set. loadAll turns the stored
 * rows into full SubPlateInfo objects by looking each one up in the sub-plate table or through the
 * forum plate adapter, depending on its type, then overlaying the stored count and icon.
 */
package com.huawei.fans.forum.a;

import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.fans.forum.module.SubPlateInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 推荐版块（数据库层操作类）
 */
public class RecommendPlatesDbAdapter {
	public static final String TAG = "RecommendPlatesDBAdapter";
	
	public static final String TABLE_NAME = "recommend_plates";
	
	public static final String COLUMN_FID = "fid";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_ICON_URL = "icon_url";
	public static final String COLUMN_NEW_POST_NUM = "NewPostNum";
	
	private Context mContext;
	private ForumDbHelper dbHelper;
    private SQLiteDatabase database;
	
	public RecommendPlatesDbAdapter(Context mContext) {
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
	 * A failing insert rolls back the whole list and the exception is passed on to the caller, so
	 * no partial list remains. An empty or null list opens no transaction.
	 */
	public void insertAll(List<SubPlateInfo> plateInfos) {
		if (plateInfos == null || plateInfos.size() == 0) {
			return;
		}
		
		Iterator<SubPlateInfo> iterator = plateInfos.iterator();
		SubPlateInfo subPlateInfo;
	    database.beginTransaction();
		while (iterator.hasNext()) {
			subPlateInfo = iterator.next();
			try {
				insert(subPlateInfo);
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
	 * 
	 * @param plateInfo
	 * @return the row ID of the inserted row, if an error occurs, return -1
	 */
	public long insert(SubPlateInfo plateInfo) {
		ContentValues initialValues = new ContentValues();
		// Only these four fields are kept; the plate's name and other details are restored at load
		// time from the sub-plate or forum plate data.
		initialValues.put(COLUMN_FID, plateInfo.getId());
		initialValues.put(COLUMN_TYPE, plateInfo.getType());
		initialValues.put(COLUMN_NEW_POST_NUM, plateInfo.getNewPostNum());
		initialValues.put(COLUMN_ICON_URL, plateInfo.getIconUrl());

		return database.insert(TABLE_NAME, null, initialValues);
	}
	
	/**
	 * Counts rows by fetching every fid and reading the cursor's row count; a null or empty cursor
	 * gives 0.
	 */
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
	 * Returns null when the table is empty, otherwise the resolved plates; the list can be shorter
	 * than the table, or empty, when no plate is found for some rows.
	 */
	public List<SubPlateInfo> loadAll() {
		String[] columns = new String[] { COLUMN_FID, COLUMN_TYPE, COLUMN_NEW_POST_NUM, COLUMN_ICON_URL};
		String selection = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = database.query(TABLE_NAME, columns, selection, 
				selectionArgs, groupBy, having, orderBy);
		if (cursor == null) {
			return null;
		}
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		List<SubPlateInfo> plateList = readCursor(cursor);
		cursor.close();
		
		return plateList;
		
	}
	
	private ArrayList<SubPlateInfo> readCursor(Cursor cursor) {
		int count = cursor.getCount();
		if (count == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		
		ArrayList<SubPlateInfo> plateList = new ArrayList<SubPlateInfo>();
		int id;
		String type;
		int newPostNum;
		String iconUrl;
		SubPlateInfo subPlateInfo;
		// Both helper adapters are opened once for the whole loop and closed after it, not once
		// per row.
		SubPlateDbAdapter subPlateDbAdapter = new SubPlateDbAdapter(mContext);
		ForumPlateDBAdapter forumPlateDbAdapter = new ForumPlateDBAdapter(mContext);
		subPlateDbAdapter.open();
		forumPlateDbAdapter.open();
		for (int i = 0; i < count; i++) {
			id = cursor.getInt(cursor.getColumnIndex(COLUMN_FID)); 
			type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
			newPostNum = cursor.getInt(cursor.getColumnIndex(COLUMN_NEW_POST_NUM));
			iconUrl =  cursor.getString(cursor.getColumnIndex(COLUMN_ICON_URL));

			// A type of exactly "sub" looks the ID up among sub plates; any other value, including
			// null, goes to the forum plate adapter.
			if ("sub".equals(type)) {
				subPlateInfo = subPlateDbAdapter.queryById(id);
			} else {
				subPlateInfo = forumPlateDbAdapter.loadPlate(id);
			}
			// Rows whose plate cannot be found are dropped; for found plates the stored new-post
			// count and icon URL replace whatever the lookup returned.
			if (subPlateInfo != null) {
				subPlateInfo.setNewPostNum(newPostNum);
				subPlateInfo.setIconUrl(iconUrl);
				plateList.add(subPlateInfo);
			}
			cursor.moveToNext();
		}
		cursor.close();
		subPlateDbAdapter.close();
		forumPlateDbAdapter.close();
		return plateList;
	}
	
	public long deleteAll() {
		return database.delete(TABLE_NAME, null, null);
	}
	
	/**
	 * fid is bound as text and matched against the stored plate ID.
	 */
	public long deleteById(String fid) {
		return database.delete(TABLE_NAME, COLUMN_FID + "=?", new String[] {fid});
	}

}
