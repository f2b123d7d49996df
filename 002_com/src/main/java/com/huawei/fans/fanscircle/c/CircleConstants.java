/*
 * Holds the request keys and action tags for the circle feature, builds interface URLs, and stores
 * one boolean in a private preferences file. buildInterfaceUrl appends an action tag to
 * FansCommon's base JSON URL. setCircleChanged and isCircleChanged write and read the same
 * CIRCLE_CHANGED_KEY flag, so one part of the app can mark circles as changed and another can
 * check it later.
 */
package com.huawei.fans.fanscircle.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

public class CircleConstants {

    /**
     * The key starts with '&', so buildInterfaceUrl extends a base URL that already carries a
     * query string.
     */
    public static final String INTERFACE_KEY = "&interface";
    public static final String BLOG_PICTURE_BROWSER_ACTION = "forum.blog.picture.browser";

    public static final String PIC_LIST_KEY = "pic_list";
    public static final String PIC_POSITION_KEY = "pic_position";

    public static final String SEARCH_GROUP_THREAD_ACTION = "searchgroupthread";
    public static final String SEARCH_GROUP_ACTION = "searchgroup";
    public static final String RECOMMEND_GROUP_ACTION = "recommendgroup";
    public static final String GET_GROUP_NOTIFICATION_ACTION = "getgroupnotification";
    public static final String GET_HOT_GROUP_THREAD_ACTION = "gethotgroupthread";
    public static final String GET_HOT_GROUP_ACTION = "gethotgroup";
    public static final String MY_GROUP_ACTION = "mygroup";
    public static final String MY_GROUP_THREAD_ACTION = "mygroupthread";
    public static final String JOIN_GROUP_ACTION = "joingroup";

    public static final String SEARCH_TEXT_KEY = "srchtxt";
    public static final String SEARCH_ID_KEY = "searchid";
    public static final String SEARCH_FID_KEY = "srchfid";
    public static final String SEARCH_TYPE_KEY = "srchtype";
    public static final String FID_KEY = "fid";

    public static final String SETTING_PREFS_NAME = "fanscircle_setting";
    public static final String CIRCLE_CHANGED_KEY = "fanscirclechanged";

    public static final int MAX_LIST_SIZE = 500;

    /**
     * The result is the base URL followed by "&interface=" and the tag. For the tag
     * MY_GROUP_ACTION the suffix is "&interface=mygroup". The tag is appended as given, without
     * encoding.
     */
    public static String buildInterfaceUrl(final Context context, final String tag) {
        StringBuilder sb = new StringBuilder();
        String url = FansCommon.getBaseJsonUrl();
        sb.append(url);
        sb.append(INTERFACE_KEY).append('=').append(tag);
        return sb.toString();
    }

    /**
     * Reads through the application context, so every caller reaches the same preferences file.
     * Returns false when the flag was never written.
     */
    public static boolean isCircleChanged(Context context) {
        FansLog.v("getCircleChange ");
        boolean isChanged = false;
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(SETTING_PREFS_NAME,
                Context.MODE_PRIVATE);
        isChanged = settings.getBoolean(CIRCLE_CHANGED_KEY, false);
        return isChanged;
    }

    /**
     * commit() writes synchronously before it returns, so a following isCircleChanged call reads
     * the new value.
     */
    public static void setCircleChanged(Context context, boolean isChanged) {
        FansLog.v("setCircleChange " + isChanged);
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(SETTING_PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(CIRCLE_CHANGED_KEY, isChanged);
        editor.commit();
    }
}
