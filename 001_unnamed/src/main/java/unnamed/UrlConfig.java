package unnamed;

import android.content.Context;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app server's addresses. The server is the setting {@link #KEY_SERVER_URL} in the
 * preferences "server_config" when it is set (for example a server on this machine), else the
 * string resource server_url. Client requests are
 * {@code <server>huawei/apk/clientreq.php?interface=<name>}, so callers append "&key=value".
 * Hosts of the configured servers are the allowed and trusted hosts for cookies, scripts and links.
 */
public final class UrlConfig {
    /** The preference (in "server_config") that overrides the server address. */
    public static final String KEY_SERVER_URL = "server_url";
    /** The cookie that the server sets once a user is signed in. */
    public static final String AUTH_COOKIE_KEY = "a3ps_2132_auth";

    private UrlConfig() {
    }

    private static Context context() {
        return HwFansApplication.getContext();
    }

    /** The server address, ending with "/". */
    public static String getServerUrl() {
        String url = context().getSharedPreferences("server_config", Context.MODE_PRIVATE)
                .getString(KEY_SERVER_URL, null);
        if (StringUtils.isBlank(url)) {
            url = context().getString(R.string.server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        return getServerUrl();
    }

    /** The server's second address (the new_server_url resource). */
    public static String getSecondaryServerUrl() {
        return context().getString(R.string.new_server_url);
    }

    /** The host of the server, e.g. "www.forum.example". */
    public static String getFansDomain() {
        return StringUtils.nullToEmpty(Uri.parse(getServerUrl()).getHost());
    }

    /** The client request of the interface: {@code <server>huawei/apk/clientreq.php?interface=<name>}. */
    public static String buildUrl(String interfaceName) {
        return getServerUrl() + ApiConstants.CLIENT_REQ_PATH + ApiConstants.INTERFACE + "=" + interfaceName;
    }

    public static String getUrl(String interfaceName) {
        return buildUrl(interfaceName);
    }

    public static String getApiUrl(String interfaceName) {
        return buildUrl(interfaceName);
    }

    public static String buildApiUrl(String interfaceName) {
        return buildUrl(interfaceName);
    }

    public static String getActionUrl(String interfaceName) {
        return buildUrl(interfaceName);
    }

    public static String buildActionUrl(String interfaceName) {
        return buildUrl(interfaceName);
    }

    public static String getModuleUrl(String interfaceName) {
        return buildUrl(interfaceName);
    }

    public static String Dd(String interfaceName) {
        return buildUrl(interfaceName);
    }

    /** The first page of the interface's list: "&start=1&num=<pageSize>". */
    public static String getPagedActionUrl(String interfaceName, int pageSize) {
        return buildUrl(interfaceName) + "&start=1&num=" + pageSize;
    }

    /** A page of a server plugin: {@code <server>plugin.php?id=<plugin>}. */
    public static String buildModuleUrl(String pluginId) {
        return getServerUrl() + "plugin.php?id=" + pluginId;
    }

    /** A path on the server as a full address; a full address is kept. */
    public static String getFullUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getServerUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String getAuthCookieKey() {
        return AUTH_COOKIE_KEY;
    }

    /** The hosts of the server addresses (the configured one and the built-in ones). */
    public static List<String> getAllowedHosts() {
        List<String> hosts = new ArrayList<String>();
        addHost(hosts, getServerUrl());
        addHost(hosts, context().getString(R.string.server_url));
        addHost(hosts, context().getString(R.string.new_server_url));
        addHost(hosts, context().getString(R.string.old_server_url));
        return hosts;
    }

    public static List<String> getTrustedHosts() {
        return getAllowedHosts();
    }

    public static List<String> getAllowedDomains() {
        return getAllowedHosts();
    }

    private static void addHost(List<String> hosts, String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (!StringUtils.isEmpty(host) && !hosts.contains(host)) {
            hosts.add(host);
        }
    }
}
