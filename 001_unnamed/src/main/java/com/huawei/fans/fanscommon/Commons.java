/*
 * Holds locale helpers, a server status code and policy-page settings. The locale getters read the
 * default Locale on each call, and getLanguageCountry joins language and country into one
 * lowercase tag such as zh-cn.
 */
package com.huawei.fans.fanscommon;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

public class Commons {

    public static final int APK_UPDATE_HAS_NEW = 500;

    public static final String SERVICE_RULES_LANGUAGE_LIST = "bo-cn|de-de|en-us|es-es|fr-fr|it-it|my-mm|my-zg|pt-pt|ru-ru|zh-cn|zh-hk|zh-tw";
    public static final String PRIVACY_LANGUAGE_LIST = "zh-cn|en-us";

    public static final String PRIVACE_FILE_URL = "http://consumer.huawei.com/minisite/worldwide/privacy-policy/cn/index.htm?languagetag=";
    public static final String SERVICE_FILE_URL = "http://consumer.huawei.com/minisite/cloudservice/hiapp-vr/terms.htm?country=CN&language=";
    public static final String POLICY_PRIVACY_DEFAULT_LANGUAGE = "en-gb";
    public static final String POLICY_PRIVACY_DEFAULT_LANGUAGE1 = "en-us";

    public static String getLauguage() {
        String ret = Locale.getDefault().getLanguage();
        return ret == null ? "" : ret;
    }

    public static String getCountry() {
        String ret = Locale.getDefault().getCountry();
        return ret == null ? "" : ret;
    }

    /**
     * The Context is unused, so this returns the same value as getCountry().
     */
    public static String getCountry(Context context) {
        String ret = Locale.getDefault().getCountry();
        return ret == null ? "" : ret;
    }

    public static String getLanguageCountry() {
        String laugage = getLauguage();
        String country = getCountry();
        // Lowercasing turns a default locale of zh and CN into zh-cn, the form used in the
        // language lists above; an empty country leaves a trailing dash, as in en-.
        return (laugage + "-" + country).toLowerCase();
    }


    /**
     * 本地获取时间
     */
    public static long getCurrentLocalTimeLong() {
        Calendar calendar = Calendar.getInstance();
        // The value counts milliseconds since the epoch, so the Calendar's time zone does not
        // change it.
        long currentTime = calendar.getTime().getTime();
        return currentTime;
    }

}
