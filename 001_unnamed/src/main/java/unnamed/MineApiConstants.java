/*
 * Holds the string keys, interface names and integer codes used by the feature's requests,
 * preferences and analytics, grouped into nested classes by area. Other classes read these fields
 * directly. CAMMERA_STATISTICS_STATE_MODULE is the preferences key for the camera dialog flag.
 * EXCHANGE is the tracked click detail of the points exchange, and POST_EXCHANGE_PETAL is that
 * exchange's request tag. Apart from pageSize, every member is a static final String or int
 * literal. Such values are compile-time constants and are copied into calling classes when those
 * are compiled, so a changed value needs callers rebuilt.
 */
package unnamed;

/**
 * "我的"模块接口管理类
 */
public class MineApiConstants {
    /**
     * Starts with "&" and ends with "=", so it is shaped as a query-string fragment that takes a
     * value after it. For example, INTERFACE + GET_MEDAL_LIST gives "&interface=getmedallist".
     */
    public static final String INTERFACE = "&interface=";

    /**
     * These strings are compared exactly and are case-sensitive. EXCHANGE is the detail passed to
     * the analytics call when the exchange confirm button is clicked.
     */
    public static final String BIDDING = "bidding";
    public static final String RAFFLE = "raffle";
    public static final String RAKE = "rake";
    public static final String EXCHANGE = "exchange";
    public static final String CLICK = "click";
    public static final String SIGN = "sign";
    /**
     * Request codes are plain ints compared by value. Equal numbers in different constants, such
     * as REQUEST_CODE_4 and TYPE_4 both being 4, cannot be told apart once passed as an int.
     */
    public static final int REQUEST_CODE_20 = 20;
    public static final int REQUEST_CODE_21 = 21;

    public static final String NAME = "name";
    public static final String VALUE = "value";

    public static final String TYPE = "type";
    public static final String UID = "uid";

    public static final String IMG_URL = "imgurl";
    public static final String IS_SHOW_POINT = "isshowpoint";


    public static final String RESULT = "result";
    public static final String RESULT_MSG = "resultmsg";
    public static final String GET_MEDAL_LIST = "getmedallist";
    public static final String SET_MEDAL = "setmedal";
    public static final String SET_MEDAL_WEAR = "setmedal_wear";
    public static final String GET_HISTORY_THREAD = "gethistorythread";
    /**
     * Only states 0, 1 and 3 are named; 2 has no constant here.
     */
    public static final int MEDAL_STATE_ZERO = 0;
    public static final int MEDAL_STATE_ONE = 1;
    public static final int MEDAL_STATE_THREE = 3;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_4 = 4;
    public static final int REQUEST_CODE_4 = 4;
    public static final int REQUEST_CODE_140336 = 140336;
    public static final int REQUEST_CODE_140337 = 140337;
    public static final int REQUEST_CODE_140338 = 140338;
    public static final int REQUEST_CODE_140339 = 140339;
    public static final int REQUEST_CODE_140341 = 140341;

    public static final String HONOR_CERT_SHOW = "honorcertshow";


    public static final String TAB_TYPE = "tabtype";

    /**
     * Unlike the surrounding short keys, this is a fully dotted name and has to be passed exactly
     * as written.
     */
    public static final String ACTION_MAIN_SETTINGS = "com.huawei.hwid.ACTION_MAIN_SETTINGS";


    public static final String HISTORY = "histroy";

    /**
     * POST_EXCHANGE_PETAL is the tag MineExchangeClickListener hands to requestData, so the
     * activity sees this string when the exchange response returns.
     */
    public static final String GET_EXCHANGE_PETAL_INFO = "getexchangepetalinfo";
    public static final String GET_EXCHANGE_PETAL_LOG = "getexchangepetallog";
    public static final String POST_EXCHANGE_PETAL = "postexchangepetal";

    public static final String MINE = "mine";
    public static final String HIS = "his";
    public static final String MINE_PK = "minepk";
    public static final String POST_HISTORY = "posthistory";
    public static final String FANS_WELFARE = "fanswelfare";
    public static final String JIKE_LIST = "jikelist";
    public static final String MINE_TASK = "minetask";
    public static final String MINE_SETTINGS = "minesettings";
    public static final String MINE_POST = "minepost";
    public static final String MINE_UPDATE = "mineupdate";
    public static final String FULI_LIST = "fulilist";
    /**
     * FULI_LIST and WELFARE_LIST hold the same string. Either name sends the same value, and a
     * string switch cannot list both as case labels because they would be duplicates.
     */
    public static final String WELFARE_LIST = "fulilist";
    public static final String HIS_POST = "hispost";
    public static final String HIS_FOLLOW = "hisfollow";
    public static final String FANS_FOLLOW = "fansfollow";
    public static final String MINE_FOLLOW = "minefollow";
    public static final String MINE_FANS = "minefans";
    public static final String MINE_MESSAGE = "minemessage";
    public static final String MINE_REMIND = "mineremind";
    public static final String UPGRADE_TO_TRY = "upgradetotry";
    public static final String MINE_TAB = "minetab";
    public static final String MINE_MESSAGE_TAB = "minemessagetab";
    public static final String MINE_FOLLOW_TAB = "minefollowtab";
    public static final String MINE_VOTE_TAB = "minevotetab";
    public static final String SEVEN_YEAR = "sevenyear";
    public static final String MINE_SAVE_NET = "minesavenet";
    public static final String MINE_ABOUT = "mineabout";
    public static final String MINE_PHOTO = "minephoto";
    public static final String MINE_VOTE = "minevote";
    public static final String MINE_GIFT = "minegift";

    /**
     * Each of these is only a distinct int. A new code must differ from the others checked by the
     * same result handler, or the two would be confused.
     */
    public static final int REQUEST_CODE_2699 = 2699;
    public static final int REQUEST_CODE_8774 = 8774;
    public static final int REQUEST_CODE_4301 = 4301;
    public static final int REQUEST_CODE_4302 = 4302;
    public static final int REQUEST_CODE_4303 = 4303;
    public static final int REQUEST_CODE_4306 = 4306;
    public static final int REQUEST_CODE_8502 = 8502;
    public static final int REQUEST_CODE_8505 = 8505;
    public static final int REQUEST_CODE_8507 = 8507;


    /**
     * The only nested class with an instance field: its constants are read statically, but
     * pageSize needs an instance.
     */
    public static class PrivateMessageListParams {
        public static final int REQUEST_CODE_0 = 0;
        public static final int REQUEST_CODE_1 = 1;
        public static final int REQUEST_CODE_4 = 4;
        public static final int REQUEST_CODE_5 = 5;
        /**
         * REQUEST_CODE_41001 to 41008, MY_PM and SEND_PM repeat values also defined in
         * PrivateMessageParams. A change in one group is not mirrored in the other.
         */
        public static final int REQUEST_CODE_41001 = 41001;
        public static final int REQUEST_CODE_41002 = 41002;
        public static final int REQUEST_CODE_41003 = 41003;
        public static final int REQUEST_CODE_41004 = 41004;
        public static final int REQUEST_CODE_41005 = 41005;
        public static final int REQUEST_CODE_41006 = 41006;
        public static final int REQUEST_CODE_41007 = 41007;
        public static final int REQUEST_CODE_41008 = 41008;
        public static final int REQUEST_CODE_6206 = 6206;

        public static final String MY_PM = "mypm";
        public static final String SEND_PM = "sendpm";


        /**
         * Non-final and per instance: each PrivateMessageListParams starts at 20, and changing it
         * affects only that object.
         */
        public int pageSize = 20;


    }

    /**
     * Numerically TOP > HOT > NORMAL > DISABLED, so a check such as level >= HOT accepts HOT and
     * TOP. REFRESH is also 2, so an int equal to HOT also equals REFRESH.
     */
    public static final int TOP = 3;
    public static final int HOT = 2;
    public static final int NORMAL = 1;
    public static final int DISABLED = 0;
    public static final int REFRESH = 2;


    /**
     * LoginParams 登录
     */
    public static class LoginParams {
        public static final int REQUEST_CODE_1073697 = 1073697;
        public static final int REQUEST_CODE_1073698 = 1073698;
        public static final String LOGIN = "login";
        public static final String ST = "st";
        public static final String SERVICE_TOKEN = "servicetoken";
        public static final String LOGIN_TYPE = "logintype";

    }


    /**
     * PollParams 投票与PK
     */
    public static class PollParams {
        public static final String VIEWS = "views";
        public static final String DATELINE = "dateline";
        /**
         * TITLE here maps to "subject" and ID to "tid", while other groups' TITLE is "title". Use
         * this group's own constant rather than another group's field of the same name.
         */
        public static final String TITLE = "subject";
        public static final String ADDR = "addr";
        /**
         * Keys are case-sensitive: "isVGroup" here is a different string from "isvgroup" in
         * HandPhotoParams.
         */
        public static final String IS_V_GROUP = "isVGroup";
        public static final String HEAT_LEVEL = "heatlevel";
        public static final String LIST = "list";
        public static final String TOTAL_NUM = "totalnum";
        public static final String MY_PK_LIST = "mypklist";
        public static final String IMG_URL = "imgurl";
        public static final String DISPLAY_ORDER = "displayorder";
        public static final String ICON_URL = "iconurl";
        public static final String ID = "tid";
        public static final String VOTERS = "voters";
        public static final String JOIN = "join";
        public static final String EXPIRATION = "expiration";
        public static final String MY_PK_POST = "mypkpost";
        public static final String MY_VOTE_POST = "myvotepost";
        public static final String MY_POLL = "mypoll";
    }

    /**
     * UserParams 用户信息
     */
    public static class UserParams {
        public static final String DRAW = "draw";
        public static final String APPLY = "apply";
        public static final String MEDAL_LIST = "medallist";
        public static final String MEDAL_ID = "medalid";
        public static final String MEDAL_INFO = "medalinfo";
        public final static String GET_HOME = "gethome";
        public final static String UPGRADE = "upgrade";
        public final static String FOLLOWING = "following";
        public static final String CREDITS = "credits";
        public static final String FOLLOWER = "follower";
        public static final String NEWS_COUNT = "newscount";
        public static final String TASK = "task";
        public static final String FOLLOW_SHOW = "followshow";

        public static final String ADD_USER_REPORT = "adduserreport";

        public static final String TASK_ON = "taskon";

        public static final String NEW_FRIENDS = "newfriends";
        public static final String NEW_FRIEND_AVATAR = "newfriendavatar";
        public static final String NEW_NAME = "newname";
        public static final String UP_NICKNAME = "upnickname";
        public static final String NEW_PROMPT = "newprompt";
        public static final String NEW_PM = "newpm";
        public static final String TOTAL_CREDITS = "totalcredits";
        public static final String SIGN_STATUS = "signstatus";
        public static final String SIGN_DESCRIPTION = "signdescription";
        public static final String SIGN_DAY = "signday";
        public static final String FID_NAME = "fidname";
        public static final String VIEWS = "views";
        public static final String REPLIES = "replies";
        public static final String ATTITUDE = "attitude";
        /**
         * AVATER_URL and AVATAR hold different strings, so they name two separate fields.
         */
        public static final String AVATER_URL = "avaterurl";
        public static final String AVATAR = "avatar";
        public static final String SHARE_TIMES = "sharetimes";
        public static final String AUTHOR = "author";
        public static final String IS_V_GROUP = "isVGroup";
        public static final String GROUP_NAME = "groupname";
        public static final String UP_ID = "upid";
        public static final String IS_FRIEND = "isfriend";


        /**
         * Same value as the outer UID and FavoriteParams.UID. Inside this class, plain UID refers
         * to this field, which hides the outer one.
         */
        public static final String UID = "uid";
        public static final String NICKNAME = "nickname";

        public static final String DESCRIPTION = "description";
        public static final String IS_FOLLOW = "isfollow";
        public static final String PUBLISH_TIME = "publishtime";

        public static final String SET_FOLLOW_SHOW = "setfollowshow";
        public static final String CHECK_LOGIN = "checklogin";
        public static final String NAME = "name";
        public static final String IS_SELF = "isself";
        public static final String IS_ME = "isme";
        public static final String IS_BLACK = "isblack";
        /**
         * 粉丝权限
         */
        public static final String FANS_AUTHORITY = "fansauthority";
        /**
         * 粉丝权限名字
         */

        public static final String FANS_AUTHORITY_NAME = "fansauthorityname";
        /**
         * 粉丝金钱
         */

        public static final String FANS_MONNEY = "fansmonney";
        /**
         * 粉丝金钱名字
         */

        public static final String FANS_MONNEY_NAME = "fansmonneyname";

        /**
         * 粉丝人气
         */

        public static final String FANS_POPULARITY = "fansPopularity";
        /**
         * 粉丝人气名字
         */

        public static final String FANS_POPULARITY_NAME = "fansPopularityName";

        public static final String ONLY_BASE = "onlybase ";

        public static final String GET_DISCOUNT = "getdiscount";
        public static final String WEAR = "wear";

        public static final String GREY_IMAGE = "greyimage";
        public static final String IMAGE = "image";

        public static final String GET_REPORT_MSG = "getreportmsg";

        public static final String ADD_FOLLOW = "addfollow";
        /**
         * Holds the same string as FavoriteParams.DEL_FOLLOW; ADD_FOLLOW has no counterpart in
         * FavoriteParams.
         */
        public static final String DEL_FOLLOW = "dellfollow";
        public static final String CHECK_MEDAL = "checkmedal";
        public static final String GET_MY_SERVICE = "getmyservice";
        public static final String EDIT_NICKNAME = "editnickname";
        public static final String RECOMMEND_ADD = "recommend_add";


    }

    /**
     * NoticeParams 提醒信息参数参数
     */

    public static class NoticeParams {
        public static final String FROM_USER = "fromuser";
        public static final String FROM_UID = "fromuid";
        public static final String TOTAL = "total";
        public static final String MY_POST = "mypost";
        public static final String MY_NOTICE = "mynotice";
        /**
         * A separate string from MY_NOTICE, so code matching one does not match the other.
         */
        public static final String MY_NOTICE_V2 = "mynotice_v2";
        public static final String PCOMMENT = "pcomment";
        public static final String AT = "at";
        public static final String PRAISE = "praise";
        public static final String IS_V_GROUP = "isVGroup";
        public static final String FORM_POSTTYPE = "form_posttype";
        public static final String NOTE = "note";
        public static final String NOTIFICATION_ID = "notificationid";
        public static final String TID = "tid";
        public static final String PID = "pid";
        public static final String NEW = "new";
        public static final String NEW_JUMP = "newjump";
        public static final String DATELINE = "dateline";
        public static final String JUMP = "jump";
        public static final String SYSTEM = "system";
        public static final String TITLE = "title";
        public static final String NOTICE_LIST = "noticelist";
        public static final String TYPE = "type";
        public static final String POST = "post";
        public static final String FID = "fid";
        public static final String AVATER_URL = "avaterurl";

        public static final String READ_NOTIFICATION = "readnotification";
        /**
         * Built as READ_NOTIFICATION plus "_click" but stored as its own literal, so changing
         * READ_NOTIFICATION does not change this value.
         */
        public static final String READ_NOTIFICATION_CLICK = "readnotification_click";
        /**
         * These int values are distinct from the string key TYPE declared above; the key and its
         * values are kept as separate constants.
         */
        public static final int TYPE_ZERO = 0;
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;

    }

    /**
     * FavoriteParams 收藏
     */
    public static class FavoriteParams {
        public static final String MY_FAVORITE = "myfavorite";
        public static final String USERNAME = "username";
        public static final String FAV_ID = "favid";
        public static final String FID = "fid";
        public static final String ID = "id";
        public static final String LIST = "list";
        public static final String DEL_FAVORITE = "delfavorite";
        public static final String FAV_TYPE = "favtype";
        public static final String THREAD = "thread";
        public static final String FORUM = "forum";
        public static final String GROUP = "group";
        public static final String DISPLAY_ORDER = "displayorder";
        public static final String TITLE = "title";
        public static final String AVATAR = "avatar";
        public static final String HEAT_LEVEL = "heatlevel";
        public static final String STATUS = "status";

        public static final String IS_V_GROUP = "isVGroup";
        /**
         * 请求关注接口
         */
        public static final String GET_FOLLOW_LIST = "getfollowlist";
        public static final String FANS = "fans";
        public static final String OTHERS_FOLLOWING = "others_following";
        public static final String DEL_FOLLOW = "dellfollow";
        public static final String MUTUAL = "mutual";
        public static final String UID = "uid";
        /**
         * 是否关注
         */
        public static final String IS_FOLLOW = "isfollow";
        /**
         * 是否创始人
         */
        public static final String IS_FOUNDER = "isfounder";
        /**
         * 创始人UID
         */
        public static final String FOUNDER_UID = "founderuid";
        /**
         * 是否置顶
         */
        public static final String IS_STICK = "isstick";
        public static final String HANDPHOTO_ACTIVITY = "handphoto_activity";

        public static final String FAVORITE_LIST = "favoritelist";

    }


    /**
     * WelfareParams 福利
     */
    public static class WelfareParams {
        /**
         * This INTERFACE hides the outer INTERFACE ("&interface="). Code inside WelfareParams that
         * writes plain INTERFACE gets "downwelfare", and the query fragment must be written as
         * MineApiConstants.INTERFACE. NAME likewise hides the outer NAME, though with the same
         * value.
         */
        public static final String INTERFACE = "downwelfare";
        public static final String MY_WELFARE = "mywelfare";
        public static final String PERIOD = "period";
        public static final String STATUS = "status";
        public static final String MESSAGE = "message";
        public static final String WELFARE = "welfare";
        public static final String BRAND = "brand";
        public static final String CLASSIFY = "classify";
        public static final String REMARK = "remark";
        public static final String WELFARE_CLASSIFY = "welfareclassify";
        public static final String DIRECTION = "direction";
        public static final String WNAME = "wname";
        public static final String KEYWORD = "keyword";
        public static final String CID = "cid";
        public static final String CCID = "ccid";
        public static final String SHOW_ORDER = "show_order";
        public static final String WID = "wid";
        public static final String NAME = "name";

    }

    /**
     * CreditParams 分数
     */
    public static class CreditParams {
        /**
         * VALUE_ZERO and VALUE_ONE are just 0 and 1. CREDITS holds the same string as
         * UserParams.CREDITS.
         */
        public static final String MDAYS = "mdays";
        public static final int VALUE_ZERO = 0;
        public static final int VALUE_ONE = 1;
        public static final String CREDITS = "credits";
    }

    /**
     * 黑名单
     */
    public static class BlacklistParams {
        /**
         * 添加黑名单的标示，添加是add,删除是del
         */
        public static final String ADD = "add";
        public static final String DEL = "del";
        /**
         * Each of FLAG, BLACK_UID and DEL_UID is a query fragment ending in "=". For example, FLAG
         * + ADD + BLACK_UID + uid yields "&flag=add&black_uid=" followed by the uid.
         */
        public static final String FLAG = "&flag=";

        /**
         * 添加入黑名单的用户的uid
         */
        public static final String BLACK_UID = "&black_uid=";
        /**
         * 删除黑名单的用户的uid
         */
        public static final String DEL_UID = "&del_uid=";
        //黑名单设置接口配置
        public static final String SET_BLACKLIST = "setblacklist";

    }

    /**
     * 聊吧用到的各种参数
     */
    public static class PrivateMessageParams {
        //请求码
        public static final int REQUEST_CODE_41001 = 41001;
        public static final int REQUEST_CODE_41002 = 41002;
        public static final int REQUEST_CODE_41003 = 41003;
        public static final int REQUEST_CODE_41004 = 41004;
        public static final int REQUEST_CODE_41005 = 41005;
        public static final int REQUEST_CODE_41006 = 41006;
        public static final int REQUEST_CODE_41007 = 41007;
        public static final int REQUEST_CODE_41008 = 41008;
        public static final String PRIVATE_PM = "privatepm";
        public static final String MY_PM = "mypm";
        /**
         * The only value in this group containing a dot, so it cannot be swapped for the bare
         * names around it.
         */
        public static final String CHAT_MSG_RECORD = "forum.chatmsgrecord";

        public static final String LIST = "list";
        /**
         * MY_PM_ACTION equals MY_PM, and SEND_PM_ACTION equals SEND_PM, so either name in each
         * pair gives the same string.
         */
        public static final String MY_PM_ACTION = "mypm";
        public static final String SEND_PM_ACTION = "sendpm";
        public static final String DEL_PM = "delpm";
        public static final String ANNOUNCE_PM = "announcepm";
        public static final String DELETE_PM_DELUID = "deletepm_deluid";
        public static final String DELETE_PM_GPMID = "deletepm_gpmid";
        public static final String MID = "mid";
        public static final String PID = "pid";
        public static final String TOTAL = "total";
        public static final String DATELINE = "dateline";
        public static final String USER_NICKNAME = "user_nickname";
        public static final String TITLE = "title";
        public static final String TO_USERNAME = "tousername";
        public static final String AVATER_URL = "avaterurl";
        public static final String MESSAGE = "message";
        public static final String USER_ID = "user_id";
        public static final String FORWARD = "forward";
        public static final String MSG_FROM_ID = "msgfromid";
        public static final String MSG_FROM = "msgfrom";
        public static final String STATUS = "status";
        public static final String IS_V_GROUP = "isVGroup";
        public static final String SEND_PM = "sendpm";
        public static final String MSG_TO_ID = "msgtoid";


    }

    /**
     * ModuleNames 统计 “我的”模块开关
     */
    public interface ModuleNames {
        /**
         * Interface fields are implicitly public static final. CAMMERA_STATISTICS_STATE_MODULE is
         * the key under which the camera permission dialog stores true in the settings preferences
         * before opening the camera.
         */
        String FANS_MY_SETTINGS = "fans_my_setttings";
        String PUSH_STATE_MODULE = "push_state_module";
        String PICTURE_AUTO_MODULE = "picture_auto_module";
        String NO_PICTURE_MODULE = "no_picture_module";

        String BAIDU_STATISTICS_STATE_MODULE = "baidu_statistics_state_module";

        /**
         * Formed from the key above plus "_version" and stored under its own name, so the two keys
         * hold independent values.
         */
        String BAIDU_STATISTICS_STATE_MODULE_VERSION = "baidu_statistics_state_module_version";
        String CAMMERA_STATISTICS_STATE_MODULE = "cammera_statistics_state_module";
    }

    public static class TaskParams {

        public static final String TASK_LIST = "tasklist";
        public final static String TASK_OPERATION = "taskoperation";
        public final static String TASK_VIEW = "taskview";
        public static final String TASK_ID = "taskid";
        public static final String ICON = "icon";
        public static final String NAME = "name";
        public static final String REWARD = "reward";
        public static final String PRIZE = "prize";
        public static final String BONUS = "bonus";
        public static final String USER_STATUS = "userstatus";
        public static final String COMMENT = "comment";
        public static final String RELATED_TASK_ID = "relatedtaskid";
        public static final String RELATED_TASK_NAME = "relatedtaskname";
        public static final String SHARE_URL = "shareurl";
        public static final String DESCRIPTION = "description";
        public static final String APPLY_PERM = "applyperm";
        public static final String APPLY_PERIOD = "applyperiod";
        public static final String APPLICANTS = "applicants";
        public static final String VIEW_MESSAGE = "viewmessage";
        public static final String TASK_LIMITS = "tasklimits";
        public static final String STATUS = "status";
        public static final String CSC = "csc";


    }

    /**
     * MyPostParams 我的帖子
     */
    public static class MyPostParams {

        public static final String TID = "tid";
        public static final String PID = "pid";
        public static final String AVATAR = "avatar";
        public static final String TITLE = "title";
        public static final String VIEWS = "views";
        public static final String ICON_URL = "iconurl";
        public static final String IS_V_GROUP = "isVGroup";
        public static final String DISPLAY_ORDER = "displayorder";
        public static final String USERNAME = "username";
        public static final String HEAT_LEVEL = "heatlevel";
        public static final String IS_AUDIT = "isaudit";
        public static final String IS_PRIVACY = "isprivacy";
        public static final String DATELINE = "dateline";
        public static final String TOTAL = "total";
        public static final String TYPE = "type";
        /**
         * This MY_POST is "myposts", while NoticeParams.MY_POST is "mypost", so the two fields are
         * not interchangeable.
         */
        public static final String MY_POST = "myposts";
        public static final String MY_POST_LIST = "mypostlist";
        public static final String REPLY = "reply";
        public static final String ISHEYSHOW = "isheyshow";
        public static final String MY_THREAD_LIST = "mythreadlist";
        public static final String THREAD = "thread";
    }

    public static class HandPhotoParams {
        public static final String IMG_URL = "imgurl";
        public static final String HANDPHOTO_LIST_INTERFACE = "gethandphotolist";
        public static final String HANDPHOTO_SOMEONE_INTERFACE = "getsomeonehandphoto";
        public static final String HANDPHOTO_LIST = "handphotolist";
        public static final String TOTAL_NUM = "totalnum";
        public static final String COLOR = "color";
        public static final String HEIGHT = "height";
        public static final String WIDTH = "width";
        public static final String TID = "tid";
        /**
         * Lowercase "isvgroup", unlike "isVGroup" in the other groups; matching is exact, so each
         * group's own IS_V_GROUP must be used.
         */
        public static final String IS_V_GROUP = "isvgroup";
        public static final String PERFECT = "perfect";
        public static final String AVATAR = "avatar";
        public static final String USERNAME = "username";
    }

}
