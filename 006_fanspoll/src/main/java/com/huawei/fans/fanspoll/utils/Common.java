/*
 * Poll-module helpers that need no shared state: key strings for reading poll fields, the current
 * time as epoch milliseconds or a UTC timestamp string, conversion of a seconds-based time string
 * to a localized numeric date through FansCommon, and a check of the WebView cookie store for the
 * forum auth cookie.
 */
package com.huawei.fans.fanspoll.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Common {

    public static final String SETTINGS = "fans_my_setttings";

    public static final String NO_PICTURE_MODULE = "no_picture_module";

    public static final String ELEMENT_POLL_LIST = "pollList";
    /**
     * ELEMENT_POLL_ID below holds the same "tid" key, as ELEMENT_POLL_IMAGE does "image".
     */
    public static final String ELEMENT_POLL_TID = "tid";
    public static final String ELEMENT_POLL_LARGE_IMAGE = "image";
    public static final String ELEMENT_POLL_LARGE_IMG = "largeimg";
    public static final String ELEMENT_POLL_SUBJECT_TITLE = "subject";
    public static final String ELEMENT_POLL_VOTERS = "voters";
    public static final String ELEMENT_POLL_STATUS = "status";
    public static final String ELEMENT_POLL_END_TIME = "endtime";
    public static final String ELEMENT_POLL_TOTAL_NUM = "totalnum";
    public static final String ELEMENT_POLL_START_TIME = "starttime";
    public static final String ELEMENT_POLL_IMAGE = "image";
    public static final String ELEMENT_POLL_ADDR = "addr";
    public static final String ELEMENT_POLL_ID = "tid";
    public static final String ELEMENT_POLL_MESSAGE = "message";

    public static double getUTC(){//直接返回double类型的数
        Calendar cal =Calendar.getInstance();
        Date date = cal.getTime();
        // The long millisecond count is widened to double, which stays exact up to 2^53.
        double temp=	date.getTime();
        return temp;
    }
    //返回格式为“yyyyMMddHHmmss”
    public static String LocalTime_TO_UTC(){
        String utcPattern = "yyyyMMddHHmmss";
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(utcPattern, Locale.getDefault());
        // Formatting in UTC makes the result independent of the device time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utc = format.format(date);
        return utc;
    }

    public static String UTC_TO_LocalTime(String utcTime ,Context context){
        long deadLine = 0;
        try {
            // Input is in seconds, e.g. "1500" becomes 1500000 ms; a null or non-numeric string
            // leaves deadLine at 0, so the epoch start is formatted instead.
            deadLine = Long.valueOf(utcTime)*1000;
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // DateUtils flags: FORMAT_SHOW_DATE | FORMAT_NUMERIC_DATE
        String localTime = FansCommon.utcToLocalTime(deadLine,context,131088);
        return localTime;
    }

    public static boolean hasForumCookie(Context context) {
        // CookieSyncManager must be created before getInstance is called on it below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Expired cookies are dropped first, so an expired auth cookie does not count.
        cookieManager.removeExpiredCookie();
        CookieSyncManager.getInstance().sync();
        String cookie = cookieManager.getCookie(FansCommon.getServerUrl());
        boolean flag = false;
        if (!TextUtils.isEmpty(cookie)) {
            // A plain substring test on the whole cookie header, not a parsed cookie name.
            if (cookie.contains("a3ps_2132_auth")) {
                flag = true;
                FansLog.v("has a fans cookie ,contains auth!");
            }
        }
        return flag;
    }


}
