/*
 * Load task that inserts or replaces one value through the repository's DAO. It turns the returned
 * row id and the name into a labeled result.
 */
package unnamed;

public class InsertOrReplaceTask extends BaseLoadTask {
    public final String name;

    /**
     * 数据
     */
    public final Object value;

    public final DeleteRepository repository;

    public InsertOrReplaceTask(DeleteRepository repository,
                               ResultCallback resultCallback, String dataType,
                               Object value, final String name) {
        super(resultCallback, dataType);
        this.repository = repository;
        this.value = value;
        this.name = name;
    }

    @Override
    public LabeledValue execute() throws Exception {
        // A null value fails with EmptyListException before the DAO is called.
        if (null == value) {
            throw new EmptyListException();
        }
        long id = repository.
            dao.insertOrReplace(value);
        return repository.toResult(id, name);
    }
}
