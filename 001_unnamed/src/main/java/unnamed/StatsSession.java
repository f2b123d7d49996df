/*
 * Builds up one usage session: start and end times, page count, optional launch info and an
 * ordered list of page records, and serialises it to compact JSON. Records go through mergeInto,
 * which may fold a record into the previous one instead of appending it. toJson writes the full
 * session, with per-page entries whose offsets are measured from startTime; toBasicJson writes
 * only the session fields. reset clears the times, the count and the records so the object can be
 * reused.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsSession {
  public volatile long startTime;
  public volatile long endTime;
  public volatile long firstStartTime;
  public volatile long lastEndTime;

  public volatile long id;
  public volatile int pageCount;
  public List<Record> records;

  public volatile JSONObject launchInfo;

  public StatsSession() {
    startTime = 0;
    endTime = 0;
    id = 0;
    firstStartTime = 0;
    lastEndTime = 0;
    pageCount = 0;
    records = new ArrayList();
    launchInfo = null;
  }

  public void setStartTime(long value) {
    // Only the first positive start time is kept, and later calls are ignored until reset. id
    // takes the same value.
    if (startTime > 0) {
      return;
    }
    startTime = value;
    id = startTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setLaunchInfo(JSONObject launchInfo) {
    this.launchInfo = launchInfo;
  }

  public void setLastEndTime(long lastEndTime) {
    this.lastEndTime = lastEndTime;
  }

  public void setFirstStartTime(long firstStartTime) {
    // Like setStartTime, this keeps the first positive value until reset.
    if (this.firstStartTime > 0) {
      return;
    }
    this.firstStartTime = firstStartTime;
  }

  public void setPageCount(int count) {
    this.pageCount = count;
  }

  public void addRecord(
      String name, String type, String key, long startTime, long endTime,
      boolean isFlagged, ReportPayload config, boolean isH5) {
    Record record =
        new Record(name, type, key, startTime, endTime, isFlagged, config, isH5);
    mergeInto(records, record);
  }

  public void addEventRecord(Record record) {
    mergeInto(records, record);
  }

  public boolean hasEndTime() {
    return endTime > 0;
  }

  public boolean hasStartTime() {
    return startTime > 0;
  }

  public long getStartTime() {
    return startTime;
  }

  /**
   * id and launchInfo are not cleared here. They keep their values until setStartTime or
   * setLaunchInfo replaces them.
   */
  public void reset() {
    startTime = 0;
    endTime = 0;
    firstStartTime = 0;
    lastEndTime = 0;
    pageCount = 0;
    records.clear();
  }

  @Override
  public String toString() {
    return toJson().toString();
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    // A JSONException leaves the object partly filled, and it is still returned.
    try {
      json.put("s", startTime);
      json.put("e", endTime);
      json.put("i", id);
      json.put("c", 1);
      // s2 and e2 fall back to startTime and endTime when the first-start or last-end value was
      // never set.
      json.put("s2", firstStartTime == 0 ? startTime : firstStartTime);
      json.put("e2", lastEndTime == 0 ? endTime : lastEndTime);
      json.put("pc", pageCount);
      if (launchInfo != null && launchInfo.length() != 0) {
        json.put("launch", launchInfo);
      }

      JSONArray pageArray = new JSONArray();
      for (int i = 0; i < records.size(); ++i) {
        Record record = records.get(i);
        pageArray.put(toRecordJson(record, startTime));
      }

      json.put("p", pageArray);
    } catch (JSONException e) {
    }
    return json;
  }

  public JSONObject toBasicJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("s", startTime);
      json.put("e", endTime);
      json.put("i", id);
      json.put("c", 1);
      json.put("s2", firstStartTime == 0L ? startTime : firstStartTime);
      json.put("e2", lastEndTime == 0L ? endTime : lastEndTime);
      json.put("pc", pageCount);
    } catch (Exception e) {
    }
    return json;
  }

  /**
   * Appends srcRecord unless it has the same non-empty key as the last record and a different
   * flagged state. In that case a flagged last record is overwritten with srcRecord, while an
   * unflagged last record stays and srcRecord is dropped. Example: a last record with key "home"
   * that is flagged, followed by an unflagged src with key "home", takes the src fields and the
   * list size stays the same. Two unflagged "home" records are both kept.
   */
  private void mergeInto(List<Record> destRecords, Record srcRecord) {
    if (destRecords == null) {
      return;
    }
    if (srcRecord == null) {
      return;
    }

    int size = destRecords.size();
    if (size == 0) {
      destRecords.add(srcRecord);
      return;
    }

    Record lastRecord = destRecords.get(size - 1);

    if (TextUtils.isEmpty(Record.getKey(lastRecord))
        || TextUtils.isEmpty(Record.getKey(srcRecord))) {
      destRecords.add(srcRecord);
      return;
    }

    if (Record.getKey(lastRecord).equals(Record.getKey(srcRecord))
        && Record.isFlaggedRecord(lastRecord) != Record.isFlaggedRecord(srcRecord)) {
      if (Record.isFlaggedRecord(lastRecord)) {
        lastRecord.merge(srcRecord);
      }
    } else {
      destRecords.add(srcRecord);
    }
  }

  public static JSONObject toRecordJson(Record record, long sessionStartTime) {
    JSONObject json = new JSONObject();
    try {
      json.put("n", record.getName());
      // d carries the record's absolute start time, not an offset.
      json.put("d", record.getStartTime2());

      // ps is the record's end time measured from the session start, clamped at 0. With a session
      // start of 1000, an end of 4500 gives 3500 and an end of 800 gives 0.
      long duration = record.getEndTime() - sessionStartTime;
      json.put("ps", duration < 0 ? 0 : duration);

      json.put("t", record.getType());
      json.put("at", record.isFlagged() ? 1 : 0);

      JSONObject exts = record.getExtras();
      if (exts != null && exts.length() != 0) {
        json.put("ext", exts);
      }
      json.put("h5", Record.isH5Record(record) ? 1 : 0);
    } catch (JSONException e) {
    }
    return json;
  }

  static class Record {
    public String name;
    public String type;
    public String key;
    public long startTime;
    public long endTime;
    public boolean flagged;
    public JSONObject extras;
    public boolean h5;

    public Record(String name, String type, String key,
        long startTime, long endTime, boolean flagged, ReportPayload payload, boolean isH5) {
      this.name = name;
      this.type = type;
      this.key = key;
      this.startTime = startTime;
      this.endTime = endTime;
      this.flagged = flagged;
      JSONObject object = new JSONObject();
      // A null payload gives an empty extras object rather than null, so toRecordJson simply
      // leaves out ext.
      extras = payload != null ? payload.toJson() : object;
      h5 = isH5;
    }

    public static String getKey(Record record) {
      return record.key;
    }

    public static boolean isFlaggedRecord(Record record) {
      return record.flagged;
    }

    public static boolean isH5Record(Record record) {
      return record.h5;
    }

    /**
     * Copies every field of other, including the extras reference, so after a merge this record
     * matches other exactly.
     */
    public void merge(Record other) {
      key = other.key;
      name = other.name;
      type = other.type;
      startTime = other.startTime;
      endTime = other.endTime;
      flagged = other.flagged;
      extras = other.extras;
      h5 = other.h5;
    }

    public String getName() {
      return name;
    }

    public String getType() {
      return type;
    }

    public long getStartTime2() {
      return startTime;
    }

    public long getEndTime() {
      return endTime;
    }

    public boolean isFlagged() {
      return flagged;
    }

    public JSONObject getExtras() {
      return extras;
    }
  }
}
