package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * One cached response: its key, the response headers, the converted body and the time (ms) from
 * which it counts as expired. Stored as a row of the "cache" table.
 */
public class CacheEntity<T> implements Serializable {

    private static final long serialVersionUID = -4337711009801627866L;

    public static final long CACHE_NEVER_EXPIRE = -1;

    public static final String KEY = "key";
    public static final String LOCAL_EXPIRE = "localExpire";
    public static final String HEAD = "head";
    public static final String DATA = "data";

    private String key;
    private long localExpire;
    private HttpHeaders responseHeaders;
    private T data;
    private boolean isExpire;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public HttpHeaders getHeaders() {
        return responseHeaders;
    }

    public void setHeaders(HttpHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isExpired() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    /**
     * Whether the entry is out of date at {@code now}: in DEFAULT mode from the expiry the server
     * headers gave, else {@code cacheTime} ms after it was stored; a cache time of -1 never
     * expires.
     */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long now) {
        if (cacheMode == CacheMode.DEFAULT) {
            return getLocalExpire() < now;
        }
        if (cacheTime == CACHE_NEVER_EXPIRE) {
            return false;
        }
        return getLocalExpire() + cacheTime < now;
    }

    public static <T> ContentValues toContentValues(CacheEntity<T> entity) {
        ContentValues values = new ContentValues();
        values.put(KEY, entity.getKey());
        values.put(LOCAL_EXPIRE, entity.getLocalExpire());
        values.put(HEAD, SerializeUtils.toByteArray(entity.getHeaders()));
        values.put(DATA, SerializeUtils.toByteArray(entity.getData()));
        return values;
    }

    @SuppressWarnings("unchecked")
    public static <T> CacheEntity<T> fromCursor(Cursor cursor) {
        CacheEntity<T> entity = new CacheEntity<>();
        entity.setKey(cursor.getString(cursor.getColumnIndex(KEY)));
        entity.setLocalExpire(cursor.getLong(cursor.getColumnIndex(LOCAL_EXPIRE)));
        entity.setHeaders((HttpHeaders) SerializeUtils.toObject(cursor.getBlob(cursor.getColumnIndex(HEAD))));
        entity.setData((T) SerializeUtils.toObject(cursor.getBlob(cursor.getColumnIndex(DATA))));
        return entity;
    }
}
