/*
 * Singleton data-access object that stores CacheEntity rows in the "cache" table and looks them up
 * by their key column. Row conversion is delegated to CacheEntity, while query, delete and save
 * come from BaseDao, working on the CacheDatabaseHelper given in the constructor.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public class ObjectCache extends BaseDao<CacheEntity<?>> {

    /**
     * The JVM initializes this nested class only when getInstance first reads it, so the single
     * instance is created lazily and once.
     */
    private static class Holder {
        public static final ObjectCache instance = new ObjectCache();

        public Holder() {
        }
    }

    public static ObjectCache getInstance() {
        return Holder.instance;
    }

    @Override // unnamed.BaseDao
    public CacheEntity<?> fromCursor(Cursor cursor) {
        return CacheEntity.fromCursor(cursor);
    }

    @Override // unnamed.BaseDao
    public String getTableName() {
        return "cache";
    }

    @Override // unnamed.BaseDao
    public ContentValues toContentValues(CacheEntity<?> entity) {
        return CacheEntity.toContentValues(entity);
    }

    @Override // unnamed.BaseDao
    public void createTable() {
    }

    public boolean clear() {
        return deleteAll();
    }

    /**
     * A null key returns null without a query; when several rows match, the first one returned is
     * used.
     */
    public CacheEntity<?> get(String key) {
        if (key == null) {
            return null;
        }
        List<CacheEntity<?>> listE = query("key=?", new String[]{key});
        if (listE.size() > 0) {
            return listE.get(0);
        }
        return null;
    }

    public List<CacheEntity<?>> getAll() {
        return queryAll();
    }

    public <T> CacheEntity<T> getTyped(String key, Class<T> cls) {
        return (CacheEntity<T>) get(key);
    }

    public boolean remove(String key) {
        if (key == null) {
            return false;
        }
        return delete("key=?", new String[]{key});
    }

    public <T> CacheEntity<T> store(String key, CacheEntity<T> entity) {
        // The key is written into the entity before save, so the object passed in is modified and
        // is itself the return value.
        entity.setKey(key);
        save(entity);
        return entity;
    }

    public ObjectCache() {
        super(new CacheDatabaseHelper());
    }
}
