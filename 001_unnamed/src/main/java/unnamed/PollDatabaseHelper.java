/*
 * SQLite helper for one local poll table. The constructor names the database file and version,
 * onCreate builds the table from CREATE_TABLE_SQL, and onUpgrade only logs both version numbers
 * without touching the schema. The static helpers insert one row, delete every row, or read all
 * rows back as PollItemEntity objects; each takes an already opened SQLiteDatabase from the caller
 * instead of opening one itself.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.fans.module.recommend.vote.bean.PollItemEntity;

import java.util.Vector;

public class PollDatabaseHelper extends SQLiteOpenHelper
{
    public static final String TAG = "CacheDB";

    public static final String DB_NAME = "com.huawei.fans.fanspoll.db";

    /**
     * SQLiteOpenHelper calls onUpgrade when this rises above the stored version, and that method
     * here only logs.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "poll_tab";

    public static SQLiteDatabase sharedDatabase;

    /**
     * title, time, time_stamp and adr are NOT NULL, so each inserted row must supply them; _id is
     * the integer primary key.
     */
    public static final String CREATE_TABLE_SQL =
            "create table "
                    + TABLE_NAME

                    + "("
                    + "_id"
                    + " INTEGER PRIMARY KEY not null" + "," + "title"
                    + " varchar(32) not null" + "," + "time"
                    + " varchar(32) not null" + "," + "apply_number"
                    + " int" + "," + "status" + " int"
                    + "," + "largeimg"
                    + " int" + "," + "vote_message"
                    + " text" + "," + "time_stamp"
                    + " double not null" + ","
                    + "img_url"
                    + " text " + "," + "tid"
                    + " int" + "," + "adr"
                    + " text not null" + ");";

    /**
     * The row id that SQLiteDatabase.insert returns is not passed back, so callers cannot tell
     * whether a row was written.
     */
    public static void insert(ContentValues value, SQLiteDatabase db)
    {
        db.insert(TABLE_NAME, null, value);
    }

    public PollDatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void deleteAll(SQLiteDatabase db)
    {

        // A DELETE without a WHERE clause removes every row but keeps the table itself.
        String sql = "delete from " + TABLE_NAME;
        db.execSQL(sql);
    }

    /*
     * 读取表中全部条目并转成实体类
     */
    public static Vector<PollItemEntity> getAllPollItems(SQLiteDatabase db)
    {
        Vector<PollItemEntity> items = new Vector<PollItemEntity>();
        Cursor cursor = null;
        try
        {

            // Null projection, selection and order select every column of every row, in whatever
            // order SQLite returns them.
            cursor = db.query(
                    TABLE_NAME,
                    null, null,
                    null, null, null, null);

            // An empty table skips the loop, so the caller gets an empty Vector rather than null.
            if (cursor.getCount() > 0)
            {
                // Column indexes are looked up once by name and reused for every row in the loop.
                int titleIndex = cursor.getColumnIndex("title");
                int timeIndex = cursor.getColumnIndex("time");
                int applynum = cursor.getColumnIndex("apply_number");
                int img_url = cursor.getColumnIndex("img_url");
                int status = cursor.getColumnIndex("status");
                int largeimg = cursor.getColumnIndex("largeimg");
                int vote_message = cursor.getColumnIndex("vote_message");
                int adr = cursor.getColumnIndex("adr");
                int tid = cursor.getColumnIndex("tid");
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    String title = cursor.getString(titleIndex);
                    String time = cursor.getString(timeIndex);
                    String applynumstr = cursor.getString(applynum);
                    String imgurl = cursor.getString(img_url);
                    String url = cursor.getString(adr);
                    String statuestr = cursor.getString(status);
                    // A NULL largeimg is turned into the string "0" before reaching the entity.
                    String largeimgstr = cursor.isNull(largeimg) ? "0" : cursor.getString(largeimg);
                    String vote_messagestr = cursor.getString(vote_message);
                    int tidstr = cursor.getInt(tid);

                    PollItemEntity fromCacheDB = new PollItemEntity(title, time, imgurl, applynumstr, largeimgstr,
                            vote_messagestr,
                            statuestr, url, tidstr);

                    items.add(fromCacheDB);
                    cursor.moveToNext();
                }

            }
            // Any exception while querying or reading is only logged; the rows read before it are
            // still returned, and finally closes the cursor if it is still open.
            cursor.close();
        }
        catch (Exception e)
        {
            Logger5.e("getAllPollItem" + " Exception");
        }
        finally
        {
            if (null != cursor && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return items;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the database file does not exist yet, so edits to CREATE_TABLE_SQL never
        // reach an already created database.
        Logger5.debug("DatabaseHelper :: onCreate");

        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger5.debug("DataBase " + "onUpgrade " + "oldVersion=" + oldVersion + "newVersion=" +
                newVersion + " the database path is : " + db.getPath());
    }

    /**
     * Returns the bare database name, not a file path.
     */
    public static String databaseFileName()
    {
        return DB_NAME;
    }
}
