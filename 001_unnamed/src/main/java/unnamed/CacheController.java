/*
 * Declares an interface with start and stop, an initialiser taking a name and two int settings
 * that reports success as a boolean, methods to add, remove, clear and set URL entries, and three
 * int queries.
 */
package unnamed;

public interface CacheController {

    void start();

    void stop();

    boolean initCache(String name, int percent, int capacity);

    void addURL(String url, String extension, int keepHour);

    void removeURL(String url);

    void clearURL(String folder, String extension);

    void setURL(String folder, String extension);

    int getCachedSize(String url);

    int getCachedURLs();

    int getTotalCachedSize();
}
