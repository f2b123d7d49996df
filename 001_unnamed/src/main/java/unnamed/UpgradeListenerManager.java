/*
 * Keeps one upgrade listener per database name in a single shared instance and forwards create and
 * upgrade events for a name to its listener, logging before and after each call. A listener must
 * be registered with addListener before notifications for that name arrive; otherwise the
 * notification is only logged and dropped. Registering again for the same name replaces the
 * earlier listener.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级监听管理类
 *
 */
public final class UpgradeListenerManager {
    public static final String TAG = "DBCM_UpgradeListenerMgr";

    /**
     * Maps each database name to its one listener. Null names and null listeners are never stored.
     */
    public Map<String, UpgradeListener> listeners = new HashMap<String, UpgradeListener>();

    /**
     * Created eagerly, and getInstance always returns this same object.
     */
    public static final UpgradeListenerManager INSTANCE = new UpgradeListenerManager();

    public static UpgradeListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * 移除数据库升级监听
     * 
     * @param database
     *            数据库名
     */
    public void removeListener(String database) {
        if (database == null) {
            AppLogger.logWarn(TAG, "invalid database name, ignore remove operation...");
            return;
        }

        listeners.remove(database);
    }

    /**
     * 注册数据库升级监听
     * 
     * @param database
     *            数据库名
     * @param listener
     *            升级监听器
     */
    public void addListener(String database, UpgradeListener listener) {
        if (database == null) {
            AppLogger.logWarn(TAG, "invalid database name, ignore add operation...");
            return;
        }
        if (listener == null) {
            AppLogger.logWarn(TAG, "invalid listener, ignore add operation...");
            return;
        }
        // put replaces any listener already registered for this name.
        listeners.put(database, listener);
    }

    /**
     * 清空所有监听
     */
    public void removeAll() {
        // After this call, notifications for any name are only logged until listeners are added
        // again.
        listeners.clear();
    }

    /**
     * 通知数据库创建
     * 
     * @param database
     *            数据库名
     * @param db
     *            数据库连接
     */
    public void notifyDatabaseCreate(String database, Database db) {
        // A null name never matches here, because addListener never stores a null key.
        UpgradeListener listener = listeners.get(database);
        if (listener == null) {
            AppLogger.logInfo(TAG, "notifyDatabaseCreate, no database listener: " + database);
            return;
        }

        AppLogger.logInfo(TAG, "notifyDatabaseCreate: " + database);
        // The listener runs on the caller's thread. If it throws, the exception reaches the caller
        // and the finish log is skipped.
        listener.onDatabaseCreate(db);
        AppLogger.logInfo(TAG, "notifyDatabaseCreate finish: " + database);
    }

    /**
     * 通知数据库升级
     * 
     * @param database
     *            数据库名
     * @param db
     *            数据库连接
     * @param oldVersion
     *            旧版本
     * @param newVersion
     *            新版本
     */
    public void notifyDatabaseUpgrade(String database, Database db, int oldVersion, int newVersion) {
        UpgradeListener listener = listeners.get(database);
        if (listener == null) {
            AppLogger.logInfo(TAG, "notifyDatabaseUpgrade, no database listener: " + database);
            return;
        }

        // The result reads like "notifyDatabaseUpgrade: main.db, from 1, to 2".
        StringBuffer buffer = new StringBuffer().append("notifyDatabaseUpgrade: ").append(database).append(", from ")
                .append(oldVersion).append(", to ").append(newVersion);
        AppLogger.logInfo(TAG, buffer.toString());
        // Both versions are passed through unchanged. No check is made that newVersion is greater
        // than oldVersion.
        listener.onDatabaseUpgrade(db, oldVersion, newVersion);
        AppLogger.logInfo(TAG, "notifyDatabaseUpgrade finish: " + database);
    }
}
