/*
 * Holds the name of the HTTP cache as a shared constant.
 */
package unnamed;

/**
 * HttpCache配置信息
 *
 ***/
public final class HttpCacheConfig {
    public static final String CACHE_NAME = "HttpCache";
}
