/*
 * Holds the state of one download: sizes, fraction, status, speed, file location, request, and
 * extras. The column-name constants map it to and from database rows. updateProgress adds bytes on
 * every call, but it recomputes the fraction and speed and notifies the listener only when enough
 * time has passed or the download reaches its total. Speed is averaged over the last ten samples.
 * Equality and hash code depend on tag alone.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 下载进度及速度计算 */
public class DownloadProgress implements Serializable {
    public static final long serialVersionUID = 6353658567594109891L;

    /**
     * Column names shared by fromCursor, toValues, and toProgressValues; they must match the
     * table's columns.
     */
    public static final String TAG = "tag";
    public static final String URL = "url";
    public static final String FOLDER = "folder";
    public static final String FILE_PATH = "filePath";
    public static final String FILE_NAME = "fileName";
    public static final String FRACTION = "fraction";
    public static final String TOTAL_SIZE = "totalSize";
    public static final String CURRENT_SIZE = "currentSize";
    public static final String STATUS = "status";
    public static final String DATE = "date";
    public static final String REQUEST = "request";
    public static final String PRIORITY = "priority";
    public static final String EXTRA1 = "extra1";
    public static final String EXTRA2 = "extra2";
    public static final String EXTRA3 = "extra3";

    /**
     * Status codes for the status field; status is stored and read as a plain int and is never
     * checked against these values.
     */
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISHED = 5;

    public interface ProgressListener {
        void onProgress(DownloadProgress progress);
    }

    public long totalSize;
    public long currentSize;
    public float fraction;
    /**
     * Averaged bytes per second. It is transient, like the other sampling fields, so Java
     * serialization leaves it out.
     */
    public transient long speed;
    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public HttpRequest4<?, ? extends HttpRequest4> request;
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    public Throwable exception;

    public int status;
    public int priority;
    public long date;

    /**
     * elapsedRealtime in milliseconds at the last report; it is reset each time the listener is
     * notified.
     */
    public transient long lastSpeedTime;
    /**
     * Bytes added since the last report; this is the numerator of the next speed sample.
     */
    public transient long bytesSinceLastSpeed;
    /**
     * The most recent speed samples, at most ten.
     */
    public transient List<Long> speedSamples;

    /**
     * A totalSize of -1 marks the size as unknown until updateProgress sets it; date is the
     * creation wall time.
     */
    public DownloadProgress() {
        lastSpeedTime = SystemClock.elapsedRealtime();
        totalSize = -1;
        priority = 0;
        date = System.currentTimeMillis();
        speedSamples = new ArrayList<>();
    }

    /** 根据下载的字节数计算出进度 */
    public static DownloadProgress addBytes(DownloadProgress progress, long numBytes, ProgressListener listener) {
        // Reuses the stored totalSize, so the caller only supplies the new bytes.
        return updateProgress(progress, numBytes, progress.totalSize, listener);
    }

    /** 更新进度 */
    public static DownloadProgress updateProgress(DownloadProgress progress, long addSize, long totalSize, ProgressListener listener) {
        // totalSize is overwritten on every call, even when no report follows.
        progress.totalSize = totalSize;
        progress.currentSize += addSize;
        progress.bytesSinceLastSpeed += addSize;

        long curTime = SystemClock.elapsedRealtime();
        long diffTime = curTime - progress.lastSpeedTime;
        // Reports are throttled. The method returns early unless at least
        // HttpRequest2.defaultCacheTime ms have passed or currentSize exactly equals totalSize; in
        // the meantime, bytes keep piling up in bytesSinceLastSpeed.
        boolean needCallProgress = diffTime >= HttpRequest2.defaultCacheTime || progress.currentSize == totalSize;
        if (!needCallProgress) return progress;

        // 计算距离上次消息更新的时间
        if (diffTime == 0) diffTime = 1;

        // When totalSize is -1 the fraction is negative; when it is 0 the float division gives
        // Infinity or NaN.
        progress.fraction = progress.currentSize * 1.0f / totalSize;
        // The raw rate is bytes × 1000 / ms. For example, 50000 bytes in 250 ms gives 200000
        // bytes/s. diffTime was raised to 1 above, because a completion report can arrive 0 ms
        // after the previous one.
        progress.speed = progress.computeSpeed(progress.bytesSinceLastSpeed * 1000 / diffTime);
        // Starts a new sampling window, so the next sample counts only bytes added after this
        // report.
        progress.lastSpeedTime = curTime;
        progress.bytesSinceLastSpeed = 0;


        // The listener is optional; the state is updated either way.
        if (listener != null) {
            listener.onProgress(progress);
        }
        return progress;
    }

    /** 取最近 10 次速度的平均值 */
    private long computeSpeed(long curSpeed) {
        speedSamples.add(curSpeed);
        // Keeps a sliding window of ten by dropping the oldest sample.
        if (speedSamples.size() > 10) {
            speedSamples.remove(0);
        }
        long averageSpeed = 0L;
        for (long speedSample : speedSamples) {
            averageSpeed = (long) ((float) averageSpeed + speedSample);
        }
        // Integer average. For example, samples 100, 200 and 250 give 550 / 3 = 183. The list is
        // never empty here, because a sample was just added.
        return averageSpeed / speedSamples.size();
    }

    /**
     * Starts from a fresh object, so the sampling state begins anew. The request and extras are
     * rebuilt from blobs by SerializeUtils.
     */
    public static DownloadProgress fromCursor(Cursor cursor) {
        DownloadProgress progress = new DownloadProgress();
        progress.tag = cursor.getString(cursor.getColumnIndex(TAG));
        progress.url = cursor.getString(cursor.getColumnIndex(URL));
        progress.folder = cursor.getString(cursor.getColumnIndex(FOLDER));
        progress.filePath = cursor.getString(cursor.getColumnIndex(FILE_PATH));
        progress.fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
        progress.fraction = cursor.getFloat(cursor.getColumnIndex(FRACTION));
        progress.totalSize = cursor.getLong(cursor.getColumnIndex(TOTAL_SIZE));
        progress.currentSize = cursor.getLong(cursor.getColumnIndex(CURRENT_SIZE));
        progress.status = cursor.getInt(cursor.getColumnIndex(STATUS));
        progress.priority = cursor.getInt(cursor.getColumnIndex(PRIORITY));
        progress.date = cursor.getLong(cursor.getColumnIndex(DATE));
        progress.request = (HttpRequest4<?, ? extends HttpRequest4>) SerializeUtils.toObject(cursor.getBlob(cursor.getColumnIndex(REQUEST)));
        progress.extra1 = (Serializable) SerializeUtils.toObject(cursor.getBlob(cursor.getColumnIndex(EXTRA1)));
        progress.extra2 = (Serializable) SerializeUtils.toObject(cursor.getBlob(cursor.getColumnIndex(EXTRA2)));
        progress.extra3 = (Serializable) SerializeUtils.toObject(cursor.getBlob(cursor.getColumnIndex(EXTRA3)));
        return progress;
    }

    /**
     * Writes every persisted column, serializing the request and extras to blobs; fromCursor reads
     * back the same set.
     */
    public static ContentValues toValues(DownloadProgress progress) {
        ContentValues values = new ContentValues();
        values.put(TAG, progress.tag);
        values.put(URL, progress.url);
        values.put(FOLDER, progress.folder);
        values.put(FILE_PATH, progress.filePath);
        values.put(FILE_NAME, progress.fileName);
        values.put(FRACTION, progress.fraction);
        values.put(TOTAL_SIZE, progress.totalSize);
        values.put(CURRENT_SIZE, progress.currentSize);
        values.put(STATUS, progress.status);
        values.put(PRIORITY, progress.priority);
        values.put(DATE, progress.date);
        values.put(REQUEST, SerializeUtils.toByteArray(progress.request));
        values.put(EXTRA1, SerializeUtils.toByteArray(progress.extra1));
        values.put(EXTRA2, SerializeUtils.toByteArray(progress.extra2));
        values.put(EXTRA3, SerializeUtils.toByteArray(progress.extra3));
        return values;
    }

    /**
     * Contains only the progress, status, priority and date columns; tag, url, paths, request and
     * extras are left out.
     */
    public static ContentValues toProgressValues(DownloadProgress progress) {
        ContentValues values = new ContentValues();
        values.put(FRACTION, progress.fraction);
        values.put(TOTAL_SIZE, progress.totalSize);
        values.put(CURRENT_SIZE, progress.currentSize);
        values.put(STATUS, progress.status);
        values.put(PRIORITY, progress.priority);
        values.put(DATE, progress.date);
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a DownloadProgress.
        if (o == null || DownloadProgress.class != o.getClass()) {
            return false;
        }
        DownloadProgress that = (DownloadProgress) o;

        // Identity is the tag alone: two objects with the same tag are equal even if their URLs or
        // paths differ.
        return tag != null ? tag.equals(that.tag) : that.tag == null;

    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    /**
     * Copies only the size, fraction and speed-window fields. speedSamples, status, and the
     * identity fields stay as they are.
     */
    public void copyProgressFrom(DownloadProgress newProgress) {
        totalSize = newProgress.totalSize;
        currentSize = newProgress.currentSize;
        fraction = newProgress.fraction;
        speed = newProgress.speed;
        lastSpeedTime = newProgress.lastSpeedTime;
        bytesSinceLastSpeed = newProgress.bytesSinceLastSpeed;
    }

    @Override
    public String toString() {
        // Lists progress and location fields, but not request, extras or exception.
        return "HfProgress{" +
                "fraction=" + fraction +
                ", totalSize=" + totalSize +
                ", currentSize=" + currentSize +
                ", speed=" + speed +
                ", status=" + status +
                ", priority=" + priority +
                ", folder=" + folder +
                ", filePath=" + filePath +
                ", fileName=" + fileName +
                ", tag=" + tag +
                ", url=" + url +
                '}';
    }
}
