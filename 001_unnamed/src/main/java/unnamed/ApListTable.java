/*
 * Keeps timestamped text records in the "ap_list3" SQLite table through the TableDao base class,
 * which receives the table name and its create statement. Queries turn rows into TraceRecord
 * objects and close the cursor afterwards. Inserts and deletes go straight to the base helpers.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class ApListTable extends TableDao {

    /**
     * 建表语句：
     * 创建了一个名为 "ap_list3" 的表。
     * 表包含三列：_id（自增长的整数主键）、time（存储时间的字符串）、content（存储内容的文本）。
     */
    public ApListTable() {
        super("ap_list3",
                "Create table if not exists ap_list3(_id Integer primary key AUTOINCREMENT,time VARCHAR(50),content TEXT);");
    }

    /**
     * Returns an empty list for a null or row-less cursor. Otherwise the column indexes are looked
     * up once, and each row from the cursor's current position onward becomes one TraceRecord, so
     * a fresh query cursor yields every row in query order.
     */
    private ArrayList<TraceRecord> cursorToRecords(Cursor cursor) {
        ArrayList<TraceRecord> records = new ArrayList();
        if (cursor == null) {
            return records;
        } else if (cursor.getCount() == 0) {
            return records;
        } else {
            int idxId = cursor.getColumnIndex("_id");
            int idxTime = cursor.getColumnIndex("time");
            int idxContent = cursor.getColumnIndex("content");

            while(cursor.moveToNext()) {
                long id = cursor.getLong(idxId);
                String time = cursor.getString(idxTime);
                String content = cursor.getString(idxContent);
                records.add(new TraceRecord(id, time, content));
            }

            return records;
        }
    }

    @Override
    public ArrayList<TraceRecord> queryRecords(int orderIdx, int limit) {
        Cursor cursor = queryAll("time", orderIdx, limit);
        ArrayList<TraceRecord> records = this.cursorToRecords(cursor);
        // The cursor can be closed here because the records already hold their own id and strings.
        // A null cursor from queryAll just gives an empty list.
        if (cursor != null) {
            cursor.close();
        }

        return records;
    }

    @Override
    public boolean deleteRecord(long id) {
        return delete(id);
    }

    @Override
    public long insertRecord(String time, String content) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("content", content);
        return insert(values);
    }
}
