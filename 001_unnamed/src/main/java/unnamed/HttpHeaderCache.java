/*
 * Turns a JSON string of response headers into a cache record of URL, last-modified value and
 * expiry time, and stores it through HttpHeaderCacheManager in the insert-or-update mode. Only the
 * expires and lastModify keys are read.
 */
package unnamed;

import java.util.Map;

/**
 * Saves cache information taken from HTTP response headers.
 */
public final class HttpHeaderCache {
    /**
     * 1800 seconds, used when an expires header is present but parses to 0.
     */
    public static final int DEFAULT_EXPIRES_SECONDS = 60 * 30;

    public static final HttpHeaderCache INSTANCE = new HttpHeaderCache();

    public static final String TAG = "HttpHeaderCacheHelp";

    public static final String LAST_MODIFY = "lastModify";

    public static final String EXPIRES = "expires";

    public static final String INSERT_OR_UPDATE = "insertOrUpdata";

    public static final long MILLIS_PER_SECOND = 1000L;

    public static HttpHeaderCache getInstance() {
        return INSTANCE;
    }

    /**
     * save response header
     * 
     * @param url request path
     * @param headers response header
     */
    public void saveHeaders(String url, String headers) {
        AppLogger.logDebugExternal(TAG, "doSave ---- begin");
        HttpHeaderCacheManager httpHeaderCacheManager = new HttpHeaderCacheManager();
        // Empty headers save nothing; only the begin message is logged.
        if (!CipherNames.isEmpty(headers)) {
            Map responseHeadMap = Constants.parseObject(headers, Map.class);
            // Unparsable or empty JSON ends the call with nothing saved.
            if (null == responseHeadMap || responseHeadMap.isEmpty()) {
                return;
            }
            String expiresTime = null;
            if (responseHeadMap.containsKey(EXPIRES)) {
                int expires = NumberParser.parseInt(String.valueOf(responseHeadMap.get(EXPIRES)), 0);
                AppLogger.logInfo(TAG, "repsonse expires " + expires);
                // Example: "600" gives 600 seconds, while "abc" parses to 0 and becomes 1800,
                // which is 30 minutes.
                expires = (0 == expires) ? DEFAULT_EXPIRES_SECONDS : expires;
                // MILLIS_PER_SECOND is a long, so the product is computed in long arithmetic
                // before it is added to the current time.
                long millis = System.currentTimeMillis() + expires * MILLIS_PER_SECOND;
                expiresTime = TimeUtils3.formatTimeByUS(millis, "yyyyMMddHHmmss");
            }

            String lastModify = null;
            if (responseHeadMap.containsKey(LAST_MODIFY)) {
                lastModify = String.valueOf(responseHeadMap.get(LAST_MODIFY));
            }

            // A missing key leaves that field null in the stored record.
            HttpHeaderCache2 httpHeaderCacheObj =
                new HttpHeaderCache2(url, lastModify, expiresTime);
            httpHeaderCacheManager.saveHeader(httpHeaderCacheObj, INSERT_OR_UPDATE);
            AppLogger.logDebugExternal(TAG, "doSave ---- over");
        }
    }
}
