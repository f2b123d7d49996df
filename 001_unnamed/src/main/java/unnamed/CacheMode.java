package unnamed;

/**
 * How a request uses the response cache; CacheCall picks its CachePolicy from it.
 */
public enum CacheMode {
    /** Follows the HTTP cache headers (304 answered from the cache). */
    DEFAULT,
    /** Never reads nor writes the cache. */
    NO_CACHE,
    /** Asks the network; on failure answers from the cache. */
    REQUEST_FAILED_READ_CACHE,
    /** Answers from the cache when there is an entry, else asks the network. */
    IF_NONE_CACHE_REQUEST,
    /** Answers from the cache first, then asks the network as well. */
    FIRST_CACHE_THEN_REQUEST
}
