/*
 * Opens one database for each config file under the "database" assets folder when the singleton is
 * built, and keeps one greenDAO DaoSession per database name in sessionMap. For each config,
 * initDatabases reads the name, version and encryption flag through DaoRegistry, then builds a
 * DaoMaster over either an encrypted or a plain writable connection. If a step throws,
 * initDatabases may call deleteOldDatabases, which deletes the on-disk files named by those
 * configs and runs initDatabases one more time. assetsCleared allows only one such retry. closeAll
 * clears the sessions and closes the helpers and connections recorded along the way.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * Manager of database initialization
 */
public final class DatabaseManager {
    
    public static final String TAG = "DBCM_DatabaseManager";

    /**
     * Built during class initialization, so the databases are opened on first use of this class,
     * and ContextHolder must already hold a context by then.
     */
    public static final DatabaseManager INSTANCE = new DatabaseManager(ContextHolder.getContext());

    /**
     * Helper for the last config processed; helpers for earlier configs are reachable only through
     * openedHelpers.
     */
    public DatabaseOpenHelper helper;

    /**
     * Holds the DaoMaster of the last config processed; each new config overwrites it.
     */
    public DaoMaster daoSession;

    public DaoSession defaultSession;

    /**
     * Keyed by database name, so a later config with the same name replaces the earlier session.
     */
    public Map<String, DaoSession> sessionMap;

    public Database encryptedDb;

    public SQLiteDatabase writableDb;

    public String databaseName;

    public Context mContext;

    public int databaseVersion;

    public boolean isEncrypted;

    /**
     * Set to true just before the retry, so a second init failure logs the error and deletes
     * nothing.
     */
    public boolean assetsCleared = false;

    /**
     * Records every helper created, so closeAll can also close those that helper no longer points
     * to.
     */
    private final List<DatabaseOpenHelper> openedHelpers = new ArrayList<DatabaseOpenHelper>();

    private final List<Database> openedEncryptedDbs = new ArrayList<Database>();

    public DatabaseManager(Context context) {
        sessionMap = new HashMap<String, DaoSession>();
        mContext = context;
        initDatabases();
    }

    private void initDatabases() {
        boolean isNeedClearAssets = false;
        try {
            String[] databaseAssets = mContext.getAssets().list("database");
            int size = databaseAssets.length;
            for (int i = 0; i < size; i++) {
                String assetsPath = databaseAssets[i];
                // The filter is checked against the bare asset file name, before the "database/"
                // prefix is added.
                if (DaoRegistry.getInstance().isFiltered(assetsPath)) {
                    AppLogger.logInfo(TAG, "database " + assetsPath + "is filtered.");
                    continue;
                }
                assetsPath = "database/" + databaseAssets[i];
                DaoRegistry.getInstance().load(mContext, assetsPath);
                // These getters are read right after load, so they describe the config that was
                // just loaded.
                databaseName = DaoRegistry.getInstance().getDatabaseName();
                databaseVersion = DaoRegistry.getInstance().getDatabaseVersion();
                isEncrypted = DaoRegistry.getInstance().isEncrypted();
                helper = new DatabaseOpenHelper(mContext, databaseName, null, databaseVersion);
                openedHelpers.add(helper);
                EncryptionState encryptionState = EncryptionState.getInstance();
                // Ends up holding the flag seen for the last config reached, and that value
                // decides in the catch block whether files get deleted.
                isNeedClearAssets = encryptionState.isEncrypted();
                // The encrypted connection is used only when both the config and EncryptionState
                // say encrypted; otherwise a plain writable database is opened.
                if (isEncrypted && isNeedClearAssets) {
                    String encryptPass = CipherNames.normalize(AesKeyManager.getKey());
                    encryptedDb = helper.getEncryptedWritableDb(encryptPass);
                    openedEncryptedDbs.add(encryptedDb);
                    daoSession = new DaoMaster(encryptedDb);
                } else {
                    writableDb = helper.getWritableDatabase();
                    daoSession = new DaoMaster(writableDb);
                }
                defaultSession = daoSession.newSession();
                sessionMap.put(databaseName, defaultSession);
            }
        } catch (IOException e) {
            AppLogger.logErrorWithMessage(TAG, "database read assets fail", e);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(TAG, "database init fail", e);
            // Example: the first failure with the encryption state true and assetsCleared false
            // leads to deletion and a retry, while a failure during that retry stops here.
            if (assetsCleared || !isNeedClearAssets) {
                return;
            }
            deleteOldDatabases();
        } catch (Error e) {
            AppLogger.logErrorWithMessage(TAG, "database load error", e);
        }
    }

    private void deleteOldDatabases() {
        try {
            // Parses each config directly instead of going through DaoRegistry, and does not apply
            // the filter, so files for filtered configs are deleted as well.
            String[] databaseAssets = mContext.getAssets().list("database");
            for (int i = 0; i < databaseAssets.length; i++) {
                String assetsPath = "database/" + databaseAssets[i];
                String setByJsonStr = FileUtil.readAssetText(mContext, assetsPath);
                DatabaseConfig data = Constants.parseObject(setByJsonStr, DatabaseConfig.class);
                if (data == null) {
                    AppLogger.logError(TAG, "load db config failed...");
                    continue;
                }
                // Example: the files dir "/data/user/0/app/files" becomes "/data/user/0/app/",
                // which gives "/data/user/0/app/databases/" followed by the configured name.
                assetsPath = ContextHolder.getFilesDirPath().replace("files", "") + "databases/"
                        + data.getName();
                AppLogger.logDebugExternal(TAG, "databaseFile = " + assetsPath);

                boolean isExistDB = FileUtil.exists(assetsPath);
                if (isExistDB) {
                    AppLogger.logInfo(TAG, "isExistDB is true, need delete database file!");
                    boolean isDeleteDB = FileUtil.deleteFile(assetsPath);
                    if (!isDeleteDB) {
                        AppLogger.logInfo(TAG, "delete database failed：" + data.getName());
                        // A failed delete returns before assetsCleared is set, so no retry
                        // happens.
                        return;
                    } else {
                        AppLogger.logInfo(TAG, "delete database success：" + data.getName());
                    }
                }
            }
            assetsCleared = true;
            initDatabases();
        } catch (IOException e) {
            AppLogger.logErrorWithMessage(TAG, "database read assets fail", e);
        }
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public void closeAll() {
        List<DaoSession> values = ArrayUtils2.toList(sessionMap, DaoSession.class);
        // With no sessions the method returns at once and no connection or helper is closed.
        if (ArrayUtils2.isEmpty(values)) {
            return;
        }
        Iterator<DaoSession> it = values.iterator();
        while (it.hasNext()) {
            DaoSession daoSession = it.next();
            if (daoSession != null) {
                daoSession.clear();
            }
        }

        // close openedDatabases below
        for (Database db : openedEncryptedDbs) {
            // The current encryptedDb and helper are skipped here and closed once, in the steps
            // below.
            if (db != null && db != encryptedDb) {
                db.close();
            }
        }
        openedEncryptedDbs.clear();
        for (DatabaseOpenHelper openedHelper : openedHelpers) {
            if (openedHelper != null && openedHelper != helper) {
                openedHelper.close();
            }
        }
        openedHelpers.clear();
        // writableDb is closed only while it is still open.
        if (null != writableDb && writableDb.isOpen()) {
            writableDb.close();
            writableDb = null;
        }
        if (null != encryptedDb) {
            encryptedDb.close();
            encryptedDb = null;
        }
        if (null != helper) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Returns the live map itself, so changes made by the caller affect this manager.
     */
    public Map<String, DaoSession> getSessionMap() {
        return sessionMap;
    }

}
