/*
 * Turns a link string into an Intent by trying an ordered list of handlers, each of which inspects
 * the parsed Uri and builds an intent only when the link matches its rule. openUri launches the
 * first intent that starts without throwing, resolveIntent only returns the first intent built,
 * and canHandleUri applies the live-page rule alone. Web handlers first require an http scheme and
 * a trusted host, then take an id from the path with a regex or from a query parameter and store
 * it in a field that createIntent reads. Custom-scheme handlers instead pass the link to a chain
 * of interceptors. Because the first match wins, the order of the lists decides which screen
 * opens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.live_video.WebLiveVideoPortraitActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.toX.AgreeOfToHonorActivity;
import com.huawei.fans.push.UriRecieverActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkRouter2 {

    /**
     * Tries the link handlers in order and starts the first intent that can be launched.
     */
    public static boolean openUri(Context context, String uriStr, String title, boolean allowAppSchemeUri, boolean allowWebUri) {
        // An empty link skips every handler and the method returns false.
        if (!StringUtils.isEmpty(uriStr)) {
            List handlerList = new ArrayList();
            Uri uri = Uri.parse(uriStr);
            // Scheme handlers go first; they reject http links, so they only claim custom-scheme
            // links and leave web links to the handlers below.
            if (allowAppSchemeUri) {
                handlerList.add(new HwFansOpenSchemeLinkHandler(uri));
                handlerList.add(new HwFansSchemeLinkHandler(uri));
            }
            // Path-style and query-style forms of the same page are tried as neighbours: thread
            // path, thread query, forum path, forum query, then the two profile forms.
            handlerList.add(new ThreadLinkHandler(uri));
            handlerList.add(new ThreadViewLinkHandler(uri));
            handlerList.add(new ForumPathLinkHandler(uri));
            handlerList.add(new ForumDisplayLinkHandler(uri));
            handlerList.add(new SpaceUidLinkHandler(uri));
            handlerList.add(new SpaceLinkHandler(uri));
            handlerList.add(new TopicLinkHandler(uri));
            handlerList.add(new ChannelLinkHandler(uri));
            // The live-page handler is added last and only when allowWebUri is false, so with
            // allowWebUri true a live link matches nothing here and false is returned for it.
            if (!allowWebUri) {
                handlerList.add(new LiveLinkHandler(uri, title));
            }
            int size = ArrayUtils2.size(handlerList);
            for (int i = 0; i < size; i++) {
                // The list is raw, hence the cast; a handler returns null when the link does not
                // fit its rule, which moves the loop to the next handler.
                Intent createIntent = ((AppLinkHandler) handlerList.get(i)).createIntent(context);
                if (createIntent != null) {
                    // Callers pass the application context too, which starts screens in a new task only.
                    if (!(context instanceof android.app.Activity)) {
                        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // A launch that throws, for example when no activity accepts the intent, is
                    // swallowed and the next handler is tried; true comes back only after
                    // startActivity returns normally.
                    try {
                        context.startActivity(createIntent);
                        return true;
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
        }
        return false;
    }

    public static boolean canHandleUri(String uriStr) {
        // Calls checkValidity directly, so it is true for an http link on a trusted host whose
        // path contains "homelive", whatever else the link holds.
        return new LiveLinkHandler(Uri.parse(uriStr)).checkValidity();
    }

    /**
     * Uses the web handlers only, with no custom-scheme handlers, and always includes the live
     * handler, placed before the channel handler unlike in openUri; the first intent built is
     * returned without launching, and null comes back for an empty link or when nothing matches.
     */
    public static Intent resolveIntent(Context context, String uriStr, String title) {
        if (!StringUtils.isEmpty(uriStr)) {
            List handlerList = new ArrayList();
            Uri from = Uri.parse(uriStr);
            handlerList.add(new ThreadLinkHandler(from));
            handlerList.add(new ThreadViewLinkHandler(from));
            handlerList.add(new ForumPathLinkHandler(from));
            handlerList.add(new ForumDisplayLinkHandler(from));
            handlerList.add(new SpaceUidLinkHandler(from));
            handlerList.add(new SpaceLinkHandler(from));
            handlerList.add(new TopicLinkHandler(from));
            handlerList.add(new LiveLinkHandler(from, title));
            handlerList.add(new ChannelLinkHandler(from, title));
            int size = ArrayUtils2.size(handlerList);
            for (int i = 0; i < size; i++) {
                Intent createIntent = ((AppLinkHandler) handlerList.get(i)).createIntent(context);
                if (createIntent != null) {
                    return createIntent;
                }
            }
        }
        return null;
    }

    /**
     * Base for the web handlers: no expected scheme, host or path is given and the port is -1, so
     * each subclass does its own checks in checkValidity.
     */
    private static abstract class UriLinkHandler extends DeepLinkRouter2.AppLinkHandler {
        public UriLinkHandler(Uri uri) {
            super(uri, null, null, -1, null);
        }

        @Override
        public Intent createIntent(Context context) {
            // The default route opens the fallback Uri in a viewer; since getFallbackUri below
            // returns null, a subclass that overrides neither method always gets null here.
            if (!isValid()) {
                return null;
            }
            Uri fallbackUri = getFallbackUri();
            if (fallbackUri == null) {
                return null;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, fallbackUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra is the standard browser key for the calling app's id, set to this package
            // name.
            intent.putExtra("com.android.browser.application_id", context.getPackageName());
            return intent;
        }

        @Override
        public Uri getFallbackUri() {
            return null;
        }
    }

    private static class ThreadLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long tid;

        public ThreadLinkHandler(Uri uri) {
            super(uri);
        }

        @Override
        public boolean checkValidity() {
            // Every web handler starts with the same two gates: an http scheme and a host accepted
            // by UrlUtils.isTrustedHost.
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            // find searches anywhere in the path and needs a dash after the digits:
            // "/thread-12345-1-1.html" gives 12345, while "/thread-12345.html" does not match.
            Matcher matcher = Pattern.compile("thread-(\\d+)-").matcher(this.uriComponents.path);
            if (!matcher.find()) {
                return false;
            }
            // Digits are parsed with 0 as the default, and the > 0 test then rejects both an
            // unparsable value and a zero id.
            this.tid = StringUtils.getLong(matcher.group(1), 0L);
            if (this.tid > 0) {
                return true;
            }
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            // tid is the value stored by checkValidity; nothing else assigns it.
            return BlogDetailsActivity.createIntentForBlog(context, this.tid);
        }
    }

    private static class ThreadDetailLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long tid;
        public final String detailMod;

        public ThreadDetailLinkHandler(Uri uri) {
            super(uri);
            this.detailMod = "detail";
        }

        @Override
        public Intent createIntent(Context context) {
            if (isValid()) {

            }
            return null;
        }

        @Override
        public Uri getFallbackUri() {
            return null;
        }

        @Override
        public boolean checkValidity() {
            return false;
        }
    }

    private static class ThreadTidLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long tid;

        public ThreadTidLinkHandler(Uri uri) {
            super(uri);
        }

        @Override
        public boolean checkValidity() {
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (isValid()) {

            }
            return null;
        }
    }

    private static class ThreadViewLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long tid;
        public final String viewThreadPath;

        public ThreadViewLinkHandler(Uri uri) {
            super(uri);
            this.viewThreadPath = "viewthread";
        }

        @Override
        public boolean checkValidity() {
            boolean pathHasViewThread;
            boolean isThreadLink = false;
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            // The path test only looks for the substring "viewthread.php"; an empty path counts as
            // not matching.
            if (StringUtils.isEmpty(this.uriComponents.path) || !this.uriComponents.path.contains("viewthread.php")) {
                pathHasViewThread = false;
            } else {
                pathHasViewThread = true;
            }
            Uri uri = getUri();
            String tidParam = uri.getQueryParameter("tid");
            // Either the path or mod=viewthread is enough, so "/forum.php?mod=viewthread&tid=42"
            // and "/viewthread.php?tid=42" both give tid 42; the tid parameter itself must still
            // parse to a positive number.
            boolean viewThreadMod = StringUtils.equals(uri.getQueryParameter("mod"), "viewthread");
            if (pathHasViewThread || viewThreadMod) {
                isThreadLink = true;
            }
            if (!isThreadLink) {
                return false;
            }
            this.tid = StringUtils.getLong(tidParam, 0L);
            if (this.tid > 0) {
                return true;
            }
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (isValid()) {
                return BlogDetailsActivity.createIntentForBlog(context, this.tid);
            }
            return null;
        }

        @Override
        public Uri getFallbackUri() {
            return null;
        }
    }

    private static class SpaceUidLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long uid;

        public SpaceUidLinkHandler(Uri uri) {
            super(uri);
        }

        @Override
        public boolean checkValidity() {
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            // No trailing dash is needed here, so "/space-uid-77.html" and "/space-uid-77" both
            // give uid 77.
            Matcher matcher = Pattern.compile("space-uid-(\\d+)").matcher(this.uriComponents.path);
            if (!matcher.find()) {
                return false;
            }
            this.uid = StringUtils.getLong(matcher.group(1), 0L);
            if (this.uid > 0) {
                return true;
            }
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            Intent intent = new Intent(context, HisCenterActivity.class);
            // The profile screen receives the id as an int extra, so the long uid is narrowed by
            // the cast.
            intent.putExtra("uid", (int) this.uid);
            return intent;
        }
    }

    private static class ForumPathLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long fid;

        public ForumPathLinkHandler(Uri uri) {
            super(uri);
        }

        @Override
        public boolean checkValidity() {
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            // Like the thread rule, this needs a dash after the digits: "/forum-5-1.html" gives
            // fid 5.
            Matcher matcher = Pattern.compile("forum-(\\d+)-").matcher(this.uriComponents.path);
            if (!matcher.find()) {
                return false;
            }
            this.fid = StringUtils.getLong(matcher.group(1), 0L);
            if (this.fid > 0) {
                return true;
            }
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            // Opens the same screen as ForumDisplayLinkHandler, passing null as the third
            // argument.
            return ForumPlateDetailsActivity.newIntent(context, this.fid, null);
        }
    }

    private static class ForumDisplayLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long fid;
        public final String forumDisplayPath;
        public final String groupPath;

        public ForumDisplayLinkHandler(Uri uri) {
            super(uri);
            this.forumDisplayPath = "forumdisplay";
            this.groupPath = "group";
        }

        @Override
        public boolean checkValidity() {
            boolean forumMod;
            boolean isForumLink = false;
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            Uri uri = getUri();
            String fidParam = uri.getQueryParameter("fid");
            String mod = uri.getQueryParameter("mod");
            // Either mod value is accepted, so "?mod=forumdisplay&fid=8" and "?mod=group&fid=8"
            // both give fid 8; the path is not examined.
            if (StringUtils.equals(mod, "forumdisplay") || StringUtils.equals(mod, "group")) {
                forumMod = true;
            } else {
                forumMod = false;
            }
            if (forumMod) {
                isForumLink = true;
            }
            if (!isForumLink) {
                return false;
            }
            this.fid = StringUtils.getLong(fidParam, 0L);
            if (this.fid > 0) {
                return true;
            }
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (isValid()) {
                return ForumPlateDetailsActivity.newIntent(context, this.fid, null);
            }
            return null;
        }

        @Override
        public Uri getFallbackUri() {
            return null;
        }
    }

    private static class SpaceLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long uid;
        public final String spaceMod;

        public SpaceLinkHandler(Uri uri) {
            super(uri);
            this.spaceMod = "space";
        }

        @Override
        public boolean checkValidity() {
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            Uri uri = getUri();
            String uidParam = uri.getQueryParameter("uid");
            // mod must equal "space" and uid must be positive, so "?mod=space&uid=77" gives uid
            // 77, the same result as the path form "/space-uid-77".
            if (!StringUtils.equals(uri.getQueryParameter("mod"), "space")) {
                return false;
            }
            this.uid = StringUtils.getLong(uidParam, 0L);
            if (this.uid > 0) {
                return true;
            }
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            Intent intent = new Intent(context, HisCenterActivity.class);
            intent.putExtra("uid", (int) this.uid);
            // setFlags replaces every flag with NEW_TASK, which is set here even when the caller
            // is an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    private static class TopicLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public long topicid;
        public final String topicMod;

        public TopicLinkHandler(Uri uri) {
            super(uri);
            this.topicMod = "threadtopic";
        }

        @Override
        public boolean checkValidity() {
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            Uri uri = getUri();
            String topicIdParam = uri.getQueryParameter("topicid");
            // "?mod=threadtopic&topicid=3" gives topicid 3; any other mod value is rejected before
            // the id is parsed.
            if (!StringUtils.equals(uri.getQueryParameter("mod"), "threadtopic")) {
                return false;
            }
            this.topicid = StringUtils.getLong(topicIdParam, 0L);
            if (this.topicid > 0) {
                return true;
            }
            return false;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            // The topic screen is opened through a generic host activity chosen by the fixed "id"
            // extra; the topic id goes in as a decimal string, so 3 becomes "3".
            Intent intent = new Intent(context, EmptyActivity.class);
            intent.putExtra("id", "topicrecommend");
            intent.putExtra("title", "话题");
            intent.putExtra("topic_id", this.topicid + "");
            return intent;
        }
    }

    private static class LiveLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public String title;

        public LiveLinkHandler(Uri uri) {
            // The one-argument form, used by canHandleUri, leaves the title null.
            this(uri, null);
        }

        public LiveLinkHandler(Uri uri, String title) {
            super(uri);
            this.title = title;
        }

        @Override
        public Uri getFallbackUri() {
            return null;
        }

        @Override
        public boolean checkValidity() {
            boolean isLiveLink = false;
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            // A substring test only: any trusted http path containing "homelive" matches, and no
            // id is extracted.
            if (!StringUtils.isEmpty(this.uriComponents.path) && this.uriComponents.path.contains("homelive")) {
                isLiveLink = true;
            }
            return isLiveLink;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            // The whole original link is passed on as a string together with the caller's title,
            // which may be null.
            return WebLiveVideoPortraitActivity.createIntent(context, getUri().toString(), this.title);
        }
    }

    private static class ChannelLinkHandler extends DeepLinkRouter2.UriLinkHandler {
        public String title;

        public ChannelLinkHandler(Uri uri) {
            this(uri, null);
        }

        public ChannelLinkHandler(Uri uri, String title) {
            super(uri);
            this.title = title;
        }

        @Override
        public Uri getFallbackUri() {
            return null;
        }

        @Override
        public boolean checkValidity() {
            boolean channelPath = false;
            if (!isHttpScheme()) {
                return false;
            }
            if (!UrlUtils.isTrustedHost(this.uriComponents.host)) {
                return false;
            }
            if (!StringUtils.isEmpty(this.uriComponents.path) && this.uriComponents.path.contains("universal_channel-data.html")) {
                channelPath = true;
            }
            String mid = getUri().getQueryParameter("mid");
            // Both the channel page path and a mid parameter equal to "36", compared ignoring
            // case, are required; a missing mid fails because equalsIgnoreCase(null) is false.
            if (!channelPath || !"36".equalsIgnoreCase(mid)) {
                return false;
            }
            return true;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            // The intent is built without the context.
            return AgreeOfToHonorActivity.createIntent();
        }
    }

    private static class HwFansOpenSchemeLinkHandler extends DeepLinkRouter2.SchemeLinkHandler {
        public HwFansOpenSchemeLinkHandler(Uri uri) {
            // In openUri this "hwfansopen" handler is tried before the plain "hwfans" one.
            super(uri, DeepLinkRouter2.AppLinkHandler.hwfansOpenScheme);
        }
    }

    private static class HwFansSchemeLinkHandler extends DeepLinkRouter2.SchemeLinkHandler {
        public HwFansSchemeLinkHandler(Uri uri) {
            super(uri, DeepLinkRouter2.AppLinkHandler.SCHEME);
        }
    }

    /**
     * Extends AppLinkHandler directly, so there is no trusted-host check here; only the scheme
     * decides.
     */
    private static class SchemeLinkHandler extends DeepLinkRouter2.AppLinkHandler {
        public SchemeLinkHandler(Uri uri, String scheme) {
            super(uri, scheme, null, -1, null);
        }

        @Override
        public boolean checkValidity() {
            if (isHttpScheme()) {
                return false;
            }
            if (StringUtils.equals(this.uriComponents.scheme, this.hostComponents.scheme)) {
                return true;
            }
            return false;
        }

        @Override
        public Uri getFallbackUri() {
            if (isValid()) {
                // For a valid link the fallback is simply the link itself.
                return getUri();
            }
            return null;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }
            Uri fallbackUri = getFallbackUri();
            if (fallbackUri == null) {
                return null;
            }
            // The link is wrapped as the data of an intent for UriRecieverActivity, and the
            // interceptors below decide the real target from that intent.
            Intent intent = new Intent(context, UriRecieverActivity.class);
            intent.setData(fallbackUri);
            // Interceptors are tried in the listed order and the first non-null intent wins; null
            // means none claimed the link, and openUri then moves on to its next handler.
            return dispatchToHandlers(intent, context, new ExportDeepLinkHandler(), new OpenPathRouter(), new BetaDeepLinkHandler(), new ActivityLinkHandler(), new ForumLinkHandler(), new unnamed.TopicLinkHandler(), new PlateDetailsRoute(), new SmallVideoDeepLinkHandler(), new PetalShopLinkHandler(), new WebActivityLinkHandler(), new VideoLinkHandler(), new NotificationLinkHandler(), new IntelligentAssistantRouter(), new AssistantLinkHandler(), new AgreeOfHonorLinkHandler(), new CommunityLinkHandler());
        }

        public static Intent dispatchToHandlers(Intent intent, Context context, OpenLinkInterceptor... deepLinkHandlerArr) {
            // A null array gives null; an empty array loops zero times and also gives null.
            if (deepLinkHandlerArr == null) {
                return null;
            }
            try {
                for (OpenLinkInterceptor handler : deepLinkHandlerArr) {
                    Intent resolved = handler.resolveIfAllowed(intent, context, true);
                    if (resolved != null) {
                        return resolved;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Shared base holding the two custom scheme names and the app name passed to every request.
     */
    private static abstract class AppLinkHandler extends DeepLinkRequest {
        public static final String SCHEME = "hwfans";
        public static final String appName;
        public static final String hwfansOpenScheme = "hwfansopen";

        static {
            // Runs when the class is first loaded and reads the app name through
            // HwFansApplication.getContext(), so that context must already be available before any
            // handler is constructed.
            appName = HwFansApplication.getContext().getResources().getString(R.string.fans_app_name);
        }

        public AppLinkHandler(Uri uri, String scheme, String host, int port, String path) {
            // The same scheme, host, port and path are passed for both component groups, followed
            // by false.
            super(appName, uri, scheme, host, port, path, scheme, host, port, path, false);
        }
    }
}
