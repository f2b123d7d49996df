/*
 * Query task that loads every stored entity of the DAO's entity type and converts them to a
 * QueryResult under the given key.
 */
package unnamed;

public class LoadAllTask extends AbstractQueryTask {

    public final EntityDao entityDao;
    public final String key;

    public LoadAllTask(EntityDao entityDao, TaskContext context, String taskType, String key) {
        super(context, taskType);
        this.entityDao = entityDao;
        this.key = key;
    }

    @Override
    public QueryResult execute() throws Exception {
        return entityDao.toResult(entityDao.store.loadAll(entityDao.entityType), key);
    }
}
