package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Shared by every DaoMaster and helper. It is 1, the first schema version, until the
     * four-argument BaseOpenHelper constructor sets it. Create such a helper first if another
     * version is needed.
     */
    public static int databaseVersion = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db) {
        for (Class clazz : DaoRegistry.getInstance().getDaoClasses()) {
            // Each registered DAO class must declare a static createTable(Database) method, which
            // is found and called reflectively.
            ReflectionUtils2.invokeStatic(clazz, "createTable", new Class[]{Database.class}, db);
        }
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db) {
        for (Class clazz : DaoRegistry.getInstance().getDaoClasses()) {
            // Each registered DAO class must likewise declare a static dropTable(Database) method.
            ReflectionUtils2.invokeStatic(clazz, "dropTable", new Class[]{Database.class}, db);
        }
    }


    /**
     * Opens a session on the writable database with the given name.
     */
    public static DaoSession openSession(Context context, String name) {
        // Opening through DatabaseUpgradeHelper means onCreate builds all tables on a fresh
        // database.
        Database db = new DatabaseUpgradeHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession session = daoMaster.newSession();
        return session;
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The schema version is read from the static field when the DaoMaster is constructed.
        super(db, databaseVersion);
        registerDaos();
    }

    @Override
    public DaoSession newSession() {
        // The default session uses Session identity scope, so entities loaded with the same key
        // share one object within the session.
        return new DaoSession(this.db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, daoConfigMap);
    }

    private void registerDaos() {
        List classes = DaoRegistry.getInstance().getDaoClasses();
        // Clears the registry cache before registering, so each DaoMaster registers against a
        // fresh cache.
        DaoRegistry.getInstance().clearCache();
        for (Class daoClass : (List<Class>) classes) {
            registerDaoClass(daoClass);
        }
    }

    /**
     * Calls {@link #createAllTables(Database db)} if the tables do not yet exist.
     */
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            // Passes the current static version and does not change it.
            super(context, name, databaseVersion);
        }

        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            // Records the version globally, and it applies to every DaoMaster created afterwards.
            databaseVersion = version;
        }

        public void onCreate(Database db) {
            AppLogger.logInfo("greenDAO", "Creating tables for schema version " + databaseVersion);
            createAllTables(db);
        }
    }

    /** Only logs on upgrade; the tables are left as they are. */
    public static class DatabaseUpgradeHelper extends BaseOpenHelper {
        public DatabaseUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            AppLogger.logInfo("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }

}
