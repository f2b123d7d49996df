/*
 * Reads and writes cached HTTP header records, with expires and last-modified values, keyed by a
 * string. It works through a DAO looked up by name from the session that the DeleteRepository
 * parent provides. Lookups return null when the DAO is missing, the key is null or nothing
 * matches.
 */
package unnamed;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class HttpHeaderCacheManager extends DeleteRepository<HttpHeaderCache2> {
    public static final String TAG = "HttpHeaderCacheManager";
    public static final String DAO_NAME = "HttpHeaderCacheDao";
    public HttpHeaderCacheDao httpHeaderCacheDao;

    public HttpHeaderCacheManager() {
        super(HttpHeaderCache2.class, DatabaseConfig.getInstance().getDatabaseName());
        // session comes from the parent constructor; if it is null, the DAO stays null and every
        // lookup logs a warning and returns null.
        DaoSession daoSession = session;
        if (daoSession != null) {
            httpHeaderCacheDao = (HttpHeaderCacheDao) daoSession.getDao(DAO_NAME);
        }
    }

    private HttpHeaderCache2 queryByKey(String key) {
        if (httpHeaderCacheDao == null) {
            AppLogger.logWarn(TAG, "httpHeaderCacheDao is null");
            return null;
        }

        if (key != null) {
            WhereCondition condition = HttpHeaderCacheDao.Properties.Key.eq(key);
            List<HttpHeaderCache2> cacheList = httpHeaderCacheDao.queryBuilder().where(condition).list();
            if (!ArrayUtils2.isEmpty(cacheList)) {
                // When several rows share the key, only the first returned row is used.
                return cacheList.get(0);
            }
        }
        return null;
    }

    public String getExpires(final String key) {
        HttpHeaderCache2 cache = queryByKey(key);
        if (cache != null) {
            return cache.getExpires();
        }
        return null;
    }

    public String getLastModify(final String key) {
        HttpHeaderCache2 cache = queryByKey(key);
        if (cache != null) {
            return cache.getLastModify();
        }
        return null;
    }

    public void saveHeader(HttpHeaderCache2 bean, String key) {
        save(bean, key);
    }
}
