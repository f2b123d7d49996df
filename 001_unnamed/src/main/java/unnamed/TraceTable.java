/*
 * Stores trace text with a time string in the app_trace3 SQLite table through TableDao helpers.
 * Each query passes its cursor to readTraces, which builds TraceRecord objects, and the query then
 * closes the cursor itself. Inserting content that is already stored returns the existing row's id
 * instead.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class TraceTable extends TableDao {
  public TraceTable() {
    super(
        "app_trace3",
        "Create table if not exists "
            + "app_trace3(_id Integer primary key AUTOINCREMENT,time VARCHAR(50),content TEXT);");
  }

  /**
   * A null or empty cursor gives an empty list. Column indexes are looked up once before the loop,
   * and this method leaves the cursor open for the caller to close.
   */
  private ArrayList<TraceRecord> readTraces(Cursor cursor) {
    ArrayList<TraceRecord> result = new ArrayList<TraceRecord>();

    if (cursor == null) {
      return result;
    }

    if (cursor.getCount() == 0) {
      return result;
    }

    long id = 0;
    String time = null;
    String content = null;
    int idCol = cursor.getColumnIndex("_id");
    int timeCol = cursor.getColumnIndex("time");
    int contentCol = cursor.getColumnIndex("content");

    while (cursor.moveToNext()) {
      id = cursor.getLong(idCol);
      time = cursor.getString(timeCol);
      content = cursor.getString(contentCol);

      TraceRecord trace = new TraceRecord(id, time, content);
      result.add(trace);
    }

    return result;
  }

  @Override
  public ArrayList<TraceRecord> queryTraces(int offset, int count) {
    // Passes "time" as the ordering column, so pages follow the stored time strings.
    Cursor cursor = queryOrdered("time", offset, count);
    ArrayList<TraceRecord> result = readTraces(cursor);
    if (cursor != null) {
      cursor.close();
    }
    return result;
  }

  @Override
  public boolean deleteById(long traceId) {
    return delete(traceId);
  }

  /**
   * Looks up rows by content first and returns the first match's id, so the same trace is never
   * inserted twice. A new row is inserted only when no row matches.
   */
  @Override
  public long insertIfAbsent(String time, String trace) {
    Cursor cursor =
        queryByColumn("content", trace, "time",
            1);
    ArrayList<TraceRecord> result = readTraces(cursor);
    if (cursor != null) {
      cursor.close();
    }

    if (result.size() != 0) {
      TraceRecord crt = result.get(0);
      return crt.getId();
    }

    ContentValues values = new ContentValues();
    values.put("time", time);
    values.put("content", trace);
    return insert(values);
  }
}
