/*
 * Deletes every row of the DAO's entity class that matches the given greenDAO WhereConditions,
 * then returns the DAO's result built with an empty string and tag. An empty condition list throws
 * EmptyResultException before any delete, so an unconditional delete is not issued.
 */
package unnamed;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DeleteWhereTask extends AbstractQueryTask {

    public final EntityDao entityDao;
    public final List conditions;
    public final String tag;


    public DeleteWhereTask(EntityDao entityDao, TaskContext context,
                           String name, List conditions, String tag) {
        super(context, name);
        this.entityDao = entityDao;
        this.conditions = conditions;
        this.tag = tag;
    }

    @Override
    public QueryResult xi() throws Exception {
        // 如果删除依赖的参数为空
        if (ArrayUtils2.isEmpty(conditions)) {
            throw new EmptyResultException();
        }
        // 删除数据库及返回删除成功数据操作
        EntityDao dao = entityDao;
        QueryBuilder builder = dao.daoSession.queryBuilder(dao.entityClass);
        if (!ArrayUtils2.isEmpty(conditions)) {
            // Successive where() calls on a greenDAO QueryBuilder are combined with AND, so a row
            // must match every condition.
            for (WhereCondition condition : (List<WhereCondition>) conditions) {
                builder.where(condition, new WhereCondition[0]);
            }
            // This runs a SQL DELETE without removing the matching entities from the session's
            // identity scope.
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
        return entityDao.buildResult("", tag);
    }
}
