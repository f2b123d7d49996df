package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Request (or cached response) headers, one value per name, in insertion order.
 */
public class HttpHeaders implements Serializable {

    private static final long serialVersionUID = 8458647755751403873L;

    public static final String HEAD_KEY_ETAG = "ETag";
    public static final String HEAD_KEY_LAST_MODIFIED = "Last-Modified";
    public static final String HEAD_KEY_IF_NONE_MATCH = "If-None-Match";
    public static final String HEAD_KEY_IF_MODIFIED_SINCE = "If-Modified-Since";

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void putAll(HttpHeaders headers) {
        if (headers != null && headers.headersMap != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    public void clear() {
        headersMap.clear();
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }

    /** The device language as an Accept-Language value, e.g. "zh-CN,zh;q=0.8". */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        StringBuilder acceptLanguage = new StringBuilder(language);
        if (country.length() > 0) {
            acceptLanguage.append('-').append(country).append(',').append(language).append(";q=0.8");
        }
        return acceptLanguage.toString();
    }

    /** The platform's HTTP user agent, or null when it has none. */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
