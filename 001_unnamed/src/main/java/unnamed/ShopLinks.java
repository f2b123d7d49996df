/*
 * Turns a URL into a launch intent by trying six LinkSpec variants in a fixed order, each built
 * from the same parsed URI. Each variant accepts the URI only under its own scheme, host and path
 * rules. It then rebuilds the URI as a fallback URI on the client scheme with the query copied
 * over and a wi parameter always present. createIntent wraps that URI in a new-task VIEW intent.
 * openLink starts the first intent any variant produces and stops there, whether or not the start
 * succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.base.WebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopLinks {

    /**
     * Same as openLink with linkOnly false, so a failed start can still open the in-app web page.
     */
    public static boolean openUrl(Context context, String url){
        return openLink(context, url, false);
    }

    /**
     * Only the scheme is tested against LinkSpec.SCHEME; host, path and query are ignored. An
     * empty URL is rejected before parsing.
     */
    public static boolean isShopUrl(String url){
        if (StringUtils.isEmpty(url)){
            return false;
        }

        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();

        return StringUtils.equals(scheme, LinkSpec.SCHEME);
    }

    /**
     * Returns true when a rewritten intent starts, or when a failed start is replaced by the web
     * page. With linkOnly set, that web replacement is suppressed and a failed start returns
     * false.
     */
    public static boolean openLink(Context activity, String url, boolean linkOnly) {
        boolean isOpened = false;

        // Specs are tried in this order and the first non-null intent ends the search, so an
        // earlier spec wins if two could accept the same URI.
        List<LinkSpec> linkSpecs = new ArrayList<LinkSpec>();
        Uri data = Uri.parse(url);
        linkSpecs.add(new DirectLink(data));
        linkSpecs.add(new SaleLink(data));
        linkSpecs.add(new ActivityLink(data));
        linkSpecs.add(new ProductLink(data));
        linkSpecs.add(new LiveLink(data));
        linkSpecs.add(new HomeLink(data));

        int size = ArrayUtils2.getSize(linkSpecs);
        for (int i = 0; i < size; i++){
            LinkSpec link = linkSpecs.get(i);

            // Null here means the spec rejected the URI or could not build a fallback, and the
            // loop moves on to the next spec.
            Intent intent = link.createIntent(activity);

            if (intent != null){
                try {
                    // Logs the rewritten fallback URI rather than the url argument; createIntent
                    // always sets non-null data, so getData is safe to dereference here.
                    LogUtils.Logger5.i(intent.getData().toString());
                    // startActivity throws, for example ActivityNotFoundException, when nothing
                    // handles the rewritten URI, and that sends control to the catch below.
                    activity.startActivity(intent);
                    isOpened = true;
                    break;
                } catch (Exception e){
                    // Every branch of this catch ends the loop, so a start failure never lets a
                    // later spec try.
                    if (linkOnly){
                        isOpened = false;
                        break;
                    } else if (link.isAutoVerifiable()) {
                        // The web page receives the original url, not the rewritten client URI.
                        activity.startActivity(WebActivity.createWebIntentNoTag(activity, url, LinkSpec.APP_NAME));
                        isOpened = true;
                    }
                    break;
                }
            }

        }

        return isOpened;
    }

    /**
     * Accepts URIs that are already on the client scheme and host. The six-argument constructor
     * makes the fallback defaults equal to these match defaults.
     */
    private static class DirectLink extends LinkSpec {
        public DirectLink(Uri data) {
            // A port of -1 stands for no port, matching the -1 checks when URIs are rebuilt; the
            // null path means checkValidity never compares paths.
            super(APP_NAME + "-直达", data, SCHEME, HOST, -1, null);
        }

        /**
         * Rejects any URI that isHttpScheme accepts, then requires scheme and host to equal
         * hostComponents; any path and any query pass.
         */
        @Override
        public boolean checkValidity() {
            if (isHttpScheme()){
                return false;
            }

            if (!StringUtils.equals(uriComponents.scheme, hostComponents.scheme)){
                return false;
            }

            if (!StringUtils.equals(uriComponents.host, hostComponents.host)){
                return false;
            }

            return true;
        }

        @Override
        public Uri getFallbackUri() {
            // Does not call isValid itself; createIntent has already checked it before calling
            // this.
            StringBuffer uristr = new StringBuffer();
            uristr.append(fallbackComponents.scheme);
            uristr.append("://");
            uristr.append(fallbackComponents.host);
            if (fallbackComponents.port != -1){
                uristr.append(":").append(fallbackComponents.port);
            }
            uristr.append(fallbackComponents.path);
            // The query is always opened with ?, even before the parameter loop has written
            // anything.
            uristr.append("?");

            // first suppresses the & before the first copied parameter only.
            boolean first = true;

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    if (!first){
                        uristr.append("&");
                    }
                    first = false;
                    // Keys are appended as they are and values go through toSafeString. For
                    // example, params {a=1, b=2} give ?a=1&b=2 before wi is added.
                    uristr.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                // wi is guaranteed to appear; an existing wi value is kept and an empty one is
                // added only when the key is missing.
                if (!params.containsKey(WI_KEY)){
                    uristr.append("&").append(WI_KEY).append("=");
                }
            } else {
                // With no parameters the result ends in ?&wi=, because this branch always writes
                // the & separator.
                uristr.append("&").append(WI_KEY).append("=");
            }

            return Uri.parse(uristr.toString());
        }
    }

    /**
     * Accepts http-type URIs on the msale host with any path; the .html default is not compared.
     * The fallback opens /commonh5/singlepage on the client and passes the page URL, rebuilt on
     * the asale host, as an encoded url parameter.
     */
    private static class SaleLink extends LinkSpec{

        public SaleLink(Uri data) {
            super(APP_NAME + "-活动页", data, null, "msale.shopapp.example", -1, ".html", SCHEME, HOST, -1, "/commonh5/singlepage");
        }

        @Override
        public boolean checkValidity() {

            if (!isHttpScheme()){
                return false;
            }

            // Only the host is compared here, unlike ActivityLink, which also requires an exact
            // path.
            if (!StringUtils.equals(uriComponents.host, hostComponents.host)){
                return false;
            }

            return true;
        }

        public String buildInnerUrl(DeepLinkRequest.Four uriComponents){

            StringBuffer innerUrl = new StringBuffer();

            innerUrl.append(uriComponents.scheme);

            innerUrl.append("://");
            innerUrl.append("asale.shopapp.example");

            if (uriComponents.port != -1){
                innerUrl.append(":").append(uriComponents.port);
            }

            // Reads this.uriComponents explicitly, so the path always comes from the field even if
            // a different argument is passed.
            innerUrl.append(this.uriComponents.path);

            boolean first = true;
            innerUrl.append("?");

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    if (!first){
                        innerUrl.append("&");
                    }
                    first = false;
                    innerUrl.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                if (!params.containsKey(WI_KEY)){
                    innerUrl.append("&").append(WI_KEY).append("=");
                }
            } else {
                innerUrl.append("&").append(WI_KEY).append("=");
            }


            return innerUrl.toString();
        }

        @Override
        public Uri getFallbackUri() {
            Uri fallbackUri = null;

            // Repeats the validity check so this method returns null for a rejected URI even when
            // called outside createIntent.
            if (!isValid()){
                return fallbackUri;
            }

            String innerUrl = buildInnerUrl(uriComponents);

            try {
                // Encoding the whole inner URL keeps its own ?, & and = inside a single url value
                // instead of splitting the outer query. UTF-8 is a charset every Java runtime must
                // support, so the null return below is not expected to run.
                innerUrl = URLEncoder.encode(innerUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return fallbackUri;
            }

            StringBuffer uristr = new StringBuffer();
            uristr.append(fallbackComponents.scheme);
            uristr.append("://");
            uristr.append(fallbackComponents.host);
            if (fallbackComponents.port != -1){
                uristr.append(":").append(fallbackComponents.port);
            }
            uristr.append(fallbackComponents.path);
            uristr.append("?");

            // first starts false because url= has already been written, so every copied parameter
            // gets a leading &. For example, ?url=ENC&k=v&wi= carries k=v twice, once inside the
            // encoded inner URL and once in the outer query.
            boolean first = false;

            uristr.append("url").append("=").append(innerUrl);

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    if (!first){
                        uristr.append("&");
                    }
                    first = false;
                    uristr.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                if (!params.containsKey(WI_KEY)){
                    uristr.append("&").append(WI_KEY).append("=");
                }
            } else {
                uristr.append("&").append(WI_KEY).append("=");
            }

            return Uri.parse(uristr.toString());
        }
    }

    /**
     * Like SaleLink, but requires the exact path /member/privilege on m.shopapp.example, and the
     * inner URL keeps that same host.
     */
    private static class ActivityLink extends LinkSpec{

        public ActivityLink(Uri data) {
            super(APP_NAME + "-活动页", data, null, "m.shopapp.example", -1, "/member/privilege", SCHEME, HOST, -1, "/commonh5/singlepage");
        }

        @Override
        public boolean checkValidity() {

            if (!isHttpScheme()){
                return false;
            }

            if (!StringUtils.equals(uriComponents.host, hostComponents.host)){
                return false;
            }

            // Exact equality, so a trailing slash or any subpath fails to match.
            if (!StringUtils.equals(uriComponents.path, hostComponents.path)){
                return false;
            }

            return true;
        }

        /**
         * Unlike SaleLink, takes every part, including the path, from the argument; the host is
         * written as a literal rather than read from the components.
         */
        public String buildInnerUrl(DeepLinkRequest.Four uriComponents){

            StringBuffer innerUrl = new StringBuffer();

            innerUrl.append(uriComponents.scheme);

            innerUrl.append("://");
            innerUrl.append("m.shopapp.example");

            if (uriComponents.port != -1){
                innerUrl.append(":").append(uriComponents.port);
            }

            innerUrl.append(uriComponents.path);

            boolean first = true;
            innerUrl.append("?");

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    if (!first){
                        innerUrl.append("&");
                    }
                    first = false;
                    innerUrl.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                if (!params.containsKey(WI_KEY)){
                    innerUrl.append("&").append(WI_KEY).append("=");
                }
            } else {
                innerUrl.append("&").append(WI_KEY).append("=");
            }


            return innerUrl.toString();
        }

        @Override
        public Uri getFallbackUri() {

            Uri fallbackUri = null;

            if (!isValid()){
                return fallbackUri;
            }

            // The rebuilt inner page URL is encoded below and becomes the value of the outer url
            // parameter.
            String innerUrl = buildInnerUrl(uriComponents);

            try {
                innerUrl = URLEncoder.encode(innerUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return fallbackUri;
            }

            StringBuffer uristr = new StringBuffer();
            uristr.append(fallbackComponents.scheme);
            uristr.append("://");
            uristr.append(fallbackComponents.host);
            if (fallbackComponents.port != -1){
                uristr.append(":").append(fallbackComponents.port);
            }
            uristr.append(fallbackComponents.path);
            uristr.append("?");

            // Starts false for the same reason as in SaleLink: url= already opens the query.
            boolean first = false;

            uristr.append("url").append("=").append(innerUrl);

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    if (!first){
                        uristr.append("&");
                    }
                    first = false;
                    uristr.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                if (!params.containsKey(WI_KEY)){
                    uristr.append("&").append(WI_KEY).append("=");
                }
            } else {
                uristr.append("&").append(WI_KEY).append("=");
            }

            return Uri.parse(uristr.toString());
        }
    }

    /**
     * Accepts any path beginning with /product on m.shopapp.example and maps it to /product/detail
     * on the client, carrying the numeric product id found in the path.
     */
    private static class ProductLink extends LinkSpec{

        public ProductLink(Uri data) {
            super(APP_NAME + "-商品详情页", data, null, "m.shopapp.example", -1, "/product", SCHEME, HOST, -1, "/product/detail");
        }

        @Override
        public boolean checkValidity() {

            if (!isHttpScheme()){
                return false;
            }

            if (!StringUtils.equals(uriComponents.host, hostComponents.host)){
                return false;
            }

            // This is a prefix test, so /product, /product/123.html and /productlist all pass.
            if (!StringUtils.startsWith(uriComponents.path, hostComponents.path)){
                return false;
            }

            return true;
        }

        @Override
        public Uri getFallbackUri() {

            if (!isValid()){
                return null;
            }

            StringBuffer uristr = new StringBuffer();
            uristr.append(fallbackComponents.scheme);
            uristr.append("://");
            uristr.append(fallbackComponents.host);
            if (fallbackComponents.port != -1){
                uristr.append(":").append(fallbackComponents.port);
            }
            uristr.append(fallbackComponents.path);
            uristr.append("?");

            String path = uriComponents.path;

            // Takes the first run of digits directly before .html; for example,
            // /product/10086.html yields prdId=10086.
            Pattern pattern = Pattern.compile("([\\d]+)\\.html");
            Matcher matcher = pattern.matcher(path);

            // Without a match no prdId is written, and the query then starts with & once any
            // parameter or wi is appended.
            if (matcher.find()){
                final String prdId = matcher.group(1);
                uristr.append("prdId").append("=").append(prdId);
            }

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    // The & is written before every parameter with no first flag, since prdId,
                    // when present, already opened the query. For example,
                    // /product/10086.html?from=x gives ?prdId=10086&from=x&wi=.
                    uristr.append("&");
                    uristr.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                if (!params.containsKey(WI_KEY)){
                    uristr.append("&").append(WI_KEY).append("=");
                }
            } else {
                uristr.append("&").append(WI_KEY).append("=");
            }

            return Uri.parse(uristr.toString());
        }
    }

    /**
     * Accepts only the exact path /live/home on m.shopapp.example and maps it to the same path on
     * the client scheme and host, copying the query.
     */
    private static class LiveLink extends LinkSpec{

        public LiveLink(Uri data) {
            super(APP_NAME + "-直播", data, null, "m.shopapp.example", -1, "/live/home", SCHEME, HOST, -1, "/live/home");
        }

        @Override
        public boolean checkValidity() {

            if (!isHttpScheme()){
                return false;
            }

            if (!StringUtils.equals(uriComponents.host, hostComponents.host)){
                return false;
            }

            if (!StringUtils.equals(uriComponents.path, hostComponents.path)){
                return false;
            }

            return true;
        }

        @Override
        public Uri getFallbackUri() {

            if (!isValid()){
                return null;
            }

            StringBuffer uristr = new StringBuffer();
            uristr.append(fallbackComponents.scheme);
            uristr.append("://");
            uristr.append(fallbackComponents.host);
            if (fallbackComponents.port != -1){
                uristr.append(":").append(fallbackComponents.port);
            }
            uristr.append(fallbackComponents.path);
            uristr.append("?");

            boolean first = true;

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    if (!first){
                        uristr.append("&");
                    }
                    first = false;
                    uristr.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                if (!params.containsKey(WI_KEY)){
                    uristr.append("&").append(WI_KEY).append("=");
                }
            } else {
                uristr.append("&").append(WI_KEY).append("=");
            }

            return Uri.parse(uristr.toString());
        }
    }

    /**
     * Accepts only the exact path / on m.shopapp.example and maps it to /home/main on the client;
     * it is tried last, after every more specific spec.
     */
    private static class HomeLink extends LinkSpec{

        public HomeLink(Uri data) {
            super(APP_NAME + "-首页", data, null, "m.shopapp.example", -1, "/", SCHEME, HOST, -1, "/home/main");
        }

        @Override
        public boolean checkValidity() {

            if (!isHttpScheme()){
                return false;
            }

            if (!StringUtils.equals(uriComponents.host, hostComponents.host)){
                return false;
            }

            // A path other than exactly / is rejected, so deeper pages of this host reach no spec
            // and openLink returns false.
            if (!StringUtils.equals(uriComponents.path, hostComponents.path)){
                return false;
            }

            return true;
        }

        @Override
        public Uri getFallbackUri() {
            if (!isValid()){
                return null;
            }

            StringBuffer uristr = new StringBuffer();
            uristr.append(fallbackComponents.scheme);
            uristr.append("://");
            uristr.append(fallbackComponents.host);
            if (fallbackComponents.port != -1){
                uristr.append(":").append(fallbackComponents.port);
            }
            uristr.append(fallbackComponents.path);
            uristr.append("?");

            boolean first = true;

            final Map<String, String> params = uriComponents.params;
            if (!ArrayUtils2.isEmptyMap(params)){

                Set<Map.Entry<String, String>> es = params.entrySet();
                for (Map.Entry<String, String> item : es){

                    if (!first){
                        uristr.append("&");
                    }
                    first = false;
                    uristr.append(item.getKey()).append("=").append(StringUtils.toSafeString(item.getValue()));
                }

                if (!params.containsKey(WI_KEY)){
                    uristr.append("&").append(WI_KEY).append("=");
                }
            } else {
                uristr.append("&").append(WI_KEY).append("=");
            }

            return Uri.parse(uristr.toString());
        }
    }


    /**
     * Base for every spec. It holds the client scheme and host used for fallbacks and the shared
     * wi and cid keys, and it turns a valid URI's fallback into a launchable intent.
     */
    private static abstract class LinkSpec extends DeepLinkRequest {

        public static final String APP_NAME = "示例商店";

        public static final String CID_KEY = "cid";
        public static final String WI_KEY = "wi";

        public static final String SCHEME = "shopapp";
        public static final String HOST = "client.shopapp.example";

        /**
         * Per-spec label; the super call receives APP_NAME, not this title.
         */
        public String title;

        /**
         * Reuses the match defaults as fallback defaults and passes false as the final flag; the
         * ten-argument form below takes separate fallback defaults and passes true.
         */
        public LinkSpec(String title, Uri data, String defaultScheme, String defaultHost, int defaultPort, String defaultPath) {
            super(APP_NAME, data, defaultScheme, defaultHost, defaultPort, defaultPath, defaultScheme, defaultHost, defaultPort, defaultPath, false);
            this.title = title;
        }

        public LinkSpec(String title, Uri data, String defaultScheme, String defaultHost, int defaultPort, String defaultPath,
                        String fallbackDefaultScheme, String fallbackDefaultHost, int fallbackDefaultPort, String fallbackDefaultPath) {
            super(APP_NAME, data, defaultScheme, defaultHost, defaultPort, defaultPath, fallbackDefaultScheme, fallbackDefaultHost, fallbackDefaultPort, fallbackDefaultPath, true);
            this.title = title;
        }

        @Override
        public Intent createIntent(Context context) {
            // Returns null for rejected URIs or when no fallback URI can be built; openLink then
            // tries the next spec.
            if (!isValid()){
                return null;
            }

            Uri fallbackUri = getFallbackUri();

            if (fallbackUri == null){
                return null;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, fallbackUri);
            // openLink may receive a Context that is not an Activity, and starting an activity
            // from such a context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

}
