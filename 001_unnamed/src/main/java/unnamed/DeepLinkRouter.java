/*
 * Turns a deep-link Uri or a page type into the launch of one app screen. handleUri reads the
 * query parameters id, fid, tid, uid and intenturl, then picks a title and a single value by id.
 * It passes id on unchanged as the page type to openPage. openPage switches on that type: most
 * branches start one activity with the title, a few first check a login flag, and the link branch
 * tries a chain of URL handlers before falling back to a web page. The public string constants are
 * the type keys openPage matches, and several equal the ids handleUri recognises.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.activity.MineMedalActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.activity.UpgradeToTryActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;
import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;
import com.huawei.fans.module.recommend.activity.AppManagerActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.fuli.activity.FuliListActivity;
import com.huawei.fans.module.recommend.vote.activity.FansVoteActivity;
import com.huawei.fans.module.toX.AgreeOfToHonorActivity;
import com.huawei.fans.module.welfare.activity.WelfareStampsActivity;

public class DeepLinkRouter {
    /**
     * Page type keys for openPage; handleUri forwards the uri's id unchanged, so an id such as
     * "sign" selects the SIGN branch directly.
     */
    public static final String FANS_ACTIVE = "fansactive";
    public static final String BETA_ACTIVITY = "beta_activity";
    public static final String SIGN = "sign";
    public static final String RECOMMEND = "recommend";
    public static final String HOT_VIDEO = "hotvideo";
    public static final String HEY_SHOW = "heyshow";
    public static final String TASK = "task";
    public static final String FREE_TRIAL = "freetral";
    public static final String FANS_VOTE = "fansvote";
    public static final String FULI_LIST = "fulilist";
    public static final String VIDEO_SHOW = "videoshow";
    public static final String FOCUS_FRAGMENT = "focusfragment";
    public static final String MEDAL = "medal";
    public static final String PERSONAL_CENTER = "personalcenter";
    public static final String PLATE_PAGE = "platepage";
    public static final String FORUM  = "forum";
    public static final String MORE = "more";
    public static final String SHOP = "shop";
    public static final String TOPIC_RECOMMEND = "topicrecommend";
    public static final String LINK = "link";
    public static final String SNAPSHOT = "snapshot";
    public static final String TOPIC_LIST = "topiclist";


    // Picks the page title and parameter for the uri's "id", then opens that page.
    public static void handleUri(Activity activity, Uri uri) {
        String id = uri.getQueryParameter("id");
        String fid = uri.getQueryParameter("fid");
        String tid = uri.getQueryParameter("tid");
        String uid = uri.getQueryParameter("uid");
        String intentUrl = uri.getQueryParameter("intenturl");
        // title starts as empty text, so an id with no case below reaches openPage with "" rather
        // than null; value stays null unless a case copies a query parameter into it.
        String title = "";
        String value = null;
        // A missing id stops here, because openPage switches on the type string and a switch on a
        // null String throws NullPointerException.
        if (id == null) {
            return;
        }
        switch (id) {
            // Cases that set title to null take their page data only from value, here the tid
            // parameter.
            case "details":
                title = null;
                value = tid;
                break;
            case "fansactive":
                title = "花粉活动";
                break;
            case "beta_activity":
                title = "内测报名";
                break;
            // rank gets a title here, but openPage has no rank case, so it lands in openPage's
            // default branch.
            case "rank":
                title = "极客排行榜";
                break;
            case "hotvideo":
                title = "热门视频";
                break;
            case "sign":
                title = "每日签到";
                break;
            case "topiclist":
                title = "话题排行榜";
                break;
            case "platepage":
                title = null;
                value = fid;
                break;
            // Example: ?id=personalcenter&uid=42 gives value "42", which openPage parses to the
            // int 42; with no uid, value is null and the parse fails into the toast path.
            case "personalcenter":
                title = "个人中心";
                value = uid;
                break;
            // Both ids share one title; openPage sends fulilist on with this title and handles
            // welfarelist with its own fixed title.
            case "fulilist":
            case "welfarelist":
                title = "花粉福利";
                break;
            case "topicrecommend":
                title = "话题";
                value = tid;
                break;
            case "videoshow":
                title = "小视频";
                break;
            // otherapp carries its URL in intenturl, and openPage treats it exactly like LINK.
            case "otherapp":
                title = null;
                value = intentUrl;
                break;
            default:
                break;
        }
        // From this path isShowNav is always true and data always empty; only the BETA_ACTIVITY
        // and voucher branches read them.
        openPage(activity, id, title, true, "", value);
    }

    /**
     * type must be non-null. Depending on the branch, value is read as an id to parse, as a URL,
     * or as a replacement type handed to EmptyActivity; other branches ignore it.
     */
    public static void openPage(Activity activity, String type, String title, boolean isShowNav, String data, String value) {
        switch (type) {
            case HOT_VIDEO:
                HeyShowListActivity.start(activity, title);
                break;
            case HEY_SHOW:
                HeyShowListActivity.start(activity, title);
                break;
            // TASK and MEDAL open nothing when ScreenUtils.isHwidLoginEnabled() is false; they
            // call LoginHelper.loginSilently() instead, so that tap shows no page.
            case TASK:
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                } else {
                    EmptyActivity.start(activity, type, title);

                }
                break;
            case RECOMMEND:
                EmptyActivity.start(activity, type, title);
                break;
            case FREE_TRIAL:
                EmptyActivity.start(activity, type, title);
                break;
            case FANS_VOTE:
                FansVoteActivity.start(activity, title);
                break;
            case FANS_ACTIVE:
                FansActiveActivity.launch(activity, title);
                break;
            case BETA_ACTIVITY:
                EmptyActivity.startAsFragment(activity, type, title, isShowNav);
                break;
            case FULI_LIST:
                FuliListActivity.start(activity, title);
                break;
            // If StringUtils.isEmpty(value) holds or value is "0", "sign" stays the EmptyActivity
            // type. Otherwise value itself becomes the type, so value "7" starts EmptyActivity
            // with type "7".
            case SIGN:
                if (StringUtils.isEmpty(value)) {
                    EmptyActivity.start(activity, type, title);
                } else {
                    if (value.equals("0")) {
                        EmptyActivity.start(activity, type, title);
                    } else {
                        EmptyActivity.start(activity, value, title);
                    }
                }
                break;
            case VIDEO_SHOW:
                EmptyActivity.start(activity, type, title);
                break;
            case FOCUS_FRAGMENT:
                EmptyActivity.start(activity, type, title);
                break;
            // Integer.parseInt throws NumberFormatException on a null or non-numeric value such as
            // "abc". The catch turns that, and any exception from starting the screen, into a
            // toast instead of a crash.
            case PERSONAL_CENTER:
                try {
                    HisCenterActivity.start(activity, Integer.parseInt(value));
                } catch (Exception e) {
                    ToastHelper.showText("访问用户不存在");
                }
                break;
            case PLATE_PAGE:
                // The fid from handleUri is turned into a long by StringUtils.getLong; from that
                // path the title is null.
                activity.startActivity(ForumPlateDetailsActivity.newIntent(activity, StringUtils.getLong(value), title));
                break;
            case FORUM:
                // FORUM, like SNAPSHOT, passes value rather than type as the EmptyActivity type;
                // handleUri never sets value for these ids, so from a uri it is null.
                EmptyActivity.start(activity, value, title);
                break;
            case MEDAL:
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                } else {
                    MineMedalActivity.startWithUid(activity, ScreenUtils.getUid());
                }
                break;
            case TOPIC_RECOMMEND:
                EmptyActivity.startWithTopic(activity, type, "话题", value);
                break;
            // otherapp and LINK share one path for the URL in value; a null value opens nothing.
            case "otherapp":
            case LINK:
                if (value == null) {
                    break;
                }
                // A URL containing dogfooding.html opens the private beta screen; if building or
                // starting that intent throws, the same URL opens in WebActivity instead.
                if (value.contains("dogfooding.html")) {
                    try {
                        activity.startActivity(PrivateBetaActivity.createIntent(activity, title));
                    } catch (Exception e) {
                        WebActivity.startWebPageNoTag(activity, value, title);
                    }
                    break;
                }
                // Each of the five handlers below returns true once it has opened the URL, which
                // ends the method. Their order decides which one claims a URL that several could
                // accept, and WebActivity is reached only when all five decline.
                if (ForumLinkHandler.handle(activity, value)) {
                    return;
                }
                if (ShopLinks.openUrl(activity, value)) {
                    return;
                }
                if (IntentLauncher.tryOpen(activity, value)) {
                    return;
                }
                if (UrlOpener.openUrl(activity, value)) {
                    return;
                }
                if (DeepLinkRouter2.openUri(activity, value, title, false, false)) {
                    return;
                }
                WebActivity.startWebPageNoTag(activity, value, title);
                break;
            case SHOP:
                MineUniversalActivity.startPetalShop(activity);
                break;
            // auction opens the same shop screen as SHOP.
            case "auction":
                MineUniversalActivity.startPetalShop(activity);
                break;
            case "upgradetotry":
                UpgradeToTryActivity.start(activity, title);
                break;
            case "honor_appointment":
                AgreeOfToHonorActivity.start(activity);
                break;
            case "voucher":
                // voucher is the only branch that reads data. From handleUri it gets data "" and
                // value null, because handleUri has no voucher case.
                WelfareStampsActivity.launch(activity, title, data, value);
                break;
            case "welfarelist":
                FuliListActivity.start(activity, "花粉福利");
                break;
            case "details":
                // details reads the tid as a long; handleUri puts tid into value for this id.
                BlogDetailsActivity.startByTidWithContext(activity, StringUtils.getLong(value));
                break;
            case MORE:
                // title travels as an Intent extra keyed "title" rather than through a start
                // helper.
                Intent moreIntent = new Intent(activity,AppManagerActivity.class);
                moreIntent.putExtra("title",title);
                activity.startActivity(moreIntent);
                break;
            case SNAPSHOT:
                EmptyActivity.start(activity, value, title);
                break;
            case "minesettings":
                // minesettings and mineabout both start MineUniversalActivity and differ only in
                // the "type" extra, which equals the case label.
                Bundle settingBundle = new Bundle();
                settingBundle.putString("type", "minesettings");
                Intent settingIntent = new Intent(activity, MineUniversalActivity.class);
                settingIntent.putExtras(settingBundle);
                activity.startActivity(settingIntent);
                break;
            case "mineabout":
                Bundle aboutBundle = new Bundle();
                aboutBundle.putString("type", "mineabout");
                Intent aboutIntent = new Intent(activity, MineUniversalActivity.class);
                aboutIntent.putExtras(aboutBundle);
                activity.startActivity(aboutIntent);
                break;
            case TOPIC_LIST:
                EmptyActivity.start(activity, type, title);
                break;
            // Any unmatched type, including an unknown id from handleUri, opens EmptyActivity with
            // a fixed type string and the given title.
            default:
                EmptyActivity.start(activity, "花粉俱乐部", title);
                break;
        }
    }
}
