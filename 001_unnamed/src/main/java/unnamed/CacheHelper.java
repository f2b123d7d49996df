package unnamed;

import java.util.Date;

import okhttp3.CacheControl;
import okhttp3.Headers;

/**
 * Cache bookkeeping around a request: the validators sent with a cached copy, and the entry made
 * from a response.
 */
public final class CacheHelper {

    private CacheHelper() {
    }

    /**
     * In DEFAULT mode, asks the server to answer 304 if the cached copy is still current.
     */
    public static <T> void prepareCache(HttpRequest4<T, ?> request, CacheEntity<T> cacheEntity, CacheMode cacheMode) {
        if (cacheEntity == null || cacheMode != CacheMode.DEFAULT || cacheEntity.getHeaders() == null) {
            return;
        }
        HttpHeaders cached = cacheEntity.getHeaders();
        String eTag = cached.get(HttpHeaders.HEAD_KEY_ETAG);
        if (eTag != null) {
            request.addHeader(HttpHeaders.HEAD_KEY_IF_NONE_MATCH, eTag);
        }
        String lastModified = cached.get(HttpHeaders.HEAD_KEY_LAST_MODIFIED);
        if (lastModified != null) {
            request.addHeader(HttpHeaders.HEAD_KEY_IF_MODIFIED_SINCE, lastModified);
        }
    }

    /**
     * The entry to store for a response, or null when it must not be cached. In DEFAULT mode the
     * expiry comes from Cache-Control max-age (counted from the Date header) or Expires; a
     * response with neither, or with no-cache/no-store, is not cached. In the other modes the
     * entry is stamped with the current time and the request's cache time decides.
     */
    public static <T> CacheEntity<T> buildEntity(Headers headers, T body, CacheMode cacheMode, String cacheKey) {
        long localExpire;
        if (cacheMode == CacheMode.DEFAULT) {
            CacheControl cacheControl = CacheControl.parse(headers);
            Date expires = headers.getDate("Expires");
            if (cacheControl.noCache() || cacheControl.noStore()) {
                return null;
            }
            if (cacheControl.maxAgeSeconds() > 0) {
                Date date = headers.getDate("Date");
                long now = date != null ? date.getTime() : System.currentTimeMillis();
                localExpire = now + cacheControl.maxAgeSeconds() * 1000L;
            } else if (expires != null) {
                localExpire = expires.getTime();
            } else {
                return null;
            }
        } else {
            localExpire = System.currentTimeMillis();
        }
        HttpHeaders responseHeaders = new HttpHeaders();
        for (String name : headers.names()) {
            responseHeaders.put(name, headers.get(name));
        }
        CacheEntity<T> entity = new CacheEntity<>();
        entity.setKey(cacheKey);
        entity.setData(body);
        entity.setLocalExpire(localExpire);
        entity.setHeaders(responseHeaders);
        return entity;
    }
}
