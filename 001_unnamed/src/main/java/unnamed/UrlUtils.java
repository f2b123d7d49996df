/*
 * Classifies URL strings by scheme, host and apparent file extension, and decides how a URL is
 * opened. Host checks draw on lists from UrlConfig: trusted hosts must match exactly, while
 * allowed domains also accept subdomains through hostMatchesDomain. openUrlInternal is the routing
 * core: it fills in a missing https scheme, offers the URL in turn to forum, shop, anniversary and
 * deep-link handlers, and only then picks an in-app WebActivity, an external browser via
 * launchBrowser, or declines. wrapUrlsInTags separately rewrites plain text so bare links become
 * [url]...[/url] markup.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网址链接工具类
 */
public class UrlUtils {
    public static final String HTTP_SCHEME = "http";

    public static final String HTTPS_SCHEME = "https";

    public static final String CUSTOM_SCHEME = "hwouc";


    /**
     * Only the parsed host is checked; a URL with no host part is rejected, and entries are
     * matched as domains, so subdomains of an entry count.
     */
    public static boolean containsAllowedHost(String url) {
        if (StringUtils.isEmpty(url)) return false;

        String host = Uri.parse(url).getHost();
        if (StringUtils.isEmpty(host)) return false;

        List<String> allowedHosts = new ArrayList<>();
        allowedHosts.addAll(UrlConfig.getAllowedHosts());
        for (String h : allowedHosts) {
            if (StringUtils.isEmpty(h)) continue;
            if (hostMatchesDomain(host, h)) return true;
        }

        return false;
    }

    /**
     * Case-insensitive, and one leading dot on the entry is ignored. For entry ".Example.com",
     * hosts "img.example.com" and "example.com" match but "badexample.com" does not, because a dot
     * must precede the domain. An entry of just "." becomes empty and matches nothing.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        String lowerHost = host.toLowerCase(Locale.ROOT);
        String lowerDomain = domain.toLowerCase(Locale.ROOT);
        if (lowerDomain.startsWith(".")) {
            lowerDomain = lowerDomain.substring(1);
        }
        if (lowerDomain.isEmpty()) return false;
        return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
    }

    public static boolean isGifUrl(String url) {
        if (StringUtils.isEmpty(url)) return false;

        // Group 1 is the run after a dot; commas inside the brackets are literal characters, so
        // they count as part of that run. The optional trailing character cannot be a dot, leaving
        // the next segment for the following find.
        Pattern pattern = Pattern.compile("\\.([a-z,0-9,A-Z,_,\\+]+)[^a-z,0-9,A-Z,_,\\.,\\+]?");
        Matcher matcher = pattern.matcher(url);
        int postion = 0;
        // Each pass looks ahead after its match; if a later match exists the loop restarts at the
        // end of the current one, so only the final segment is compared. For "x.gif.png", "gif" is
        // skipped and "png" is tested, giving false.
        while (matcher.find(postion)) {
            int end = matcher.end();
            String type = matcher.group(1);

            postion = end;
            if (matcher.find()) {
                continue;
            }

            if (StringUtils.isEqual(type, "gif")) return true;
        }

        return false;
    }

    public static boolean isHttpUrl(String url) {
        if (StringUtils.isEmpty(url)) return false;

        Uri uri = Uri.parse(url);
        if (StringUtils.isEqual(uri.getScheme(), HTTP_SCHEME)) return true;
        if (StringUtils.isEqual(uri.getScheme(), HTTPS_SCHEME)) return true;

        return false;
    }

    /**
     * Same last-segment rule as isGifUrl, applied only to http or https URLs and checked against a
     * list of accepted segments.
     */
    public static boolean isImageUrl(String url) {
        if (!isHttpUrl(url)) return false;
        if (StringUtils.isEmpty(url)) return false;

        Pattern pattern = Pattern.compile("\\.([a-z,0-9,A-Z,_,\\+]+)[^a-z,0-9,A-Z,_,\\+,\\.]?");
        Matcher matcher = pattern.matcher(url);
        int postion = 0;
        while (matcher.find(postion)) {
            int end = matcher.end();
            String type = matcher.group(1);

            postion = end;
            if (matcher.find(end)) {
                continue;
            }

            if (StringUtils.isEqual(type, "jpg")) return true;
            if (StringUtils.isEqual(type, "downloading")) return true;
            if (StringUtils.isEqual(type, "gif")) return true;
            if (StringUtils.isEqual(type, "jpeg")) return true;
            if (StringUtils.isEqual(type, "bmp")) return true;
            if (StringUtils.isEqual(type, "png")) return true;
        }

        return false;
    }

    /**
     * URLs that match here are sent to the external browser by openUrlInternal instead of the
     * in-app page.
     */
    public static boolean isSpecialUrl(String url) {
        return isCustomSchemeUrl(url)||ForumLinkHandler.matches(url)||ShopLinks.isShopUrl(url);
    }

    public static boolean isCustomSchemeUrl(String url) {
        if (StringUtils.isEmpty(url)) return false;

        Uri uri = Uri.parse(url);
        if (StringUtils.isEqual(uri.getScheme(), CUSTOM_SCHEME)) return true;

        return false;
    }

    /**
     * 信任的网址
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Prefix test on the raw string, done before any scheme or host parsing.
        if(url.startsWith(UrlConfig.getServerUrl())) return true;
        boolean isAllowerd = isAllowedHost(url, true);
        if (isAllowerd) return true;
        return false;
    }

    /**
     * 是否为 http/https 链接
     */
    public static boolean isWebUrl(String url) {
        return isHttpUrl(url);
    }

    /**
     * 粉丝内部网址或白名单网址
     */
    public static boolean isPlainWebUrl(String url) {
        if(url.startsWith(UrlConfig.getServerUrl())) return true;
        boolean isAllowerd = isAllowedHost(url, false);
        if (isAllowerd) return true;
        return false;
    }


    public static boolean isFansUrl(String url){
        if(TextUtils.isEmpty(url))return false;
        if(!url.startsWith("http:") && !url.startsWith("https:"))return false;
        // Plain substring tests over the whole URL, so a listed value anywhere in the path or
        // query also counts.
        return url.contains(UrlConfig.getServerUrl()) ||
                url.contains(UrlConfig.getFansDomain()) ||
                url.contains("shop-mall.example") ||
                url.contains("fanclub.example") ||
                url.contains("phone-ui.example") ||
                url.contains("vendor.example") ||
                url.contains("opensource") ||
                url.contains("m.brand.example");
    }

    /**
     * 功能描述：打开网址
     *
     * @param context 上下文
     * @param url     网址链接
     * @param title   标题栏
     * @param trusted 是否仅打开信任网址
     * @return boolean 实际上打开了网址
     */
    public static boolean openUrl(Context context, String url, String title, boolean trusted,
                                  boolean system, String initScriptJs) {
        return openUrlInternal(context, url, title, trusted, system, initScriptJs);
    }

    /**
     * 功能描述：打开网址
     *
     * @param context 上下文
     * @param url     网址链接
     * @param title   标题栏
     * @param trusted 是否仅打开信任网址
     * @return boolean 实际上打开了网址
     */
    public static boolean openUrlDefault(Context context, String url, String title, boolean trusted, boolean system) {
        return openUrlInternal(context, url, title, trusted, system, null);
    }

    /**
     * isHttps selects the strict test: https scheme plus exact trusted-host equality. Otherwise
     * either scheme passes and the host only needs to fall under an allowed domain.
     */
    public static boolean isAllowedHost(String url, boolean isHttps) {
        if (StringUtils.isEmpty(url)) return false;
        if (!isHttpUrl(url)) return false;
        Uri uri = Uri.parse(url);

        if (isHttps) {
            if (!StringUtils.isEqual(uri.getScheme(), HTTPS_SCHEME)) return false;
            return isTrustedHost(uri.getHost());
        } else {
            return isAllowedDomain(uri.getHost());
        }
    }

    public static boolean openFansWebPage(Context context, String url, String title) {
        return openUrlDefault(context, url, StringUtils.isEmpty(title) ? context.getString(R.string.fans_app_name) : title, false, false);
    }

    public static final String wrapUrlsInTags(String content) {

        // Upper-case "HTTP" is lowered everywhere in the text, not only inside links, before
        // matching.
        content = content.replace("HTTP", HTTP_SCHEME);

        StringBuffer sb = new StringBuffer();
        String  regex = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|"
                + "([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,6})*(/"
                + "[[a-zA-Z0-9#\\,=\\&%_\\.\\+/-~-]&&[^\\[\\]]]*)"
                + "?";
        String retStr = "";

        Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(content);

        int last = 0;

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            // A link directly followed by ], "] or [/ is treated as already inside markup and
            // copied unchanged along with the text before it.
            if( end < content.length() &&
                    (content.substring(end).startsWith("]") ||
                            content.substring(end).startsWith("\"]") ||
                            content.substring(end).startsWith("[/"))){           //ignore the case of url in tag
                Logger5.e("url_string_message = " + content.substring(last,end));
                sb.append(content.substring(last,end));
                last = end;
                continue;
            }

            if (last < start) {
                sb.append(content.substring(last, start));
            }
            sb.append("[url]");
            Logger5.e("url_string_message2 = " + content.substring(start,end));
            sb.append(content.substring(start, end));
            sb.append("[/url]");
            last = end;
        }

        if (last < content.length()) {
            sb.append(content.substring(last));
        }

        Logger5.e("url_string_message2 = " + sb.toString());
        retStr = sb.toString();

        return retStr;
    }

    public static String withHttpsScheme(String url) {
        Uri uri = Uri.parse(url);
        if (StringUtils.isEmpty(uri.getScheme())) {
            // 补全https scheme
            StringBuffer sb = new StringBuffer();
            sb.append(HTTPS_SCHEME)
                    .append("://").append(url);
            return sb.toString();
        }
        return url;
    }

    public static boolean isTrustedHost(String host) {
        if (StringUtils.isEmpty(host)) return false;

        for (String h : UrlConfig.getTrustedHosts()) {
            if (StringUtils.isEmpty(h)) continue;
            // Exact, case-sensitive comparison, so subdomains of a trusted host do not qualify.
            if (host.equals(h)) return true;
        }

        return false;
    }

    public static boolean isAllowedDomain(String host) {
        if (StringUtils.isEmpty(host)) return false;

        for (String h : UrlConfig.getAllowedDomains()) {
            if (StringUtils.isEmpty(h)) continue;
            if (hostMatchesDomain(host, h)) return true;
        }

        return false;
    }

    /**
     * Handlers run in a fixed order and the first that opens the URL ends the call, so a link
     * claimed by the forum handler never reaches the deep-link router. A trusted call declines
     * non-web links and opens the in-app page only when system is true and DeepLinkRouter2 cannot
     * handle the URL.
     */
    public static boolean openUrlInternal(Context context, String url, String title, boolean trusted, boolean system, String initScriptJs) {
        url = withHttpsScheme(url);
        if (TextUtils.isEmpty(url)) return false;

        // 论坛链接
        if (ForumLinkHandler.tryOpen(context, url, trusted)) return true;
        // 第三方链接
        if (ShopLinks.openLink(context, url, trusted)) return true;
        // 周年庆页面
        if (AnnivarsaryWebActivity.isAnnivarsaryUrl(url)) {
            context.startActivity(AnnivarsaryWebActivity.createShareIntent(context, false, url));
            return true;
        }
        // 跳转
        if (DeepLinkRouter2.openUri(context, url, title, trusted, system)) return true;

        if (isSpecialUrl(url)) {
            // The error toast in launchBrowser appears only for untrusted calls, since need is
            // !trusted.
            return launchBrowser(context, url, !trusted);
        } else if (isWebUrl(url)) {
            // Both must hold: server prefix or allowed domain, and a host under the allowed-host
            // list.
            if (isPlainWebUrl(url) && containsAllowedHost(url)) {
                try {
                    if (trusted && (!system || DeepLinkRouter2.canHandleUri(url))) return false;

                    context.startActivity(WebActivity.createWebIntent(context, url, title, initScriptJs));
                    return true;
                } catch (Exception e) {
                    // Any failure building or starting the in-app page reports that nothing was
                    // opened.
                    return false;
                }
            } else {
                // A web URL outside the lists goes to the browser only for untrusted calls;
                // trusted calls return false whether or not system is set.
                if (!trusted) {
                    return launchBrowser(context, url, !trusted);
                } else if (!system) {
                    return false;
                }
            }
            return false;
        } else {
            if (trusted) return false;

            return launchBrowser(context, url, !trusted);
        }
    }

    /**
     * 功能描述：打开浏览器
     *
     * @param context 上下文
     * @param url     网址链接
     * @param need    是否弹错误
     * @return boolean 是否实际打开了网址
     */
    public static boolean launchBrowser(Context context, String url, boolean need) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent, and the app's
        // package name travels under the browser application-id extra. If no activity can handle
        // the URI, startActivity throws and the catch takes over.
        try {
            Logger5.Secondary.i("************************************");
            Logger5.Secondary.i("url = " + url);
            Uri uri = Uri.parse(url);
            Intent callIntent = new Intent(Intent.ACTION_VIEW, uri);
            callIntent.setSelector(null);
            callIntent.putExtra("com.android.browser.application_id", context.getPackageName());
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
            return true;
        } catch (Exception e) {
            // Both branches return false; need only decides whether the bad-URL toast is shown.
            if (need) {
                Toast.makeText(context, context.getString(android.R.string.httpErrorBadUrl), Toast.LENGTH_SHORT)
                        .show();
                return false;
            } else {
                return false;
            }
        }
    }
}
