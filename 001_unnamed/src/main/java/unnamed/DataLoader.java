package unnamed;

/**
 * A data loader.
 */
public interface DataLoader {
    /**
     * Fetch the data, the method is points that must be implemented.
     * @param useDbCacheOnly    boolean flag passed to the loader
     * @return the task for special logic.
     */
    TaskResult2<LoadedData> fetchData(boolean useDbCacheOnly);
}
