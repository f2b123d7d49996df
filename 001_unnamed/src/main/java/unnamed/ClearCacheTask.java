/*
 * A task that empties the owning repository's cache table, then returns the repository's result
 * built from an empty string and this task's key.
 */
package unnamed;

public class ClearCacheTask extends BaseLoadTask<String> {
    public final DeleteRepository owner;
    public final String key;

    public ClearCacheTask(DeleteRepository repository, ResultCallback handler,
                          String taskName, String key) {
        super(handler, taskName);
        this.owner = repository;
        this.key = key;
    }

    @Override
    public LabeledValue<String> call() throws Exception {
        owner.cacheStore.deleteAll(owner.cacheTable);

        return owner.buildResult("", key);
    }
}
