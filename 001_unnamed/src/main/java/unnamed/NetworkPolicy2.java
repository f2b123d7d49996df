/*
 * Int codes for where data comes from: local cache only, cache with network fallback, or network.
 */
package unnamed;

public final class NetworkPolicy2 {

    /**
     * 查询本地缓存
     */
    public static final int CACHE_ONLY = 1001;

    /**
     * 查询缓存，若没有就读取网络
     */
    public static final int CACHE_ELSE_NETWORK = 1002;

    /**
     * 访问网络
     */
    public static final int FORCE_NETWORK = 1003;
}
