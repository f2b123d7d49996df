package com.huawei.fans.fanscircle.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

/**
 * Constants, config interface parameters
 */
public class Constants {

    // fans json interface
    public static final String INTERFACE = "&interface";
    // hot circle
    public static final String FANS_HOT_CIRCLE_INTERFACE = "gethotgroup";

    // my circle
    public static final String FANS_MY_CIRCLE_INTERFACE = "mygroup";

    // recommend circle
    public static final String FANS_RECOMMEND_CIRCLE_INTERFACE = "recommendgroup";

    // join circle
    public static final String FANS_JOIN_CIRCLE_INTERFACE = "joingroup";

    // my topic
    public static final String FANS_MY_TOPIC_INTERFACE = "mygroupthread";

    // hot topic
    public static final String FANS_HOT_TOPIC_INTERFACE = "gethotgroupthread";

    // search topic
    public static final String FANS_SEARCH_TOPIC_INTERFACE = "searchgroupthread";

    // search circle
    public static final String FANS_SEARCH_CIRCLE_INTERFACE = "searchgroup";

    // search key word
    public static final String FANS_SEARCH_KEY_TEXT = "srchtxt";

    // search key fid
    public static final String FANS_SEARCH_KEY_FID = "srchfid";

    // search key param
    public static final String FANS_SEARCH_KEY_ID = "searchid";

    // circle notification
    public static final String FANS_NOTIFICATION_CIRCLE_INTERFACE = "getgroupnotification";

    // where fid
    public static final String FANS_CIRCLE_FID = "fid";

    // search key param
    public static final String FANS_SEARCH_KEY_TYPE = "srchtype";

    /**
     * Name of the preferences file. getCircleChange and setCircleChange must use the same file and
     * the same FANS_CIRCLE_CHANGED key to see each other's value.
     */
    public static final String FANS_CIRCLE_SETTING = "fanscircle_setting";

    public static final String FANS_CIRCLE_CHANGED = "fanscirclechanged";

    public static final String EXTRA_KEY_PIC_LIST = "pic_list";
    public static final String EXTRA_KEY_POSITION = "pic_position";

    /**
     * Picture browsing fragment Identifier
     */
    public static final String FRAGMENT_ID = "forum.blog.picture.browser";

    public static final int FANS_DELAYED_TIME = 500;

    /**
     * get each interface base url
     *
     * @param context           context
     * @param interfaceMappings interfaceMappings
     * @return base url
     */
    public static String getBaseUrl(Context context, String interfaceMappings) {

        // Result is the base JSON URL followed by "&interface=" and the mapping. For example, with
        // FANS_MY_CIRCLE_INTERFACE it ends in "&interface=mygroup". Because the parameter is
        // joined with "&", the base URL must already carry a query string.
        StringBuilder sb = new StringBuilder();
        String url = FansCommon.getBaseJsonUrl();
        sb.append(url);
        sb.append(INTERFACE).append("=").append(interfaceMappings);
        return sb.toString();

    }

    /**
     * circle change or not.
     *
     * @param context context
     * @return true/ false
     */
    public static boolean getCircleChange(Context context) {

        FansLog.v("getCircleChange ");
        // The application context is used so that this works the same whatever kind of context is
        // passed in.
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(
                FANS_CIRCLE_SETTING, Context.MODE_PRIVATE
        );
        // Returns false when the flag has never been written.
        return settings.getBoolean(FANS_CIRCLE_CHANGED, false);
    }

    /**
     * set circle change or not.
     *
     * @param context context
     * @param flag    flag
     */
    public static void setCircleChange(Context context, boolean flag) {

        FansLog.v("setCircleChange " + flag);
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(
                FANS_CIRCLE_SETTING, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FANS_CIRCLE_CHANGED, flag);
        // commit() writes synchronously on the calling thread, so the value is stored before this
        // method returns.
        editor.commit();

    }
}
