/*
 * Caches the poll list in one SQLite table so stored rows are ready before the network answers.
 * Callers open a database through the helper and pass that handle to the static insert, clear and
 * read methods. Rows are written one per entity and read back, in query order, into PollItemEntity
 * objects. onCreate builds the table on first open, while onUpgrade only logs, so a version bump
 * leaves the table unchanged.
 */
package com.huawei.fans.fanspoll.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanspoll.bean.PollItemEntity;

import java.util.Vector;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "CacheDB";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "com.huawei.fans.fanspoll.db";
    /**
     * Reassigned by getSQLiteDatabse; the static insert, clear and read methods use the handle
     * passed to them, not this field.
     */
    private static SQLiteDatabase db = null;

    private static final String TABLE_POLL = "poll_tab";

    /**
     * These column names must match the ContentValues keys used by the writer and the names looked
     * up in getAllPollItem. title, time, time_stamp and adr are not null, so SQLite rejects a row
     * that leaves any of them empty.
     */
    private static final String POLL_TAB_CREATE =
            "create table " + TABLE_POLL + "(" +
                    BaseColumns._ID + " " + "INTEGER PRIMARY KEY not null," +
                    "title varchar(32) not null," +//title
                    "time varchar(32) not null," +//time
                    "apply_number int," +
                    "status int," +
                    "largeimg int," +
                    "vote_message text," +
                    "time_stamp double not null," +
                    "img_url text ,"+
                    "tid int,"+
                    "adr text not null);";

    public static String getDataBaseName() {
        return DATABASE_NAME;
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        FansLog.v("DatabaseHelper :: onCreate");
        db.execSQL(POLL_TAB_CREATE);

    }

    /**
     * called when we want to upgrade the database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        FansLog.v("DataBase onUpgrade oldVersion=" + oldVersion + "newVersion=" + newVersion + " the database path is : " + db.getPath());
    }

    /**
     * get the sqlite database
     * @param context activity's context
     * @return the writable database
     */
    public static SQLiteDatabase getSQLiteDatabse(Context context) {
        // Each call builds a new helper and replaces any handle the static field held before.
        db = new DatabaseHelper(context).getWritableDatabase();
        return db;
    }


    /*** insert ***/

    public static void insertPollItem(ContentValues values, SQLiteDatabase db) {
        // The row id that insert returns is not used, so a row rejected by a not-null rule is
        // skipped without an exception.
        db.insert(TABLE_POLL, null, values);
    }


    /**** delete  ****/

    public static void clearPollDate(SQLiteDatabase db) {
        // Removes every row but keeps the table, so later inserts need no re-creation.
        String sql = "delete from " + TABLE_POLL;
        db.execSQL(sql);
    }


    /**** select  ****/
    public static Vector<PollItemEntity> getAllPollItem(final SQLiteDatabase db) {
        Vector<PollItemEntity> list = new Vector<PollItemEntity>();
        Cursor cur = null;
        try {
            cur = db.query(TABLE_POLL, null, null, null, null, null, null);

            // An empty table skips the column lookups and returns an empty vector.
            if (cur.getCount() > 0) {
                int title_Pos = cur.getColumnIndex("title");
                int time_Pos = cur.getColumnIndex("time");
                int apply_number_Pos = cur.getColumnIndex("apply_number");
                int img_url_Pos = cur.getColumnIndex("img_url");
                int status_Pos = cur.getColumnIndex("status");
                int largeimg_Pos = cur.getColumnIndex("largeimg");
                int vote_message_Pos = cur.getColumnIndex("vote_message");
                int adr_Pos = cur.getColumnIndex("adr");
                int tid_Pos = cur.getColumnIndex("tid");
                cur.moveToFirst();

                while (!cur.isAfterLast()) {
                    String title = cur.getString(title_Pos);
                    String time = cur.getString(time_Pos);
                    String apply_number = cur.getString(apply_number_Pos);
                    String img_url = cur.getString(img_url_Pos);
                    String adr = cur.getString(adr_Pos);
                    String status = cur.getString(status_Pos);
                    // A null largeimg column becomes the text "0"; every other column is passed on
                    // as read.
                    String large_image = "0";
                    if (!cur.isNull(largeimg_Pos)) large_image = cur.getString(largeimg_Pos);
                    String vote_message = cur.getString(vote_message_Pos);

                    int tid = cur.getInt(tid_Pos);
                    PollItemEntity oneItem = new PollItemEntity(title, time, img_url, apply_number,large_image,vote_message, status, adr,tid);
                    list.add(oneItem);
                    cur.moveToNext();
                }
            }
            cur.close();
        } catch (Exception e) {
            FansLog.e(e.toString());
        } finally {
            // The normal path has already closed the cursor; this covers the exception path.
            if (null != cur && !cur.isClosed()) {
                cur.close();
            }
        }
        return list;
    }


}
