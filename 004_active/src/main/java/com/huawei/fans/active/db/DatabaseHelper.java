/*
 * Opens a local SQLite cache with five tables: activity, poll, ad, news and news ad. Static
 * helpers insert rows into these tables, read some of them back and wipe them. Callers first get a
 * writable handle from getSQLiteDatabse and then pass that handle to every other helper. The read
 * helpers turn rows into ActivityItemEntity or ImageEntity vectors. No helper here updates a row,
 * so replacing cached data means clearing a table and inserting again.
 */
package com.huawei.fans.active.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.huawei.fans.active.bean.ActivityItemEntity;
import com.huawei.fans.active.bean.ImageEntity;
import com.huawei.fans.fanscommon.FansLog;

import java.util.Vector;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "CacheDB";
	/**
	 * Holds the last handle opened by getSQLiteDatabse. Every other helper takes its own db
	 * parameter, which hides this field.
	 */
	private static SQLiteDatabase db = null;

	public static String getDataBaseName() {
		return DATABASE_NAME;
	}

	private static final String DATABASE_NAME = "com_huawei_fans.db";

	/**
	 * This version is passed to SQLiteOpenHelper. Raising it runs onUpgrade, which changes no
	 * tables.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_ACTIVITY = "activity_tab";
	private static final String TABLE_POLL = "poll_tab";
	private static final String TABLE_AD = "ad_tab";
	private static final String TABLE_NEWS = "news_tab";
	private static final String TABLE_NEWS_AD = "news_ad_tab";

	/**
	 * The column names in these statements must match the strings the read helpers look up, such
	 * as img_url and point_url in getAllActivityItem. A mismatch makes getColumnIndex return -1.
	 */
	private static final String POLL_TAB_CREATE = "create table poll_tab("
			+ "_id INTEGER PRIMARY KEY not null," + "title varchar(32) not null,"
			+ "time varchar(32) not null," + "apply_number int," + "status int," + "largeimg int,"
			+ "vote_message text," + "time_stamp double not null," + "img_url text ,"
			+ "tid int," + "adr text not null);";

	private static final String ACTIVITY_TAB_CREATE = "create table  activity_tab("
			+ "_id INTEGER PRIMARY KEY not null," + "title varchar(32) not null,"
			+ "time varchar(32) not null," + "apply_number int," + "status int," + "views int,"
			+ "time_stamp double not null," + "img_url text ," + "tid int,"
			+ "point_url text not null);";

	private static final String AD_TAB_CREATE = "create table ad_tab("
			+ "_id INTEGER PRIMARY KEY not null," + "img_url text ," + "adr text not null);";

	private static final String NEWS_TAB_CREATE = "create table  news_tab("
			+ "_id INTEGER PRIMARY KEY not null," + "title text," + "time text,"
			+ "summary text ," + "reply int," + "img_url text ," + "tid text,"
			+ "item_url text);";

	private static final String NEWS_AD_TAB_CREATE = "create table  news_ad_tab("
			+ "_id INTEGER PRIMARY KEY not null," + "imageurl text,"
			+ "informationurl text );";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		FansLog.v("DatabaseHelper :: onCreate");
		db.execSQL(ACTIVITY_TAB_CREATE);
		db.execSQL(POLL_TAB_CREATE);
		db.execSQL(AD_TAB_CREATE);
		db.execSQL(NEWS_TAB_CREATE);
		db.execSQL(NEWS_AD_TAB_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs the old and new versions and the file path; the schema stays as onCreate made
		// it.
		FansLog.v("DataBase onUpgrade oldVersion=" + oldVersion + "newVersion=" + newVersion
				+ " the database path is : " + db.getPath());
	}

	public static SQLiteDatabase getSQLiteDatabse(Context context) {
		// Builds a new helper on each call and keeps the resulting writable handle in the static
		// field. Opening the database may create the file and run onCreate.
		db = (new DatabaseHelper(context)).getWritableDatabase();
		return db;
	}

	public static void insertActivityItem(ContentValues values, SQLiteDatabase db) {
		// SQLiteDatabase.insert returns -1 instead of throwing when a not-null column such as
		// time_stamp or point_url is missing. That result is ignored here.
		db.insert(TABLE_ACTIVITY, null, values);
	}

	public static void insertPollItem(ContentValues values, SQLiteDatabase db) {
		db.insert(TABLE_POLL, null, values);
	}

	public static void insertADItem(ContentValues values, SQLiteDatabase db) {
		db.insert(TABLE_AD, null, values);
	}

	public static void insertNEWSADItem(ContentValues values, SQLiteDatabase db) {
		db.insert(TABLE_NEWS_AD, null, values);
	}

	public static void insertNewsItem(ContentValues values, SQLiteDatabase db) {
		db.insert(TABLE_NEWS, null, values);
	}

	public static String queryActivityItem(String whichstamp, String selection, SQLiteDatabase db) {
		String stamp = "";

		Cursor cur = null;
		try {
			// Projects only the whichstamp column and uses selection as a raw WHERE clause with no
			// bound arguments.
			cur = db.query(TABLE_ACTIVITY, new String[] {
				whichstamp
			}, selection, null, null, null, null);

			if (cur.getCount() > 0) {
				cur.moveToFirst();
				// Stops at the first row whose value is non-empty. For example, the values null,
				// "" and "12" give "12". If no row matches, or the query throws, the method
				// returns "".
				while (!cur.isAfterLast() && TextUtils.isEmpty(stamp)) {
					String str = cur.getString(cur.getColumnIndex(whichstamp));
					// Column 0 is whichstamp, because it is the only column projected.
					stamp = cur.getString(0);
					FansLog.v(str);
					cur.moveToNext();
				}
			}
			cur.close();
		} catch (Exception e) {
			FansLog.e(e.toString());
		} finally {
			if (null != cur && !cur.isClosed()) {
				cur.close();
			}
		}

		return stamp;
	}

	public static Vector<ActivityItemEntity> getAllActivityItem(SQLiteDatabase db) {
		Vector<ActivityItemEntity> list = new Vector<ActivityItemEntity>();

		Cursor cur = null;
		try {
			cur = db.query(TABLE_ACTIVITY, null, null, null, null, null, null);
			if (cur.getCount() > 0) {
				// Column indexes are looked up once, before the loop. If any read throws, the
				// catch logs it and the method returns the rows gathered up to that point.
				int title_Pos = cur.getColumnIndex("title");
				int time_Pos = cur.getColumnIndex("time");
				int apply_number_Pos = cur.getColumnIndex("apply_number");
				int img_url_Pos = cur.getColumnIndex("img_url");
				int point_url_Pos = cur.getColumnIndex("point_url");
				int status_Pos = cur.getColumnIndex("status");
				int views_Pos = cur.getColumnIndex("views");
				int tid_Pos = cur.getColumnIndex("tid");

				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					String title = cur.getString(title_Pos);
					String time = cur.getString(time_Pos);
					// The integer columns are read as text, and ActivityItemEntity parses them
					// only when asked. A NULL cell stays null.
					String apply_number = cur.getString(apply_number_Pos);
					String img_url = cur.getString(img_url_Pos);
					String point_url = cur.getString(point_url_Pos);
					String status = cur.getString(status_Pos);
					String views = cur.getString(views_Pos);
					// activity_tab has no large image column, so every entry gets "0".
					String large_image = "0";

					int tid = cur.getInt(tid_Pos);
					ActivityItemEntity oneItem = new ActivityItemEntity(img_url, point_url, title,
							time, apply_number, large_image, status, views, tid);
					list.add(oneItem);
					cur.moveToNext();
				}
			}
			cur.close();
		} catch (Exception e) {
			FansLog.e(e.toString());
		} finally {
			if (null != cur && !cur.isClosed()) {
				cur.close();
			}
		}
		return list;
	}

	public static Vector<ImageEntity> getAllADItem(SQLiteDatabase db) {
		Vector<ImageEntity> list = new Vector<ImageEntity>();

		Cursor cur = null;
		try {
			cur = db.query(TABLE_AD, null, null, null, null, null, null);
			if (cur.getCount() > 0) {
				int img_url_Pos = cur.getColumnIndex("img_url");
				int adr_Pos = cur.getColumnIndex("adr");

				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					String img_url = cur.getString(img_url_Pos);
					String adr = cur.getString(adr_Pos);
					// Each ad row becomes an ImageEntity that keeps the default -1 update marker.
					ImageEntity oneItem = new ImageEntity(img_url, adr);
					list.add(oneItem);
					cur.moveToNext();
				}
			}
			cur.close();
		} catch (Exception e) {
			FansLog.e(e.toString());
		} finally {
			if (null != cur && !cur.isClosed()) {
				cur.close();
			}
		}

		return list;
	}

	public static Vector<ImageEntity> getAllNewsADItem(SQLiteDatabase db) {
		Vector<ImageEntity> list = new Vector<ImageEntity>();

		Cursor cur = null;
		try {
			cur = db.query(TABLE_NEWS_AD, null, null, null, null, null, null);
			if (cur.getCount() > 0) {
				// news_ad_tab names its columns imageurl and informationurl rather than img_url
				// and adr.
				int img_url_Pos = cur.getColumnIndex("imageurl");
				int adr_Pos = cur.getColumnIndex("informationurl");

				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					String img_url = cur.getString(img_url_Pos);
					String adr = cur.getString(adr_Pos);
					ImageEntity oneItem = new ImageEntity(img_url, adr);
					list.add(oneItem);
					cur.moveToNext();
				}
			}
			cur.close();
		} catch (Exception e) {
			FansLog.e(e.toString());
		} finally {
			if (null != cur && !cur.isClosed()) {
				cur.close();
			}
		}
		return list;
	}

	public static void clearActivityDate(SQLiteDatabase db) {
		// Deletes every row but keeps the table itself. The statement is built only from the table
		// constant.
		String sql = "delete from " + TABLE_ACTIVITY;
		db.execSQL(sql);
	}

	public static void clearPollDate(SQLiteDatabase db) {
		String sql = "delete from " + TABLE_POLL;
		db.execSQL(sql);
	}

	public static void clearADDate(SQLiteDatabase db) {
		String sql = "delete from " + TABLE_AD;
		db.execSQL(sql);
	}

	public static void clearNewsADData(SQLiteDatabase db) {
		String sql = "delete from " + TABLE_NEWS_AD;
		db.execSQL(sql);
	}

	public static void clearNewsData(SQLiteDatabase db) {
		String sql = "delete from " + TABLE_NEWS;
		db.execSQL(sql);
	}
}
