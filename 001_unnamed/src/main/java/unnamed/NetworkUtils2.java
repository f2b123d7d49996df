package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.myVolley.utils.Commons;

import java.util.Date;
import java.util.Locale;

/**
 * Network state, time-span and small conversion helpers shared by the screens.
 */
public final class NetworkUtils2 {
    /** True while a page is dragged in a pager (set by the pager's scroll-state listener). */
    private static volatile boolean dragging;

    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(HwFansApplication.getContext());
    }

    /** A connected network of any kind. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The connected network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /** Shows the prompt that offers the data-saving (no picture) mode. */
    public static void promptSaveNet(Context context) {
        Intent intent = new Intent().setClassName(context, "com.huawei.fans.SaveNetDialogActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Cancels the requests that the screen started (tagged with it). */
    public static void release(Activity activity) {
        HttpRequest2.getInstance().cancelTag(activity);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /** A screen whose smallest side is 600 dp or more. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void setDragging(boolean isDragging) {
        dragging = isDragging;
    }

    public static boolean isDragging() {
        return dragging;
    }

    /** "zh-cn", "en-us" ...: the default locale's language and country in lower case. */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        return (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase(Locale.ENGLISH);
    }

    /** The number in the text, or 0 when it is none. */
    public static int parseInt(String text) {
        return StringUtils.getInteger(text, 0);
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date now() {
        return new Date();
    }

    /** The time from start to end as "0天0小时1分5秒". */
    public static String getDuration(Date end, Date start) {
        return Commons.TimeDifferent(end, start);
    }

    public static String getDurationText(Date end, Date start) {
        return getDuration(end, start);
    }

    public static String formatDuration(Date end, Date start) {
        return getDuration(end, start);
    }

    public static String timeDiff(Date end, Date start) {
        return getDuration(end, start);
    }

    /** The drawable resource drawn at width x height pixels (the selector rows' fold arrows). */
    public static Drawable getScaledDrawable(int resId, int width, int height) {
        Context context = HwFansApplication.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null || width <= 0 || height <= 0) {
            return drawable;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
