/*
 * Groups string key constants with three static time helpers: the current time in milliseconds, a
 * UTC timestamp string, and date formatting of a seconds-based timestamp through
 * ScreenUtils.formatDate. TID and TID_ALT share the value "tid", and IMAGE and IMAGE_LIST share
 * "image", so either name of a pair gives the same key.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils2 {

    // 后台返回数据key
    public static final String SETTINGS_NAME = "fans_my_setttings";
    public static final String NO_PICTURE_MODULE = "no_picture_module";

    public static final String POLL_LIST = "pollList";
    public static final String TOTAL_NUM = "totalnum";
    public static final String TID = "tid";
    public static final String SUBJECT = "subject";
    public static final String START_TIME = "starttime";
    public static final String END_TIME = "endtime";
    public static final String IMAGE = "image";

    public static final String IMAGE_LIST = "image";
    public static final String VOTERS = "voters";
    public static final String LARGE_IMAGE = "largeimg";

    public static final String STATUS = "status";
    public static final String ADDRESS = "addr";
    public static final String MESSAGE = "message";
    public static final String TID_ALT = "tid";


    /**
     * Epoch milliseconds from Calendar, widened to double; values of this size stay exact in a
     * double.
     */
    public static double getCurrentMillis() {
        return Calendar.getInstance().getTime().getTime();
    }

    public static String getUtcTimestamp (){
        Date date = new Date();
        // The pattern gives 14 characters from year down to second, in UTC whatever the device
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    public static String formatTimestamp(String updatetime, Context context, int layoutStyle) {
        long time = 0;
        try {
            // Input is seconds since the epoch, scaled to milliseconds; e.g. "1500" becomes
            // 1500000. A non-numeric or null string is logged and time stays 0, so the epoch
            // itself gets formatted.
            time = Long.valueOf(updatetime) * 1000;
        } catch (NumberFormatException e) {
            Logger5.e("UTC_TO_LocalTime NumberFormatException");
        }

        // Flags ask for a numeric date; layoutStyle passes through to ScreenUtils unchanged.
        return ScreenUtils.formatDate(time, context, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NUMERIC_DATE, layoutStyle);
    }
}
