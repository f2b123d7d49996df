// Stand-in for the app server (a stub for tests and local runs): one client request as a handler sees it.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of one request (query string and url-encoded POST body merged), its raw body, and the base URL. */
public final class Request {
    private final String baseUrl;
    private final Map<String, String> params;
    private final String body;
    /** The Cookie header as sent, or null. */
    String cookieHeader;

    Request(String baseUrl, Map<String, String> params, String body) {
        this.baseUrl = baseUrl;
        this.params = Collections.unmodifiableMap(params);
        this.body = body;
    }

    /** The stub's base URL as the client reached it, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** A URL on the stub: relative paths are put after the base URL, absolute ones are kept. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The "interface" parameter, or null. */
    public String iface() {
        return params.get("interface");
    }

    public Map<String, String> params() {
        return params;
    }

    /** A parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** A whole-number parameter, or the default when absent or not a number. */
    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The value of the named cookie the client sent, or null. */
    public String cookie(String name) {
        if (cookieHeader == null) {
            return null;
        }
        for (String pair : cookieHeader.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /** The raw request body (UTF-8), "" for none; e.g. a JSON body that is not form data. */
    public String body() {
        return body;
    }

    /** Adds the pairs of an url-encoded string ("a=1&b=x%20y") to the map; later values win. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static Map<String, String> newParams() {
        return new LinkedHashMap<String, String>();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException badEscape) {
            return s;
        }
    }
}
