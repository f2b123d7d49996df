package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the HTTP response cache: one table, "cache", keyed by the cache key.
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_CACHE_NAME = "http_cache.db";
    public static final int DB_CACHE_VERSION = 1;
    public static final String TABLE_CACHE = "cache";

    public CacheDatabaseHelper() {
        super(HttpRequest2.getInstance().getContext(), DB_CACHE_NAME, null, DB_CACHE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CACHE + " (" + CacheEntity.KEY + " TEXT PRIMARY KEY, "
                + CacheEntity.LOCAL_EXPIRE + " INTEGER, " + CacheEntity.HEAD + " BLOB, " + CacheEntity.DATA + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        onCreate(db);
    }
}
