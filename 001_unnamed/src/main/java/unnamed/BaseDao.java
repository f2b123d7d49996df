package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one table as objects: subclasses name the table and map a row to and from T.
 */
public abstract class BaseDao<T> {

    protected final SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public abstract String getTableName();

    public abstract T fromCursor(Cursor cursor);

    public abstract ContentValues toContentValues(T t);

    public abstract void createTable();

    public synchronized List<T> query(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(getTableName(), null, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        }
        return list;
    }

    public List<T> queryAll() {
        return query(null, null);
    }

    /** Inserts the row, replacing one with the same primary key. */
    public synchronized boolean save(T t) {
        return helper.getWritableDatabase().replace(getTableName(), null, toContentValues(t)) != -1;
    }

    public synchronized boolean delete(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(getTableName(), whereClause, whereArgs) > 0;
    }

    public boolean deleteAll() {
        return delete(null, null);
    }
}
