/*
 * Static forum helpers with no state of their own: resource lookup and layout inflation, reading a
 * text asset, the device locale as language and country strings, dp/sp/px conversion from the
 * display metrics, and turning a UTC timestamp string into local time text. The server URL and the
 * login check just pass through to FansCommon.
 */
package com.huawei.fans.forum.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fans.fanscommon.FansCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtils {
    public static final String PACKAGE_NAME = "com.huawei.fans.myusercenter";
    public static final String PRIVACY_LANGUAGE_LIST = "zh-cn|en-us";
    public static final String POLICY_PRIVACY_DEFAULT_LANGUAGE = "en_us";

    /**
     * Note the argument order: the type comes before the resource name. The lookup always uses
     * PACKAGE_NAME, not the caller's package, and gives 0 when nothing matches.
     */
    public static int getResourceId(Resources rs, String type, String name) {
        return rs.getIdentifier(name, type, PACKAGE_NAME);
    }

    /**
     * 通过资源ID加载界面
     */
    public static View inflateById(Context ctx, int resourceId) {
        // With a null root the inflated view has no parent, so the layout_ attributes on the
        // layout's root element have no effect until the caller adds the view to a container.
        return LayoutInflater.from(ctx).inflate(resourceId, null);
    }

    /**
     * 通过资源的layoutId加载布局
     */
    public static View inflateLayoutRes(Context ctx, Resources rs, int layoutId) {
        // The layout is read from the given Resources rather than from ctx, so a layout id from
        // another resource set can still be inflated with ctx's inflater.
        XmlResourceParser layoutParser = rs.getLayout(layoutId);
        return LayoutInflater.from(ctx).inflate(layoutParser, null);
    }

    /**
     * 读取assets下的string类型文件
     */
    public static String readAssetFile(Context mcontent, String assetsFileName) {
        BufferedReader bufReader = null;
        StringBuffer sb = new StringBuffer();
        try {
            // The asset bytes are decoded as GB2312, so the file must be stored in that encoding
            // for non-ASCII text to come back as written.
            InputStreamReader inputReader = new InputStreamReader(mcontent.getResources().getAssets().open(assetsFileName), "GB2312");
            bufReader = new BufferedReader(inputReader);
            String line = "";
            // readLine strips the line breaks and nothing puts them back, so a multi-line file is
            // returned as one joined line.
            while ((line = bufReader.readLine()) != null)
                sb.append(line);

            return sb.toString();

        } catch (IOException e) {
            // On a read failure the text gathered so far is returned, which is empty if the asset
            // could not be opened.
            return sb.toString();
        }
        finally {
            if(bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    public static String getLauguage() {
        String lagstr = Locale.getDefault().getLanguage();
        if (lagstr == null) {
            lagstr = "";
        }
        return lagstr;
    }

    /**
     * Gives the same result as the no-argument getCountry().
     */
    public static String getCountry(Context context) {
        String counstr = Locale.getDefault().getCountry();
        if (counstr == null) {
            counstr = "";
        }
        return counstr;
    }


    public static String getCountry() {
        String counstr = Locale.getDefault().getCountry();
        if (counstr == null) {
            counstr = "";
        }
        return counstr;
    }

    /**
     * 返回小写的"语言-地区"字符串
     */
    public static String getLanguageCountry() {
        String language = getLauguage();
        String country = getCountry();
        // For language "zh" and country "CN" this yields "zh-cn"; with no country it yields "zh-"
        // with a trailing hyphen.
        return (language + "-" + country).toLowerCase(Locale.getDefault());
    }

    public static String getHost() {
        return FansCommon.getServerUrl();
    }

    /**
     * 判断用户是否已登录（是否存在Fans cookie）
     */
    public static boolean isLoggedIn(Context context) {
        return FansCommon.hasFansCookie(context);
    }


    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The scale is the logical density, then rounded. With density 2.0, 10 dp gives
        // 20 px.
        int px = Math.round(dp * metrics.density);
        return px;
    }


    public static int spToPx(Context context, float sp) {
        // scaledDensity also follows the user's font size setting, so the same value can give more
        // pixels here than dpToPx gives.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int pxToDp(Context context, int px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is the inverse of dpToPx with the same density scale. With density 2.0, 15 px gives 7.5,
        // which rounds to 8 dp.
        int dp = Math.round(px / metrics.density);
        return dp;
    }

    /**
     * 转换UTC时间为本地时间
     * @return 解析失败时返回null
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertUtcTime(String utcTime, String utcTimePatten, String localTimePatten) {
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        // The input is parsed as UTC and then formatted in the device's default time zone, so the
        // returned text is shifted by the local offset.
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            // A ParseException is swallowed here; gpsUTCDate stays null and the method returns
            // null instead of throwing.
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = null;
        if(gpsUTCDate != null) {
            localTime = localFormater.format(gpsUTCDate.getTime());
        }
        return localTime;
    }

    /**
     * 格式化日期(月/日)
     */
    public static String formatShortDate(String utcTime) {
        // Expects year, month, day, hour, minute and second run together in UTC; a stamp late in
        // the UTC day can show the next day's month and day in a zone east of UTC.
        return convertUtcTime(utcTime, "yyyyMMddHHmmss", "MM/dd");
    }

}
