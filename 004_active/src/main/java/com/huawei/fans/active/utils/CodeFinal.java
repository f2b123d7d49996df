/*
 * Holds shared constants: integer result codes, keys under which list refresh times and update
 * flags are stored, JSON field names for news, ad, activity and poll replies, and a few numeric
 * settings. It has no methods or state, and callers read the fields directly. Changing a value
 * therefore changes every place that compares against it.
 */
package com.huawei.fans.active.utils;

public class CodeFinal {
    /**
     * Result codes 0, 1 and 1000 (0x03e8); Request_* and Result_* below carry the same three
     * values, so a code from one set compares equal to its twin in the others.
     */
    public static final int request_Result_Success = 0x0000;
    public static final int request_Result_unRefresh = 0x0001;
    public static final int request_Result_error = 0x03e8;

    /**
     * Key strings for the activity list's last refresh time, load-more time, update flag and item
     * name. The news, forum and poll groups below follow the same pattern with their own prefixes,
     * so their entries do not collide.
     */
    public static final String ACTIVITY_UPDATE_TIME = "activity_update_time";
    public static final String ACTIVITY_LOAD_MORE_TIME = "activity_load_more_time";
    public static final String ACTIVITY_HASUPDATE = "activity_hasUpdate";
    public static final String ACTIVITY_ITEM_NAME = "activity_item_name";

    public static final String NEWS_UPDATE_TIME = "news_list_update_time";
    public static final String NEWS_LOAD_MORE_TIME = "news_list_load_more_time";
    public static final String NEWS_HASUPDATE = "news_hasUpdate";
    public static final String NEWS_ITEM_NAME = "news_item_name";
    public static final String NEWS_AD_UPDATE_TIME = "news_ad_update_time";

    public static final String FORUM_HASUPDATE = "forum_hasUpdate";
    public static final String FORUM_ITEM_NEME = "forum_item_name";

    public static final String POLL_UPDATE_TIME = "poll_update_time";
    public static final String POLL_LOAD_MORE_TIME = "poll_load_time";
    public static final String POLL_HASUPDATE = "poll_hasUpdate";
    public static final String POLL_ITEM_NAME = "poll_item_name";

    public static final String MAIN_ACTIVITY_NEWS_UPDATE_TIME = "news_update_time";
    public static final String MAIN_ACTIVITY_AD_UPDATE_TIME = "ad_update_time";

    /**
     * Field names shared by every reply envelope; FansJsonParser reads "ver" and "result" with the
     * same literals rather than through these constants.
     */
    public static final String ELEMENT_Header = "header";
    public static final String ELEMENT_SEQ = "seq";
    public static final String ELEMENT_RESULT = "result";
    public static final String ELEMENT_VERSION = "ver";
    public static final String ELEMENT_TOTAL_NUMBER = "totalnum";

    /**
     * "url" here is also the value of ELEMENT_IMG_POINT_URL, and "img" is shared by
     * ELEMENT_IMG_URL and ELEMENT_Img, so these names are aliases for one key.
     */
    public static final String ELEMENT_imgurl_user = "url";
    public static final String ELEMENT_imgurl_h = "h";
    public static final String ELEMENT_imgurl_m = "m";
    public static final String ELEMENT_imgurl_l = "l";

    public static final String ELEMENT_items_type = "type";
    public static final String ELEMENT_items_name = "name";
    public static final String ELEMENT_items_hasUpdate = "hasUpdate";


    /**
     * Keys of each entry in a news list; the ad keys below reuse the same "title",
     * "informationurl", "informationid" and "imageurl" strings.
     */
    public static final String ELEMENT_NEWS_ID = "informationid";
    public static final String ELEMENT_NEWS_TITLE = "title";
    public static final String ELEMENT_NEWS_AUTHOR = "author";
    public static final String ELEMENT_NEWS_PUBLISHTIME = "publishtime";
    public static final String ELEMENT_NEWS_IMG_URL = "imageurl";
    public static final String ELEMENT_NEWS_BRIEF = "brief";
    public static final String ELEMENT_NEWS_URL = "informationurl";

    public static final String ELEMENT_ADS = "ads";
    public static final String ELEMENT_IMG_URL = "img";
    public static final String ELEMENT_IMG_POINT_URL = "url";

    public static final String ELEMENT_Img = "img";
    public static final String ELEMENT_ITEMS = "items";

    public static final String ELEMENT_ADS_NEED_UPDATE = "adNeedUpdate";


    public static final String ELEMENT_NEWS_AD_TITLE = "title";
    public static final String ELEMENT_NEWS_AD_URL = "informationurl";
    public static final String ELEMENT_NEWS_AD_ID = "informationid";
    public static final String ELEMENT_NEWS_AD_IMG_URL = "imageurl";
    public static final String ELEMENT_NEWS_REPLY = "reply";


    //interaction between        newsListActivity and newsDetailActivity        START
    public static final String USER_CLICKED_POSITION = "user_clicked_position";
    //interaction between        newsListActivity and newsDetailActivity        END

    //news server Reply
    public static final String NEWS_REQUEST_UPDATETIME = "updatetime";
    /**
     * Request parameters for paging the news list: a start offset and an item count, sent
     * alongside the last update time.
     */
    public static final String NEWS_REQUEST_START = "start";
    public static final String NEWS_REQUEST_NUM = "num";

    /**
     * News replies carry their timestamp under "time", whereas ad replies below use "rsptime";
     * both put entries under "informationlist".
     */
    public static final String NEWS_RESPOND_RESULT = "result" ;
    public static final String NEWS_RESPOND_TIME = "time";
    public static final String NEWS_RESPOND_LIST = "informationlist";
    public static final String NEWS_RESPOND_MORE = "more";



    //news_advertising server Reply
    public static final String NEWS_AD_REQUEST_UPDATETIME = "updatetime";

    public static final String NEWS_AD_RESPOND_RESULT = "result" ;
    public static final String NEWS_AD_RESPOND_TIME = "rsptime";
    public static final String NEWS_AD_RESPOND_NEEDUPDATE = "needupdate";
    public static final String NEWS_AD_RESPOND_LIST = "informationlist";





    //let every imgurlElement is quickly access
    public static class IMAGE_URL{
        /**
         * Size-suffixed keys inside an image URL object, grouped in a nested class so callers
         * reach them as IMAGE_URL.ELEMENT_NEWS_IMG_*.
         */
        public static final String ELEMENT_NEWS_IMG_XXH_URL = "xxh";
        public static final String ELEMENT_NEWS_IMG_XH_URL = "xh";
        public static final String ELEMENT_NEWS_IMG_H_URL = "h";
        public static final String ELEMENT_NEWS_IMG_M_URL = "m";
    }




    //activity server Reply
    public static final String ELEMENT_ACTIVITY_LIST = "activitylist";
    /**
     * These activity keys are the same literals ActivityActivityJsonParser reads inline, so
     * editing a value here does not change that parser. ELEMENT_ACTIVITY_ID and
     * ELEMENT_ACTIVITY_TID both map to "activityid".
     */
    public static final String ELEMENT_ACTIVITY_STATUS = "status";
    public static final String ELEMENT_ACTIVITY_ID = "activityid";
    public static final String ELEMENT_ACTIVITY_TITLE = "title";
    public static final String ELEMENT_ACTIVITY_START_TIME = "starttime";
    public static final String ELEMENT_ACTIVITY_END_TIME = "endtime";
    public static final String ELEMENT_ACTIVITY_APPLY_NUMBER = "applynumber";
    public static final String ELEMENT_ACTIVITY_URL = "activityurl";
    public static final String ELEMENT_ACTIVITY_IMG_URL = "imageurl";
    public static final String ELEMENT_ACTIVITY_TID = "activityid";
    public static final String ELEMENT_ACTIVITY_VIEWS = "views"; //逛帖的时候
    public static final String ELEMENT_ACTIVITY_LARGE_IMG = "largeimg"; //展开大图的时候


    //poll server Reply
    public static final String ELEMENT_POLL_ID = "tid";
    /**
     * ELEMENT_POLL_ID and ELEMENT_POLL_TID are both "tid", and ELEMENT_POLL_IMAGE and
     * ELEMENT_POLL_LARGE_IMAGE are both "image"; only ELEMENT_POLL_LARGE_IMG names the "largeimg"
     * field.
     */
    public static final String ELEMENT_POLL_TID = "tid";
    public static final String ELEMENT_POLL_SUBJECT_TITLE = "subject";
    public static final String ELEMENT_POLL_TOTAL_NUM = "totalnum";
    public static final String ELEMENT_POLL_STATUS = "status";
    public static final String ELEMENT_POLL_ADDR = "addr";
    public static final String ELEMENT_POLL_IMAGE = "image";
    public static final String ELEMENT_POLL_VOTERS = "voters";
    public static final String ELEMENT_POLL_START_TIME = "starttime";
    public static final String ELEMENT_POLL_END_TIME = "endtime";
    public static final String ELEMENT_POLL_LARGE_IMAGE = "image";
    public static final String ELEMENT_POLL_LARGE_IMG = "largeimg";
    public static final String ELEMENT_POLL_MESSAGE = "message";





    /**
     * Common also declares an ELEMENT_POLL_LIST, but with the value "activitylist", so the class a
     * caller imports decides which key it reads.
     */
    public static final String ELEMENT_POLL_LIST = "pollList";

    public static final int Request_success = 0;
    public static final int Request_update_none = 1;
    public static final int Request_fail = 1000;

    public static final int Result_success = 0;
    public static final int Result_update_none = 1;
    public static final int Result_fail = 1000;

    //apk update algorithm
    public static final int APK_UPDATE_HAS_NEW = 500;

    /**
     * Two distinct integer codes, 2 and 3, that callers can switch on.
     */
    public static final int showADevent = 2;
    public static final int startActivity = 3;

    public static final String SERVICE_TOKEN = "com.huawei.fans";

    /**
     * 网络超时状态
     */
    public static final int REQUEST_CODE_UPDATE_ONE_ITEM = 0x00000;
    /**
     * Both limits share the value 5000.
     */
    public static final int REQUEST_TIMEOUT = 5000;
    public static final int SO_TIMEOUT = 5000;

    /**保存账号信息*/
    public static final String SaveAcountInfo_Url = "countInfoUrl";
}
