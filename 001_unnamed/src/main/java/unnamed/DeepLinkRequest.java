/*
 * Models an incoming deep-link Uri together with a host target and a fallback target, each split
 * by the nested Four type into scheme, host, port, path and query parameters. Subclasses supply
 * the validity check, the Intent to launch and the fallback Uri. isValid runs the check once and
 * reuses its answer, and auto-verification applies only to http or https links flagged with
 * autoVerify.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public abstract class DeepLinkRequest {
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_SEPARATOR = "://";
    public static final String PORT_SEPARATOR = ":";
    public static final String QUERY_START = "?";
    public static final int PORT = -1;
    public final boolean autoVerify;
    public final String appName;
    public final Uri uri;
    public final Four uriComponents;
    public final Four hostComponents;
    public final Four fallbackComponents;
    public boolean validated = false;
    public boolean isValidCached;

    public DeepLinkRequest(String appName, Uri uri, String hostUriScheme, String hostUriHost, int hostUriPort, String hostUriPath, String fallbackUriScheme, String fallbackUriHost, int fallbackUriPort, String fallbackUriPath, boolean autoVerify) {
        this.appName = appName;
        this.uri = uri;
        this.uriComponents = new Four(uri);
        // The host and fallback parts are passed in piece by piece with no query parameters, so
        // their params maps start empty.
        this.hostComponents = new Four(hostUriScheme, hostUriHost, hostUriPort, hostUriPath, null);
        this.fallbackComponents = new Four(fallbackUriScheme, fallbackUriHost, fallbackUriPort, fallbackUriPath, null);
        this.autoVerify = autoVerify;
    }

    abstract public boolean checkValidity();

    abstract public Intent createIntent(Context context);

    abstract public Uri getFallbackUri();

    /**
     * The first call stores the result of checkValidity and sets validated, and later calls return
     * the stored value without running the subclass check again.
     */
    public final boolean isValid() {
        if (!this.validated) {
            this.isValidCached = checkValidity();
            this.validated = true;
        }

        return this.isValidCached;
    }

    public boolean isHttpScheme() {
        return SCHEME_HTTP.equals(this.uri.getScheme()) || SCHEME_HTTPS.equals(this.uri.getScheme());
    }

    public boolean isAutoVerifiable() {
        return this.autoVerify && isHttpScheme();
    }

    public Uri getUri() {
        return this.uri;
    }

    public static class Four {
        public final String scheme;
        public final String host;
        public final int port;
        public final String path;
        public final Map<String, String> params;

        public static String extractHost(Uri uri) {
            return uri == null ? null : uri.getHost();
        }

        /**
         * Both a null Uri and an opaque one, which is not hierarchical, give null, since query
         * parameters cannot be read from an opaque Uri. For a repeated key only the first value,
         * the one getQueryParameter returns, is kept: a=1&a=2 yields a=1.
         */
        public static Map<String, String> extractParams(Uri uri) {
            if (uri == null) {
                return null;
            } else if (!uri.isHierarchical()) {
                return null;
            } else {
                Set<String> paramKeys = uri.getQueryParameterNames();
                Map<String, String> params = new ArrayMap();
                for (String key : paramKeys) {
                    params.put(key, uri.getQueryParameter(key));
                }

                return params;
            }
        }

        public static String extractPath(Uri uri) {
            return uri == null ? null : uri.getPath();
        }

        /**
         * -1 matches what Uri.getPort returns when no port is set, so a null Uri and a Uri without
         * a port look the same here.
         */
        public static int extractPort(Uri uri) {
            return uri == null ? -1 : uri.getPort();
        }

        public static String extractScheme(Uri uri) {
            return uri == null ? null : uri.getScheme();
        }

        public Four(Uri uri) {
            this(extractScheme(uri), extractHost(uri), extractPort(uri), extractPath(uri), extractParams(uri));
        }

        /**
         * params is always a new ArrayMap, filled from the argument only when ArrayUtils2.isEmpty5
         * reports it non-empty, so the field is never null even when extractParams returned null.
         */
        public Four(String scheme, String host, int port, String path, Map<String, String> params) {
            this.scheme = scheme;
            this.host = host;
            this.port = port;
            this.path = path;
            this.params = new ArrayMap();
            if (!ArrayUtils2.isEmpty5(params)) {
                this.params.putAll(params);
            }

        }
    }
}
