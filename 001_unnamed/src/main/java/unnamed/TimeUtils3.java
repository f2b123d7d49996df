/*
 * Converts between compact yyyyMMddHHmmss timestamps, epoch milliseconds and display strings,
 * moving between UTC and the device's default zone, and measures gaps between two compact
 * timestamps in calendar units. Each method builds its own SimpleDateFormat or Calendar per call,
 * so no formatter instance is shared. The only shared state is the static timeZone string, which
 * is set when the class loads and by setTimeZone. Most parsers use Locale.US, so ASCII digits and
 * English names are read whatever the device locale is, while several formatters use the default
 * locale. Parse failures are caught, logged through AppLogger and answered with sentinel values
 * such as null, an empty string, 0, -1 or Long.MIN_VALUE.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils3 {
    public static final String DATE_TIME_FORMAT_MINUTES = "yyyyMMddHHmm";
    public static final String DATE_TIME_FORMAT_SECONDS = "yyyyMMddHHmmss";
    public static final String DATE_FORMAT_DAY = "yyyyMMdd";
    public static final String TAG = "TimeUtils";
    public static final String TIME_FORMAT_HOUR_MINUTE = "HH:mm";
    public static final String SLASH_DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
    public static final String DASH_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DOT_DATE_FORMAT = "yyyy.MM.dd";
    public static final String SHORT_MONTH_DAY_FORMAT = "M/d";
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    public static final long MILLIS_PER_HOUR = 60 * 60 * 1000L;
    public static final long MILLIS_PER_MINUTE = 60 * 1000L;
    /**
     * The int product 30*24*60*60 is 2,592,000 and is widened before the final multiply by 1000L,
     * giving 2,592,000,000 without int overflow.
     */
    public static final long MILLIS_PER_30_DAYS = 30 * 24 * 60 * 60 * 1000L;
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Also serves as minutes per hour in the duration formatters, since both ratios are 60.
     */
    public static final int SECONDS_PER_MINUTE = 60;
    /**
     * Zone ID string, set to the default zone's ID when the class loads and replaced only through
     * setTimeZone; getTimezone returns it.
     */
    public static String timeZone;

    static {
        timeZone = TimeZone.getDefault().getID();
    }

    /**
     * Reads a compact timestamp as UTC and writes the same instant in the default zone, e.g.
     * 12:00:00 UTC comes back as 20:00:00 in a UTC+8 zone; empty input or text the UTC parser
     * rejects gives null.
     */
    public static String utcToLocalTime(String timestamp) {
        if (CipherNames.isEmpty(timestamp)) {
            return null;
        }

        Date date = null;
        {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS, Locale.US);
            // The parser must be UTC so the digits are taken as a UTC wall time; without it they
            // would be read as local time and no shift would happen.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                date = sdf.parse(timestamp);
            } catch (ParseException e) {
                AppLogger.logWarn("TimeUtils utcToLocal error", e.getMessage());
            }
        }

        {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS, Locale.US);
            sdf.setTimeZone(TimeZone.getDefault());

            String localTime = "";
            if (date != null) {
                localTime = sdf.format(date.getTime());
                return localTime;

            } else {
                return null;
            }
        }


    }

    /**
     * Splits the duration by repeated division, dropping leftover milliseconds; 3,725,000 ms gives
     * 1 h, 2 min and 5 s for the "%02d:%02d:%02d" pattern, and hours are not wrapped, so 100 hours
     * stays 100.
     */
    public static String formatDurationHms(long durationInMillis) {
        // Integer division truncates toward zero, so a negative duration yields negative
        // components.
        long durational = durationInMillis;
        durational /= MILLIS_PER_SECOND;
        long seconds = durational % SECONDS_PER_MINUTE;
        durational /= SECONDS_PER_MINUTE;
        long minutes = durational % SECONDS_PER_MINUTE;
        durational /= SECONDS_PER_MINUTE;
        long hours = durational;
        return CipherNames.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Formats a millisecond duration as minutes:seconds.
     *
     * @param durationInMillis The duration in milliseconds to format.
     * @return A string containing minutes and seconds as "mm:ss".
     */
    public static String formatDurationMs(long durationInMillis) {
        // Same breakdown as formatDurationHms, but minutes are taken modulo 60 and hours are
        // discarded, so 3,725,000 ms yields 2 min 5 s and the hour is lost.
        long durational = durationInMillis;
        durational /= MILLIS_PER_SECOND;
        long seconds = durational % SECONDS_PER_MINUTE;
        durational /= SECONDS_PER_MINUTE;
        long minutes = durational % SECONDS_PER_MINUTE;
        return CipherNames.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Formats as hh:mm:ss, then swaps the ASCII digits for the default locale's digits through
     * localizeDigits.
     */
    public static String formatDurationHmsLocalized(long durationInMillis) {
        String localestring = formatDurationHms(durationInMillis);
        return localizeDigits(localestring);
    }

    /**
     * @param afterYears the years that are after current date
     */
    public static String getDateAfterYears(int afterYears) {
        // 将日期格式转换为yyyyMMddHHmmss格式
        String pattern = "yyyyMMddHHmmss";
        // Moves the current local time by afterYears (a negative value goes back) and formats it
        // as 14 digits in the default zone; Calendar.add clamps a leap day to the month's last day
        // in a non-leap target year.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, afterYears);

        return sdf.format(calendar.getTime());
    }

    /**
     * Returns null when afterHours is 0; otherwise shifts the current time by afterHours hours and
     * formats it as yyyy/MM/dd HH:mm in the default zone.
     */
    public static String getTimeAfterHours(int afterHours) {
        if (afterHours == 0) {
            return null;
        }
        // 将日期格式转换为yyyy/mm/dd hh:mm格式
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        // HOUR is the 12-hour field (0-11), and the lenient Calendar carries overflow into AM/PM
        // and the date: at 10 PM with afterHours 5 it is set to 15, which resolves to 03:00 the
        // next day.
        int hours = calendar.get(Calendar.HOUR);
        calendar.set(Calendar.HOUR, (hours + afterHours));
        // The first 16 characters of the slash pattern are yyyy/MM/dd HH:mm, so seconds are
        // dropped.
        SimpleDateFormat sdf = new SimpleDateFormat(SLASH_DATE_TIME_FORMAT.substring(0, 16), Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * Reads inputTime as epoch milliseconds through LongParser, passing the current time as its
     * second argument, then formats that instant in UTC via formatUtcTime.
     */
    public static String formatTimestampString(String inputTime, String format) {
        long timestamp = LongParser.parseLong(inputTime, System.currentTimeMillis());
        return formatUtcTime(timestamp, format);
    }

    /**
     * When utcToLocalTime rejects the timestamp it returns null, and convertTimeStyle treats null
     * as empty, so the result is an empty string rather than null.
     */
    public static String utcToLocalFormatted(String timestamp, String format) {
        if (CipherNames.isEmpty(timestamp) || CipherNames.isEmpty(format)) {
            return "";
        }

        String utcTime = utcToLocalTime(timestamp);
        String beyTime = convertTimeStyle(utcTime, DATE_TIME_FORMAT_SECONDS, format);
        return beyTime;
    }

    /**
     * Formats in the default zone with US symbols; a null pattern is logged and yields null before
     * any formatter is built.
     */
    public static String formatDate(Date date, String format) {
        if (format == null) {
            AppLogger.logError("TimeUtils", "Invalid type,please check");
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);
    }

    /**
     * Counts calendar days by moving both times to local midnight, so 23:59 on one day and 00:01
     * the next differ by 1; the result is negative when end precedes start, and Long.MIN_VALUE
     * marks empty or unparseable input.
     */
    public static long getDiffDays(String endTime, String startTime) {
        if (CipherNames.isEmpty(endTime) || CipherNames.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }

        // No locale or zone is given, so the default locale and the default zone apply to parsing.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS);

        Date endDate;
        Date startDate;
        try {
            endDate = dateFormat.parse(endTime);
            startDate = dateFormat.parse(startTime);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            endCal.set(Calendar.HOUR_OF_DAY, 0);
            endCal.set(Calendar.MINUTE, 0);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);

            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            // Rounding instead of truncating absorbs daylight-saving shifts: two midnights across
            // a change are 23 or 25 hours apart, giving 0.958 or 1.042 days, and both round to 1.
            long days = Math.round((double) (endCal.getTime().getTime() - startCal.getTime().getTime()) / MILLIS_PER_DAY);
            AppLogger.logDebugExternal(TAG, "getDiffDays endTime:" + endTime + ",startTime:" + startTime);
            AppLogger.logDebugExternal(TAG, "getDiffDays days:" + days);
            return days;
        } catch (ParseException e) {
            AppLogger.logError(TAG, "getDiffDays parse error ");
            return Long.MIN_VALUE;
        }

    }

    /**
     * Like formatDate but with the default locale, so month and day names follow the device
     * language.
     */
    public static String formatDateLocale(Date date, String format) {
        if (format == null) {
            AppLogger.logError("TimeUtils", "Invalid type,please check");
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Truncates both times to the start of their hour before subtracting, so 10:59 to 11:00 counts
     * as 1 and 10:01 to 10:59 as 0; the same Long.MIN_VALUE sentinel applies.
     */
    public static long getDiffHours(String endTime, String startTime) {
        if (CipherNames.isEmpty(endTime) || CipherNames.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS);

        Date endDate;
        Date startDate;
        try {
            endDate = dateFormat.parse(endTime);
            startDate = dateFormat.parse(startTime);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            endCal.set(Calendar.MINUTE, 0);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);

            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            long days = (endCal.getTime().getTime() - startCal.getTime().getTime()) / MILLIS_PER_HOUR;
            AppLogger.logDebugExternal(TAG, "getDiffDays endTime:" + endTime + ",startTime:" + startTime);
            AppLogger.logDebugExternal(TAG, "getDiffDays days:" + days);
            return days;
        } catch (ParseException e) {
            AppLogger.logError(TAG, "getDiffDays parse error ");
            return Long.MIN_VALUE;
        }
    }

    /**
     * Zeroes seconds and milliseconds on both sides, so the result counts minute boundaries
     * crossed: 10:00:59 to 10:01:00 gives 1, while 10:00:00 to 10:00:59 gives 0.
     */
    public static long getDiffMinutes(String endTime, String startTime) {
        if (CipherNames.isEmpty(endTime) || CipherNames.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS);

        Date endDate;
        Date startDate;
        try {
            endDate = dateFormat.parse(endTime);
            startDate = dateFormat.parse(startTime);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);

            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            long days = (endCal.getTime().getTime() - startCal.getTime().getTime()) / (MILLIS_PER_MINUTE);
            AppLogger.logDebugExternal(TAG, "getDiffDays endTime:" + endTime + ",startTime:" + startTime);
            AppLogger.logDebugExternal(TAG, "getDiffDays days:" + days);
            return days;
        } catch (ParseException e) {
            AppLogger.logError(TAG, "getDiffDays parse error ");
            return Long.MIN_VALUE;
        }

    }

    /**
     * Counts whole calendar months from the year and month fields alone, ignoring day and time,
     * with the same Long.MIN_VALUE sentinel for empty or unparseable input.
     */
    public static long getDiffMonths(String endTime, String startTime) {
        if (CipherNames.isEmpty(endTime) || CipherNames.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS);

        Date endDate;
        Date startDate;
        try {
            endDate = dateFormat.parse(endTime);
            startDate = dateFormat.parse(startTime);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            // Day 0 is normalized by the lenient Calendar to the last day of the previous month,
            // so the day within the month is ignored. The months are then counted from the year and
            // month fields.
            endCal.set(Calendar.DAY_OF_MONTH, 0);
            endCal.set(Calendar.HOUR_OF_DAY, 0);
            endCal.set(Calendar.MINUTE, 0);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);

            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.DAY_OF_MONTH, 0);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            // Day 0 shifts both sides back one month, so the gap is unchanged: end in March and
            // start in the previous November become February (1) and October (9), giving 1*12 + 1
            // - 9 = 4.
            long days = (endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * 12L
                    + endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH);
            AppLogger.logDebugExternal(TAG, "getDiffDays endTime:" + endTime + ",startTime:" + startTime);
            AppLogger.logDebugExternal(TAG, "getDiffDays days:" + days);
            return days;
        } catch (ParseException e) {
            AppLogger.logError(TAG, "getDiffDays parse error ");
            return Long.MIN_VALUE;
        }

    }

    /**
     * DateFormat.format(Object) takes the boxed long as epoch milliseconds; the default locale and
     * zone apply.
     */
    public static String formatMillisLocale(long millis, String format) {
        if (format == null) {
            AppLogger.logError("TimeUtils", "Invalid type,please check");
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(millis);
    }

    /**
     * Parses in the default zone with US symbols; null arguments give 0 and unparseable text gives
     * -1, and any characters after the matched prefix are ignored by SimpleDateFormat.parse.
     */
    public static long parseTimeToMillis(String time, String format) {
        if (time == null || format == null) {
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        long msTime;
        try {
            Date dateTime = sdf.parse(time);
            msTime = dateTime.getTime();
        } catch (ParseException e) {
            AppLogger.logDebugExternal(TAG, "parseLongTime error, time = " + time + ", format = " + format);
            return -1;
        }
        return msTime;
    }

    /**
     * Formats an epoch-millisecond instant as UTC wall time with the default locale; a null
     * pattern is logged and returns null.
     */
    public static String formatUtcTime(long time, String format) {
        if (format == null) {
            AppLogger.logError("TimeUtils", "Invalid type,please check");
            return null;
        }
        Date curDate = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(curDate.getTime());
    }

    /**
     * Reads utcTime as a UTC wall time; empty arguments give 0 and a parse failure gives -1, both
     * logged.
     */
    public static long parseUtcTimeToMillis(String utcTime, String format) {
        if (CipherNames.isEmpty(utcTime) || CipherNames.isEmpty(format)) {
            AppLogger.logWarn(TAG, "parseUTCTimeToLong param error, time = " + utcTime + ", format = " + format);
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        long msTime;
        try {
            Date dateTime = sdf.parse(utcTime);
            msTime = dateTime.getTime();
        } catch (ParseException e) {
            AppLogger.logError(TAG, "parseUTCTimeToLong error, time = " + utcTime + ", format = " + format);
            return -1;
        }
        return msTime;
    }

    /**
     * for US time only
     *
     * @param millis time value
     * @param format time format
     * @return the formatted time string
     */
    public static String formatTimeByUS(long millis, String format) {
        if (format == null) {
            AppLogger.logError("TimeUtils", "Invalid type,please check");
            return null;
        }

        // The default zone still applies, so the US locale fixes only symbols such as digits and
        // month names, not the clock.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(millis);
    }


    /**
     * Moves the parsed date by intDays whole days and reformats it with the same pattern, so day
     * 31 of a 31-day month plus 1 becomes day 01 of the next month; empty input or a parse failure
     * returns an empty string.
     */
    public static String addDays(String source, String strFormat, int intDays) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(strFormat)) {
            AppLogger.logWarn(TAG, "addDay but input is empty!");
            return "";
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
            Date date = sdf.parse(source);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, intDays);
            String result = sdf.format(calendar.getTime());
            AppLogger.logInfo(TAG, "addDay end result:" + result);
            return result;
        } catch (ParseException e) {
            AppLogger.logError(TAG, "parseDate get error! baseDate:" + source + " format:" + strFormat);
        }
        return "";
    }

    public static String getTimezone() {
        return timeZone;
    }

    /**
     * True when timeMillis falls on the same yyyyMMdd day as now; both sides are formatted in the
     * default zone, so the check follows local midnight.
     */
    public static boolean isToday(long timeMillis) {
        String currentTimeString = formatCurrentTimeUs(DATE_FORMAT_DAY);
        String compareTimeString = formatTimeByUS(timeMillis, DATE_FORMAT_DAY);
        AppLogger.logInfo(TAG, "check current time and hasshowtime is same day," + " currentTime is : " + currentTimeString + ", compareTimeString :" + compareTimeString);

        if (currentTimeString.equals(compareTimeString)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Parses time with the given pattern and renders a numeric date with the year, adding 24-hour
     * time when localEnv is true; empty input or a parse failure returns an empty string.
     */
    public static String formatToLocaleTime(String time, String pattern, boolean localEnv) {
        if (TextUtils.isEmpty(time)) {
            AppLogger.logWarn(TAG, "format2LocaleTime: time is empty!");
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        String localeTime = "";
        try {
            Date date = sdf.parse(time);
            int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE;
            if (localEnv) {
                flags |= DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR;
            }

            localeTime = DateUtils.formatDateTime(ContextHolder.getContext(), date.getTime(), flags);
        } catch (ParseException e) {
            AppLogger.logError(TAG, "Parse " + time + " error");
        }
        return localeTime;
    }

    /**
     * Current instant as 14 digits in UTC; unlike the parsers it uses the default locale.
     */
    public static String getCurrentUtcTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(currentTime);
    }

    /**
     * get local current date in yyyyMMdd format
     */
    public static String getCurrentDate() {
        // Goes through formatTimeByUS, so the local date is written with US digits.
        long currentTime = System.currentTimeMillis();
        return formatTimeByUS(currentTime, DATE_FORMAT_DAY);
    }


    /**
     * Converts a UTC compact timestamp to local yyyy/MM/dd HH:mm:ss; a failure at any step ends as
     * an empty string.
     */
    public static String utcToDisplayString(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }

        String localeTimeStr = utcToLocalTime(timestamp);
        String beyTime = convertTimeStyle(localeTimeStr, DATE_TIME_FORMAT_SECONDS, SLASH_DATE_TIME_FORMAT);
        return beyTime;
    }


    // format accoring to param
    public static String formatCurrentTime(String format) {
        // Uses the default locale and zone, unlike formatCurrentTimeUs, which fixes US symbols.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(System.currentTimeMillis());
    }

    public static String formatCurrentTimeUs(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(System.currentTimeMillis());

    }

    /**
     * Returns a new US-locale formatter on each call, or null for a null pattern; SimpleDateFormat
     * is not thread-safe, so each caller keeps its own instance.
     */
    public static SimpleDateFormat createDateFormat(String format) {
        if (format == null) {
            AppLogger.logError("TimeUtils", "Invalid type,please check");
            return null;
        }
        return new SimpleDateFormat(format, Locale.US);
    }

    public static String convertTimeStyleUs(String time, String sourcePattern, String targetPattern) {
        return convertTimeStyle(time, sourcePattern, targetPattern, Locale.US);
    }


    /**
     * Reads a UTC compact timestamp, steps back one calendar day and returns the local date as
     * yyyy-MM-dd; null or unparseable input returns an empty string.
     */
    public static String getSpecifiedDayBefore(String specifiedTime) {
        if (specifiedTime == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS, Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(specifiedTime);
        } catch (ParseException e) {
            AppLogger.logError(TAG, "getSpecifiedDayBefore parse error");
            return "";
        }
        // Parsing is in UTC but the Calendar and the output use the default zone, so 00:30 UTC in
        // a UTC+8 zone becomes 08:30 local, and the local day before that is returned.
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // On the 1st this sets day 0, which the lenient Calendar rolls to the last day of the
        // previous month.
        c.set(Calendar.DATE, day - 1);

        // The first 10 characters of the dash pattern are yyyy-MM-dd, so the time is dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE_TIME_FORMAT.substring(0, 10), Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(c.getTime());
    }

    /**
     * The source is parsed with US symbols and the result is formatted with the default locale.
     */
    public static String convertTimeStyle(String time, String sourcePattern, String targetPattern) {
        return convertTimeStyle(time, sourcePattern, targetPattern, Locale.getDefault());
    }

    /**
     * for transaltion time
     */
    public static String localizeDigits(String time) {
        if (time == null) {
            AppLogger.logError(TAG, "Invalid time value,please check");
            return null;
        }
// 0-9
        java.text.NumberFormat numberFormat = java.text.NumberFormat.getIntegerInstance();
        numberFormat.setGroupingUsed(false); /* not needed for digits */

        // Formatting 0 yields the locale's zero digit; an ASCII '0' means no rewrite is needed and
        // the input comes back unchanged.
        char zeroDigit = numberFormat.format(0).charAt(0);
// ASCII 范围0-9
        if (zeroDigit == '0') {
            return time;
        }

        int length = time.length();
        StringBuilder builder = new StringBuilder(length);

        // Distance from ASCII '0' to the locale's zero; if that zero is U+0660, '5' becomes
        // U+0665, while non-digits such as ':' pass through untouched.
        int offset = zeroDigit - '0';

        for (int i = 0; i < length; i++) {
            char ch = time.charAt(i);
            if (ch >= '0' && ch <= '9') {
                ch += offset;
            }
            builder.append(ch);
        }

        return builder.toString();
    }


    /**
     * @param timestamp Local timestamp
     */
    public static String localToUtcTime(String timestamp) {
        // Does the reverse of utcToLocalTime: reads the text as default-zone wall time and writes
        // the same instant in UTC; empty or unparseable input gives null.
        if (CipherNames.isEmpty(timestamp)) {
            return null;
        }

        Date date = null;
        {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS, Locale.US);
            sdf.setTimeZone(TimeZone.getDefault());

            try {
                date = sdf.parse(timestamp);
            } catch (ParseException e) {
                AppLogger.logWarn("TimeUtils utcToLocal error", e.getMessage());
            }
        }

        {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_SECONDS, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            String local = "";
            if (date != null) {
                local = sdf.format(date.getTime());
                return local;

            } else {
                return null;
            }
        }

    }


    /**
     * Parses with the 14-digit pattern in the default zone, using parseTimeToMillis's 0 and -1
     * sentinels.
     */
    public static long parseCompactTimeToMillis(String time) {
        return parseTimeToMillis(time, DATE_TIME_FORMAT_SECONDS);
    }

    /**
     * UTC counterpart of parseCompactTimeToMillis, returning 0 for empty input and -1 for
     * unparseable input.
     */
    public static long parseCompactUtcTimeToMillis(String utcTime) {
        return parseUtcTimeToMillis(utcTime, DATE_TIME_FORMAT_SECONDS);
    }

    /**
     * Accepts curZone as is when it contains "GMT", or when it exactly matches one of TimeZone's
     * available IDs; empty or unmatched values fall back to the default zone's ID.
     */
    public static void setTimeZone(String curZone) {
        if (TextUtils.isEmpty(curZone)) {
            timeZone = TimeZone.getDefault().getID();
            return;
        }

        if (curZone.contains("GMT")) {
            timeZone = curZone;
            return;
        }

        String[] ids = TimeZone.getAvailableIDs();
        for (String id : ids) {
            if (curZone.equals(id)) {
                timeZone = curZone;
                return;
            }
        }

        timeZone = TimeZone.getDefault().getID();
    }

    /**
     * Parses with US symbols and reformats with targetLocale; both formatters use the default
     * zone, so the wall time is relabelled, not shifted, and empty input or a parse failure
     * returns an empty string.
     */
    public static String convertTimeStyle(String time, String sourcePattern, String targetPattern, Locale targetLocale) {
        if (TextUtils.isEmpty(time)) {
            AppLogger.logWarn(TAG, "format2OtherTimeStyle: time is empty!");
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern, Locale.US);

        String beyTime = "";
        try {
            Date date = sdf.parse(time);
            beyTime = new SimpleDateFormat(targetPattern, targetLocale).format(date);
        } catch (ParseException e) {
            AppLogger.logError(TAG, "Parse " + time + " error");
        }
        return beyTime;
    }
}
