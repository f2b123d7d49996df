/*
 * Holds shared string and integer constants used as keys, identifiers and numeric codes, plus two
 * static helpers that compose request URLs. buildAdvertisingUrl starts from buildRequestUrl, which
 * hands URL construction to UrlConfig.buildUrl, and then appends a type parameter, so both helpers
 * share the same base for a given interface type.
 */
package unnamed;

import android.content.Context;

public class ApiConstants {
    public static final String NAME_KEY = "name";
    public static final String TYPE_KEY = "type";
    public static final String MACHINE_ID = "MachineID";
    public static final String EMUI_VER = "EmuiVer";
    public static final String VERSION = "ver";
    /**
     * SIGN and SIGN_KEY hold the same text, so either can be used wherever that key is written or
     * read; changing one without the other makes them diverge.
     */
    public static final String SIGN = "sign";
    public static final String URL_KEY = "url";
    public static final String CHANNEL_ID = "channelID";
    public static final String SIGN_KEY = "sign";

    public static final String VERSION_3_0 = "3.0";
    public static final String ADVERTISING = "advertising";
    public static final String HAS_UPDATE = "hasUpdate";
    public static final String IMG = "img";
    public static final String LINK = "link";
    /**
     * LINK_NAME carries the same value as LINK, so a comparison against one also matches values
     * produced with the other.
     */
    public static final String LINK_NAME = "link";
    public static final String SEQ = "seq";

    public static final String VALUE_0001 = "0001";
    public static final String DEVICE_MODEL = "HuaWei+MT1-U00";
    /**
     * All three request paths share one value ending in "?", so a parameter can follow any of them
     * directly without another separator.
     */
    public static final String CLIENT_REQ_PATH = "huawei/apk/clientreq.php?";
    public static final String CLIENT_REQ_PATH_ALT = "huawei/apk/clientreq.php?";
    public static final String CLIENT_REQ_PATH_SECOND = "huawei/apk/clientreq.php?";
    public static final String GET_PHONE_TYPE_IMG_TEXT = "getphonetypeimgtext";
    public static final String GET_TOP_INFORMATION_LIST = "getTopInformationlist";

    public static final String INTERFACE = "interface";
    public static final String GET_FORUM_ALL = "getforumall";
    public static final String MORE = "more";

    public static final String ITEMS = "items";

    public static final String VALUE_100 = "100";
    public static final String VALUE_10 = "10";

    public static final String BETA_ACTIVITY = "beta_activity";
    public static final String CERTIFIED = "certified";
    public static final String DEFAULT_ID = "default_id";
    public static final String FANS_ACTIVE = "fansactive";
    public static final String FANS_MY_SETTINGS = "fans_my_setttings";
    public static final String FANS_VOTE = "fansvote";
    public static final String FORUM = "forum";
    public static final String FOCUS_FRAGMENT = "focusfragment";
    public static final String PERSONAL_CENTER = "personalcenter";
    public static final String HONOR_APPOINTMENT = "honor_appointment";
    public static final String HOT_VIDEO = "hotvideo";
    public static final String MORE_EXCITING = "moreexciting";
    public static final String PLATE_PAGE = "platepage";
    public static final String RECOMMEND = "recommend";
    public static final String HOME_RECOMMEND = "homerecommend";
    public static final String INTELLIGENT_RECOMMEND = "intelligentrecommend";
    public static final String SETTINGS = "settings";
    public static final String SHOP = "shop";
    public static final String SNAPSHOT = "snapshot";
    public static final String TOPIC_LIST = "topiclist";
    public static final String TOPIC_RECOMMEND = "topicrecommend";
    public static final String WELFARE_LIST = "fulilist";
    public static final String VIDEO_SHOW = "videoshow";
    public static final String HEY_SHOW = "heyshow";
    public static final String MEDAL = "medal";
    public static final String FREE_TRIAL = "freetral";
    public static final String TASK = "task";
    public static final String RAKE = "rake";
    /**
     * Equal in value to COUNT_2, so the two are interchangeable in comparisons.
     */
    public static final int COUNT_2_ALT = 2;

    public static final int COUNT_5 = 5;
    public static final int COUNT_74565 = 74565;
    public static final String VALUE_1 = "1";
    /**
     * Some codes below share values: CODE_R equals CODE_C and CODE_S equals CODE_F. Java rejects
     * duplicate case labels, so a switch cannot list both members of such a pair, and an equality
     * check on one also matches the other.
     */
    public static final int CODE_A = 1118488;
    public static final int CODE_B = 1118489;
    public static final int CODE_C = 17895696;
    public static final int CODE_D = 17895698;
    public static final int CODE_E = 17895699;
    public static final int CODE_F = 17895697;
    public static final int CODE_G = 17895700;
    public static final int CODE_H = 17895701;
    public static final int CODE_I = 17895714;
    public static final int CODE_J = 17895713;
    public static final int CODE_K = 17895716;
    public static final int CODE_L = 286331461;
    public static final int CODE_R = 17895696;
    public static final int CODE_S = 17895697;
    public static final int CODE_T = 1118498;
    public static final int CODE_U = 1118487;
    public static final int CODE_W = 1118483;
    public static final int CODE_X = 1118484;
    public static final int CODE_Y = 1118485;
    public static final int CODE_Z = 1118486;
    public static final int COUNT_1 = 1;
    public static final int COUNT_2 = 2;
    public static final int COUNT_3 = 3;
    public static final int COUNT_4 = 4;
    public static final int COUNT_0 = 0;
    /**
     * FLAG_U and FLAG_X are both 1, and FLAG_V and FLAG_W are both 0, so once stored as plain ints
     * these pairs cannot be told apart.
     */
    public static final int FLAG_U = 1;
    public static final int FLAG_V = 0;
    public static final int FLAG_W = 0;
    public static final int FLAG_X = 1;
    public static final int FLAG_Y = 2;
    public static final String PARAM_L = "l";
    public static final String PARAM_H = "h";
    public static final String PARAM_M = "m";

    public static final String FORUM_WEB_DETAIL = "forum.web.detail";
    public static final String FORUM_PLATE_BLOG_DETAIL = "forum.plate.blog.detail";

    /**
     * Both prefixes include their trailing colon, so "detail:".length() is 7, and removing that
     * many characters from "detail:42" leaves "42".
     */
    public static final String DETAIL_PREFIX = "detail:";
    public static final String ABSTRACT_PREFIX = "abstract:";

    /**
     * The success and failure download codes differ by exactly one, which keeps them distinct as
     * result values.
     */
    public static final int DOWNLOAD_SUCCESS_CODE = 268431361;
    public static final int DOWNLOAD_FAILED = 268431362;
    public static final String NEED_DOWNLOAD_PLUGIN = "need_download_plugin";
    public static final String UPDATE_PLUGIN_NUM = "updatepluginnum";

    public static final String PUBLIC_ADS_SAVE_DATA = "public_ads_sava_data";

    /**
     * Returns whatever UrlConfig.buildUrl produces for the interface type; the advertising helper
     * below uses this result as its base.
     */
    public static String buildRequestUrl(Context context, String interfaceType) {
        return UrlConfig.buildUrl(interfaceType);
    }

    public static String buildAdvertisingUrl(Context context, String interfaceType) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(buildRequestUrl(context, interfaceType));
        // Adds the pair with an '&' separator, so for a base URL B the result is B +
        // "&type=advertising"; it reads as a query parameter only when B already contains a '?'.
        buffer.append("&").append(TYPE_KEY).append("=").append(ADVERTISING);
        return buffer.toString();
    }

    public static final String NET_SWITCH_TIP = "net_switch_tip";
    public static final String PICTURE_AUTO_MODULE = "picture_auto_module";
    public static final String NO_PICTURE_MODULE = "no_picture_module";
    public static final String NO_TIP_ONCE = "no_tip_once";
}
