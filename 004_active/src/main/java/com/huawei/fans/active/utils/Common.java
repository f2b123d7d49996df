/*
 * Gathers server-related helpers: it picks the forum base URL from FansCommon.getEnv(), converts
 * timestamps between UTC and local formats, checks the WebView cookie store for a forum login
 * cookie, and reports the device model. The URL choice is made twice: once in the fans_url
 * constant at class load, and again on every getHost() call. hasForumCookie looks cookies up under
 * fans_url.
 */
package com.huawei.fans.active.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 用来存放服务器的信息
 */
public class Common {
    /**
     * 问卷
     */
    public static final String ELEMENT_POLL_LIST = "activitylist";
    /**
     * These poll keys match CodeFinal's poll keys, except the list key just above, which is
     * "activitylist" here but "pollList" there.
     */
    public static final String ELEMENT_POLL_TOTAL_NUM = "totalnum";
    public static final String ELEMENT_POLL_ID = "tid";
    public static final String ELEMENT_POLL_TID = "tid";
    public static final String ELEMENT_POLL_SUBJECT_TITLE = "subject";
    public static final String ELEMENT_POLL_STATUS = "status";
    public static final String ELEMENT_POLL_ADDR = "addr";
    public static final String ELEMENT_POLL_IMAGE = "image";
    public static final String ELEMENT_POLL_VOTERS = "voters";
    public static final String ELEMENT_POLL_START_TIME = "starttime";
    public static final String ELEMENT_POLL_END_TIME = "endtime";
    public static final String ELEMENT_POLL_LARGE_IMAGE = "image";
    public static final String ELEMENT_POLL_LARGE_IMG = "largeimg";
    public static final String ELEMENT_POLL_MESSAGE = "message";

    public static final String old_release_http_url = "http://ui.forum.example/";
    public static final String url_dev_x3 = "http://192.168.1.106:80/discuzX3/";
    public static final String url_test_x3="http://test.forum.example/emo_x3/";
    public static final String url_release = "http://www.forum.example/";

    //x3通过https访问站点
    public static final String url_release_https = "https://www.forum.example/";

    // 环境 0 为测试环境
    public static final String fans_url = FansCommon.getEnv()==0? url_test_x3 : (FansCommon.getEnv()==2? url_dev_x3 : url_release);

    /**
     * Makes the same choice as fans_url: env 0 gives url_test_x3, 2 gives url_dev_x3 and anything
     * else gives url_release. Unlike the constant, it rereads the environment on each call.
     */
    public static String getHost() {
        String host;
        if (FansCommon.getEnv() == 0) {
            host = url_test_x3;
        } else if (FansCommon.getEnv() == 2) {
            host = url_dev_x3;
        } else {
            host = url_release;
        }
        return host;
    }


    public static final String NO_PICTURE_MODULE = "no_picture_module";
    public static final String SETTINGS = "fans_my_setttings";



    /**
     * Current time in milliseconds since the epoch, widened to double; the time zone plays no part
     * in the value.
     */
    public static double getUTC() {
        Calendar cal = Calendar.getInstance();
        double time =  cal.getTime().getTime();
        return time;
    }

    /**
     * Formats the current instant as 14 digits, yyyyMMddHHmmss, in UTC rather than the device
     * zone.
     */
    public static String LocalTime_TO_UTC(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentUTCTime =  format.format(date);
        return currentUTCTime;
    }

    /**
     * Input is seconds, multiplied by 1000 for Date, so "86400" becomes 86,400,000 ms. The MM/dd
     * result uses the default time zone, and a non-numeric string throws NumberFormatException.
     */
    public static String UTC_TO_LocalTime(String utcTime){
        Date date = new Date(Long.valueOf(utcTime)*1000);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        String currentTime =  format.format(date);
        return currentTime;
    }

    /**
     * UTC转本地时间，增加时区因素
     * @param utcTime UTC时间，以秒为单位
     * @return 本地时间
     */
    public static String UTC_TO_LocalTime(String utcTime ,Context mContext){
        // Stays 0 when the string is not a number, so bad or null input is formatted as epoch 0
        // instead of throwing.
        long utcTimeMils=0;

        try {
            utcTimeMils = Long.valueOf(utcTime) * 1000;
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        String currentTime = FansCommon.utcToLocalTime(utcTimeMils,mContext,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE);
        return currentTime;
    }

    /**
     * Creates the sync manager before touching CookieManager, then drops expired cookies and
     * syncs, so only a live cookie string for fans_url is checked for the "a3ps_2132_auth" name.
     */
    public static boolean hasForumCookie(Context mContext) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        CookieSyncManager.getInstance().sync();
        String cookie = cookieManager.getCookie(fans_url);
        if (!TextUtils.isEmpty(cookie)) {
            if (cookie.contains("a3ps_2132_auth")) {
                FansLog.v("has a fans cookie ,contains auth!");
                return true;
            }

        }
        return false;
    }

    /**
     * 返回设备机型
     * @param mContext
     * @return
     */
    public static String getDeviceMachineID(Context mContext) {
       String mtype = Build.MODEL;
        return mtype;

    }
}
