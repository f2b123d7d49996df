/*
 * Stores the recommend-page activities, polls and ads, plus the news list and news ads, in one
 * local SQLite file with five tables created on first open. Callers get a writable handle from
 * getDatabase and pass it to the static helpers. Insert methods add one prebuilt ContentValues
 * row, clear methods empty a table, and query methods turn every row into ActivityItemEntity or
 * ImageEntity objects in a Vector. queryActivityField reads a single column under a condition the
 * caller writes, instead of whole rows. The schema exists only at version 1, and onUpgrade logs
 * but changes nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.huawei.fans.module.recommend.active.bean.ActivityItemEntity;
import com.huawei.fans.module.recommend.active.bean.ImageEntity;

import java.util.Vector;

/**
 * 数据库帮助类,用以管理数据库
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * 数据库名
     */
    public static final String DATABASE_NAME = "com_huawei_fans.db";
    /**
     * 活动表名
     */
    public static final String ACTIVITY_TABLE = "activity_tab";
    /**
     * 投票表
     */
    public static final String POLL_TABLE = "poll_tab";
    /**
     * 推荐页广告表
     */
    public static final String AD_TABLE = "ad_tab";
    /**
     * 消息表
     */
    public static final String NEWS_TABLE = "news_tab";
    /**
     * 消息广告
     */
    public static final String NEWS_AD_TABLE = "news_ad_tab";

    /**
     * 创建活动表SQL
     */
    public static final String CREATE_ACTIVITY_TABLE = "create table " + " " + ACTIVITY_TABLE + "(" + "_id INTEGER PRIMARY KEY not null," + "title varchar(32) not null," + "time varchar(32) not null," + "apply_number int," + "status int," + "views int," + "time_stamp double not null," + "img_url text ," + "tid int," + "point_url text not null);";
    /**
     * 创建投票表SQL
     */
    public static final String CREATE_POLL_TABLE = "create table " + POLL_TABLE + "(" + "_id INTEGER PRIMARY KEY not null," + "title varchar(32) not null," + "time varchar(32) not null," + "apply_number int," + "status int," + "largeimg int," + "vote_message text," + "time_stamp double not null," + "img_url text ," + "tid int," + "adr text not null);";
    /**
     * 创建广告表SQL
     */
    public static final String CREATE_AD_TABLE = "create table " + AD_TABLE + "(" + "_id INTEGER PRIMARY KEY not null," + "img_url text ," + "adr text not null);";
    /**
     * 消息表
     */
    public static final String CREATE_NEWS_TABLE = "create table " + " " + NEWS_TABLE + "(" + "_id INTEGER PRIMARY KEY not null," + "title text," + "time text," + "summary text ," + "reply int," + "img_url text ," + "tid text," + "item_url text);";
    /**
     * 消息广告表
     */
    public static final String CREATE_NEWS_AD_TABLE = "create table " + " " + NEWS_AD_TABLE + "(" + "_id INTEGER PRIMARY KEY not null," + "imageurl text," + "informationurl text " + ");";
    /**
     * 数据库
     */
    public static SQLiteDatabase database;

    /**
     * Passing null for the cursor factory selects the default cursors; the file is not opened
     * until a readable or writable database is requested.
     */
    public DatabaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 获取数据库
     *
     * @return database
     */
    public static SQLiteDatabase getDatabase(Context context) {
        // A new helper is built on every call and the static database field is overwritten with
        // the newest handle, so all callers share whatever was opened last.
        SQLiteOpenHelper dbhelper = new DatabaseHelper(context);
        database = dbhelper.getWritableDatabase();
        return database;
    }

    public static String getDbName() {
        return DATABASE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; the five create statements run in
        // this order, and an exception from any of them propagates out of the open call.
        Logger5.debug("DatabaseHelper :: onCreate");
        /* 创建活动表 */
        db.execSQL(CREATE_ACTIVITY_TABLE);
        /* 创建投票表 */
        db.execSQL(CREATE_POLL_TABLE);
        /* 创建推荐页广告表 */
        db.execSQL(CREATE_AD_TABLE);
        /* 创建消息表 */
        db.execSQL(CREATE_NEWS_TABLE);
        /* 创建消息广告表 */
        db.execSQL(CREATE_NEWS_AD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs; raising DATABASE_VERSION would reach here and leave every existing table and
        // column as it is.
        Logger5.debug("DataBase onUpgrade oldVersion=" + oldVersion + "newVersion=" + newVersion + " the database path is : " + db.getPath());
    }


    /**
     * 插入推荐页广告
     */
    public static void insertAd(ContentValues cv, SQLiteDatabase db) {
        // SQLiteDatabase.insert reports errors such as a missing not-null column by returning -1
        // rather than throwing, and that result is not passed on; for example a row without "adr"
        // breaks its not-null constraint and is not stored.
        db.insert(AD_TABLE, null, cv);
    }

    /**
     * 插入推荐页顶部活动广告
     */
    public static void insertActivity(ContentValues cv, SQLiteDatabase db) {
        db.insert(ACTIVITY_TABLE, null, cv);
    }

    /**
     * 插入消息页广告
     */
    public static void insertNewsAd(ContentValues cv, SQLiteDatabase db) {
        db.insert(NEWS_AD_TABLE, null, cv);
    }

    /**
     * 插入消息页
     */
    public static void insertNews(ContentValues cv, SQLiteDatabase db) {
        db.insert(NEWS_TABLE, null, cv);
    }

    /**
     * 插入投票页
     */
    public static void insertPoll(ContentValues cv, SQLiteDatabase db) {
        db.insert(POLL_TABLE, null, cv);
    }

    /**
     * 删除推荐广告数据
     */
    public static void clearAd(SQLiteDatabase db) {
        // A delete without a where clause removes every row but keeps the table, so a clear
        // followed by inserts replaces the whole list.
        db.execSQL("delete from " + AD_TABLE);
    }

    /**
     * 删除推荐页顶部活动广告
     */
    public static void clearActivity(SQLiteDatabase db) {
        db.execSQL("delete from " + ACTIVITY_TABLE);
    }

    /**
     * 清除消息页广告
     */
    public static void clearNewsAd(SQLiteDatabase db) {
        db.execSQL("delete from " + NEWS_AD_TABLE);
    }

    /**
     * 清除消息页
     */
    public static void clearNews(SQLiteDatabase db) {
        db.execSQL("delete from " + NEWS_TABLE);
    }

    /**
     * 删除投票数据
     */
    public static void clearPoll(SQLiteDatabase db) {
        db.execSQL("delete from " + POLL_TABLE);
    }

    /**
     * 查询推荐页广告数据
     *
     * @return imageEntities
     */
    public static Vector<ImageEntity> queryAds(SQLiteDatabase db) {
        Vector<ImageEntity> imageEntities = new Vector<ImageEntity>();
        // Null arguments select every column of every row with no ordering requested, so the
        // Vector follows whatever order SQLite returns.
        Cursor cursor = db.query(AD_TABLE, null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                // Indexes are looked up once before the loop, and each row is then read by
                // position.
                int img_url_index = cursor.getColumnIndex("img_url");
                int adr_index = cursor.getColumnIndex("adr");
                // moveToFirst plus the isAfterLast check visits each row exactly once.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String img_url = cursor.getString(img_url_index);
                    String adr_url = cursor.getString(adr_index);
                    ImageEntity ai = new ImageEntity(img_url, adr_url);
                    imageEntities.add(ai);
                    cursor.moveToNext();
                }

            }
            // The cursor is closed only when the query returned one; an empty table yields an
            // empty Vector, never null.
            cursor.close();
        }
        return imageEntities;
    }

    /**
     * 查询推荐页顶部活动广告
     *
     * @return activityItemEntities
     */
    public static Vector<ActivityItemEntity> queryActivities(SQLiteDatabase db) {

        Vector<ActivityItemEntity> activityItemEntities = new Vector<ActivityItemEntity>();
        Cursor cursor = db.query(ACTIVITY_TABLE, null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                int title_index = cursor.getColumnIndex("title");
                int time_index = cursor.getColumnIndex("time");
                int apply_number_index = cursor.getColumnIndex("apply_number");
                int img_url_index = cursor.getColumnIndex("img_url");
                int item_url_index = cursor.getColumnIndex("point_url");
                int status_index = cursor.getColumnIndex("status");
                int views_index = cursor.getColumnIndex("views");
                int tid_index = cursor.getColumnIndex("tid");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String title = cursor.getString(title_index);
                    String time = cursor.getString(time_index);
                    // apply_number, status and views are int columns but are read as text, so a
                    // stored 25 reaches the entity as "25"; tid is the only value read as an int.
                    String apply_number = cursor.getString(apply_number_index);
                    String img_url = cursor.getString(img_url_index);
                    String item_url = cursor.getString(item_url_index);
                    String status = cursor.getString(status_index);
                    String views = cursor.getString(views_index);
                    int tid = cursor.getInt(tid_index);
                    // The sixth constructor argument is always "0"; the activity table has no
                    // column for it.
                    ActivityItemEntity aie = new ActivityItemEntity(img_url, item_url, title, time, apply_number, "0", status, views, tid);
                    activityItemEntities.add(aie);
                    cursor.moveToNext();
                }

            }
            cursor.close();
        }
        return activityItemEntities;
    }

    /**
     * 根据传入条件查询活动单个字段信息
     *
     * @param colums_name 查询的列名
     * @param whereArgs   查询条件
     * @return string
     */
    public static String queryActivityField(String colums_name, String whereArgs, SQLiteDatabase db) {
        // Returned unchanged when no row matches or when the query throws.
        String string = "";

        Cursor cursor = null;
        try {
            try {
                // whereArgs is used as the whole selection clause with no bound arguments, so it
                // must be complete SQL such as "tid=5", and null matches every row. Only the
                // single requested column is fetched, so it sits at index 0.
                cursor = db.query(ACTIVITY_TABLE, new String[]{colums_name}, whereArgs, null, null, null, null);

                if (cursor.getCount() > 0) {
                    /* 将查询结果转到第一行 */
                    cursor.moveToFirst();
                    // Scans rows until one gives a non-empty value: with rows "", null, "a.png"
                    // the result is "a.png". If no row has text, the last value read is returned,
                    // and that is null when the row holds NULL.
                    while (!cursor.isAfterLast() && TextUtils.isEmpty(string)) {
                        String imgUrl = cursor.getString(0);
                        string = cursor.getString(0);
                        Logger5.debug(imgUrl);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                // Exceptions such as an unknown column name are logged and swallowed; the caller
                // receives whatever string had been read so far.
                Logger5.error("queryActivityItem Exception");
            }
        } finally {
            // Closes the cursor when an exception skipped the close inside the try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return string;
    }

    /**
     * 查询消息页广告
     *
     * @return imageEntities
     */
    public static Vector<ImageEntity> queryNewsAds(SQLiteDatabase db) {
        Vector<ImageEntity> imageEntities = new Vector<ImageEntity>();
        Cursor cursor = db.query(NEWS_AD_TABLE, null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                // The news-ad table names its columns imageurl and informationurl, unlike the
                // recommend-page ad table, yet both map into the same two-argument ImageEntity.
                int img_url_index = cursor.getColumnIndex("imageurl");
                int information_url_index = cursor.getColumnIndex("informationurl");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String img_url = cursor.getString(img_url_index);
                    String information_url = cursor.getString(information_url_index);
                    ImageEntity ai = new ImageEntity(img_url, information_url);
                    imageEntities.add(ai);
                    cursor.moveToNext();
                }

            }
            cursor.close();
        }
        return imageEntities;
    }

}
