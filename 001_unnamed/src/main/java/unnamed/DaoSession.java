/*
 * Builds a greenDAO session whose DAOs come from DaoRegistry entries at runtime. For each entry it
 * resolves the DAO class by name and clones the matching template config from the supplied map. It
 * then gives the clone the requested identity scope and creates the DAO through its (DaoConfig,
 * DaoSession) constructor. DAOs are registered by entity class and also kept by simple class name
 * for getDao.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public static final String TAG = "DBCM_DaoSession";

    public List<DaoConfig> daoConfigList = new ArrayList<>();
    public Map<String, AbstractDao<?, ?>> daoMap = new HashMap<>();

    public List<DaoConfig2> daoClasses;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        daoClasses = DaoRegistry.getInstance().getDaoClasses();
        for (DaoConfig2 config2 : daoClasses) {
            Class<?> daoClass = ReflectionUtils2.getClass(config2.getPackageName());
            DaoConfig config = daoConfigMap.get(daoClass);
            // Entries without a template config are skipped entirely and never reach
            // daoConfigList.
            if (config == null) {
                AppLogger.logWarn(TAG, "init DaoSession, no dao config find by class: " + daoClass);
                continue;
            }
            // Cloning keeps this session's identity scope separate from the shared template.
            DaoConfig daoConfig = config.clone();
            daoConfig.initIdentityScope(type);
            Class modClass = ReflectionUtils2.getClass(config2.getBeanPackageName());
            try {
                Constructor<?> constructor = daoClass.getConstructor(DaoConfig.class, DaoSession.class);
                AbstractDao daoObject = (AbstractDao) constructor.newInstance(daoConfig, this);
                // When the entity class does not resolve, the DAO is built but neither registered
                // nor stored.
                if (modClass != null) {
                    registerDao(modClass, daoObject);
                    daoMap.put(daoClass.getSimpleName(), (AbstractDao<?, ?>) daoObject);
                }
            } catch (RuntimeException e) {
                AppLogger.logErrorWithMessage(TAG, "runtime is exception", e);
            } catch (Exception e) {
                AppLogger.logErrorWithMessage(TAG, "daoSession init exception", e);
            }
            // Added even when construction failed, so clear still covers it.
            daoConfigList.add(daoConfig);
        }
    }

    public AbstractDao<?, ?> getDao(String modName) {
        return daoMap.get(modName);
    }

    public void clear() {
        for (DaoConfig daoConfig : daoConfigList) {
            daoConfig.clearIdentityScope();
        }
    }

}
