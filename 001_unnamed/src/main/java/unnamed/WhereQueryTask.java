/*
 * Loads the rows of the repository's entity class that match every given greenDAO condition and
 * passes them to the repository to build the result under resultKey.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class WhereQueryTask extends BaseLoadTask {
    public final List conditions;
    public final DeleteRepository repository;
    public final String resultKey;

    public WhereQueryTask(DeleteRepository fILayer, ResultCallback resultCallback,
                   String bundleId, List conditions, String resultKey) {
        super(resultCallback, bundleId);
        this.repository = fILayer;
        this.conditions = conditions;
        this.resultKey = resultKey;
    }

    @Override
    public LabeledValue execute() throws Exception {
        if (ArrayUtils2.isEmpty(this.conditions)) {
            // An empty condition list fails the task rather than running an unfiltered query.
            throw new EmptyListException();
        }
        QueryBuilder query = repository.daoSession.queryBuilder(repository.entityClass);
        if (!ArrayUtils2.isEmpty(this.conditions)) {
            Iterator it = this.conditions.iterator();
            while (it.hasNext()) {
                WhereCondition condition = (WhereCondition) it.next();
                // greenDAO joins successive where calls with AND; the empty array adds no further
                // conditions.
                query.where(condition, new WhereCondition[0]);
            }
        }
        return this.repository.buildResult(query.list(), this.resultKey);
    }
}
