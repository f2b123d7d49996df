package unnamed;

/**
 * The server answered 304 Not Modified, but there is no cached copy to answer with.
 */
public class CacheError extends Exception {

    public CacheError(String message) {
        super(message);
    }

    public static CacheError notModifiedWithoutCache(String cacheKey) {
        return new CacheError("the http response code is 304, but the cache with cacheKey = " + cacheKey + " is null or expired!");
    }
}
