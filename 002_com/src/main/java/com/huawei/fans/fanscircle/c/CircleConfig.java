/*
 * Holds shared constants for the circle feature, builds request URLs from a base JSON URL plus an
 * interface name, and stores a single "circle changed" flag in private SharedPreferences.
 * isCircleChanged and setCircleChanged use the same file and key, so a value written by one is
 * what the other reads until it is reset.
 */
package com.huawei.fans.fanscircle.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.fans.fanscommon.FansCommon;

/**
 * Constants and settings for the fans circle.
 */
public class CircleConfig {

    public static final String settingsPrefsName = "fanscircle_setting";
    public static final String circleChangedKey = "fanscirclechanged"; // 朋友圈列表是否发生变化

    public static final String circleRecommendKey = "fanscirclerecommend";

    public final static int requestType = 7101;

    public static final int maxItems = 500;

    public static final String picListParam = "pic_list";
    public static final String picPositionParam = "pic_position";

    public static final String pictureBrowserAction = "forum.blog.picture.browser";

    public static final int typeValue = 2;
    public static final String interfaceParam = "&interface";

    /**
     * Each of these interface names can be given to buildInterfaceUrl, which appends it verbatim.
     */
    public static final String myGroupInterface = "mygroup";
    public static final String myGroupThreadInterface = "mygroupthread";
    public static final String joinGroupInterface = "joingroup";
    public static final String hotCircleTopicInterface = "gethotcircletopic";
    public static final String myCircleTopicInterface = "getmycircletopic";
    public static final String sameLocationCircleInterface = "getsameloactioncircle";
    public static final String hotGroupInterface = "gethotgroup";
    public static final String hotGroupThreadInterface = "gethotgroupthread";
    public static final String groupNotificationInterface = "getgroupnotification";
    public static final String recommendGroupInterface = "recommendgroup";
    public static final String addRecommendInterface = "addrecommend";
    public static final String searchGroupInterface = "searchgroup";
    public static final String searchGroupThreadInterface = "searchgroupthread";
    public static final String searchTextParam = "srchtxt";
    public static final String searchIdParam = "searchid";
    public static final String searchFidParam = "srchfid";
    public static final String searchTypeParam = "srchtype";
    public static final String fidParam = "fid";

    public static final int modeDefault = 0;

    /**
     * Appends "&interface=" and the name to whatever FansCommon.getBaseJsonUrl() returns, so
     * "mygroup" gives base + "&interface=mygroup"; the name is not URL-encoded.
     */
    public static String buildInterfaceUrl(Context context, String interfaceName) {
        StringBuilder urlBuilder = new StringBuilder();
        String baseUrl = FansCommon.getBaseJsonUrl();
        urlBuilder.append(baseUrl);
        urlBuilder.append(interfaceParam).append('=').append(interfaceName);
        return urlBuilder.toString();
    }

    public static boolean isCircleChanged(Context context) {
        // A missing key reads as false, so the flag counts as unset until setCircleChanged stores
        // a value.
        final SharedPreferences sp =
            context.getApplicationContext()
                .getSharedPreferences(settingsPrefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(circleChangedKey, false);
    }

    public static void setCircleChanged(Context context, boolean hasChanged) {
        final SharedPreferences sp =
            context.getApplicationContext()
                .getSharedPreferences(settingsPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(circleChangedKey, hasChanged);
        // commit writes synchronously on the calling thread, so the new value is stored by the
        // time this method returns.
        editor.commit();
    }
}
