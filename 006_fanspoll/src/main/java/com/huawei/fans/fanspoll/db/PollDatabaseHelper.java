/*
 * Stores fetched polls in a local SQLite table and reads them back as PollItem objects.
 * getDatabase opens a writable handle, creating the table on first open. clearPolls, insertPoll
 * and loadAllPolls then act on that handle, so a refresh is a delete of every row followed by one
 * insert per poll. Reading maps columns to the PollItem constructor in a fixed order.
 */
package com.huawei.fans.fanspoll.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanspoll.model.PollItem;

import java.util.Vector;

public class PollDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * onCreate runs only when the database file does not yet exist, so the table is built once per
	 * install at this version.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "com.huawei.fans.fanspoll.db";

	public static String getDbName(){
		return DB_NAME;
	}
	private static final String TABLE_NAME = "poll_tab";
	/**
	 * title, time, time_stamp and adr are not null, so SQLite rejects any inserted row that lacks
	 * one of them.
	 */
	private static final String CREATE_TABLE_SQL = "create table "
			+ TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY not null,"
			+ "title varchar(32) not null,"
			+ "time varchar(32) not null,"
			+ "apply_number int,"

			+ "status int,"
			+ "largeimg int,"
			+ "vote_message text,"

			+ "time_stamp double not null,"
			+

			"img_url text ,"

			+ "tid int,"
			+"adr text not null"
			+ ");";

	private static final String TAG = "CacheDB";
	private static SQLiteDatabase database = null;

	public PollDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 * */
	@Override
	public void onCreate(SQLiteDatabase db) {
		FansLog.v("DatabaseHelper :: onCreate");
		db.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase
	 *      , int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		FansLog.v("DataBase onUpgrade oldVersion=" + oldVersion + "newVersion="
				+ newVersion + " the database path is : " + db.getPath());
	}

	public static SQLiteDatabase getDatabase(Context context) {
		// Each call builds a new helper and stores the resulting handle in the static field,
		// replacing the previous one.
		database = new PollDatabaseHelper(context).getWritableDatabase();
		return database;
	}

	/**
	 * Load all polls in database;
	 *
	 * @param database
	 * @return
	 */
	public static Vector<PollItem> loadAllPolls(SQLiteDatabase database) {
		Vector<PollItem> polls = new Vector<PollItem>();
		Cursor cur = null;
		try {
			// All columns of all rows in storage order; column indexes are then looked up once,
			// outside the loop.
			cur = database.query(TABLE_NAME, null, null, null, null, null, null);
			if (cur.getCount() > 0) {
				int titlePos = cur.getColumnIndex("title");
				int timePos = cur.getColumnIndex("time");
				int applyNumberPos = cur.getColumnIndex("apply_number");
				int imgUrlPos = cur.getColumnIndex("img_url");


				int statusPos = cur.getColumnIndex("status");
				int largeImgPos = cur.getColumnIndex("largeimg");
				int voteMessagePos = cur.getColumnIndex("vote_message");

				int adrPos = cur.getColumnIndex("adr");
				int tidPos = cur.getColumnIndex("tid");

				cur.moveToFirst();

				while (!cur.isAfterLast()) {
					String title = cur.getString(titlePos);
					String time = cur.getString(timePos);
					String applyNumber = cur.getString(applyNumberPos);
					String imgUrl = cur.getString(imgUrlPos);

					String adr = cur.getString(adrPos);

					String status = cur.getString(statusPos);
					String largeImage = "0";
					// A null largeimg becomes "0"; other nullable columns come through as null
					// strings, and int columns are read in text form, e.g. status 1 as "1".
					if (!cur.isNull(largeImgPos)) largeImage = cur.getString(largeImgPos);
					String voteMessage = cur.getString(voteMessagePos);
					int tid = cur.getInt(tidPos);

					// Argument order matters: apply_number is passed as the vote count and adr as
					// the address; time_stamp is not read.
					PollItem oneItem = new PollItem(
							title,time,imgUrl,applyNumber,largeImage,voteMessage,status,adr,tid);
					polls.add(oneItem);
					cur.moveToNext();
				}
			}
			cur.close();
		} catch (Exception e) {
			FansLog.e("getAllPollItem Exception");
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return polls;
	}

	/**
	 * Clear all polls;
	 *
	 * @param database
	 */
	public static void clearPolls(SQLiteDatabase database) {
		String deletePollsSql = "delete from " + TABLE_NAME;
		database.execSQL(deletePollsSql);
	}

	/**
	 * insert poll item to database
	 * */
	public static void insertPoll(ContentValues values, SQLiteDatabase database) {
		database.insert(TABLE_NAME, null, values);
	}
}
