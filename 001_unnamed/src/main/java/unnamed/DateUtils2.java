/*
 * Static helpers for timestamps in milliseconds or seconds: fixed-length durations built from one
 * another, month arithmetic on Calendar, SimpleDateFormat formatting, and relative "time ago"
 * labels. The durations chain up from getSecondMillis, so a month is a fixed 30 days and a year is
 * 360 days, not calendar lengths. Calendar.getInstance and SimpleDateFormat use the device's
 * default time zone and locale, so the same timestamp can format differently on different devices.
 * Several seconds-based variants multiply by 1000 and delegate to their millisecond counterparts.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    // tips: 时间戳的单位是毫秒（ms）

    public static long getSecondMillis() {
        // Base unit for every other duration in this class; changing it rescales all of them.
        return 1000L;
    }

    public static long getMinuteMillis() {
        // 60 × 1000 = 60,000 ms.
        return 60 * getSecondMillis();
    }

    public static long getHourMillis() {
        return 60 * getMinuteMillis();
    }

    public static long getDayMillis() {
        // 24 × 60 × 60,000 = 86,400,000 ms.
        return 24 * getHourMillis();
    }

    public static long getWeekMillis() {
        return 7 * getDayMillis();
    }

    public static long getMonthMillis() {
        // A fixed 30 days (2,592,000,000 ms), not the length of any actual month; addMonths and
        // formatRelativeSecondsChinese rely on it.
        return 30 * getDayMillis();
    }

    public static long getYearMillis() {
        // 12 × 30 days = 360 days (31,104,000,000 ms), five or six days short of a calendar year.
        return 12 * getMonthMillis();
    }

    /**
     * 格式化"yyyy.MM.dd"
     *
     * @param calendar
     * @return
     */
    public static String formatDotDate(Calendar calendar) {
        return formatCalendar(calendar, "yyyy.MM.dd");
    }

    /**
     * 在指定的时间上增加若干个月，返回毫秒数
     *
     * @param millis         毫秒为单位
     * @param monthInterval  间隔的月份数
     * @param approximateDay 为true时按每月30天计算
     * @return 返回指定间隔后的日期，毫秒数
     */
    public static long addOffsetMillis(long millis, int monthInterval, boolean approximateDay) {

        // The fields are read in the default time zone, so month and day boundaries follow local
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        return getMonthOffsetMillis(calendar, monthInterval, approximateDay);
    }

    public static long addMonthsMillis(Calendar calendar, int monthInterval) {
        // Uses the 30-day approximation whatever the calendar's actual month lengths are.
        return addMonths(calendar.getTimeInMillis(), monthInterval);
    }

    /**
     * 在指定的时间上增加若干个月，返回毫秒数
     *
     * @param monthInterval  间隔的月份数
     * @param approximateDay 为true时按每月30天计算
     * @return 返回指定间隔后的日期，毫秒数
     */
    public static long getMonthOffsetMillis(Calendar calendar, int monthInterval, boolean approximateDay) {


        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // For a Gregorian calendar these are 11 and 0, so the span (maxMonth - minMonth + 1) used
        // below is 12.
        int maxMonth = calendar.getActualMaximum(Calendar.MONTH);
        int minMonth = calendar.getActualMinimum(Calendar.MONTH);

        long date;

        if (approximateDay) {
            // 要求不精确，直接加
            date = calendar.getTimeInMillis() + getDayMillis() * monthInterval * 30;
        } else {
            int newMonthInterval = month + monthInterval;
            // 如果超出了月份，则增加年份
            if (newMonthInterval > maxMonth) {
                // Example: November (month 10) plus 3 gives 13, so the year goes up by 13 / 12 = 1
                // and the month becomes 13 % 12 = 1 (February). A negative interval skips this
                // branch and is left to the calendar's lenient normalisation in set().
                year += newMonthInterval / (maxMonth - minMonth + 1);
                newMonthInterval = newMonthInterval % (maxMonth - minMonth + 1);
            }

            Calendar atDate = (Calendar) calendar.clone();
            // The day is set to 1 first so that getActualMaximum reports the target month's
            // length; keeping the original day 31 could roll into the following month.
            atDate.set(year, newMonthInterval, 1); //从当月第一天开始
            int maxDay = atDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Example: 31 January plus one month clamps to 28 February, or 29 in a leap year.
            int dateFieldVal = day > maxDay ? maxDay : day; //如果当前月份没有这么多天，取当前月份最后一天
            atDate.set(Calendar.DATE, dateFieldVal);

            // atDate starts as a copy of the input, so the result carries the input's time of
            // day.
            date = atDate.getTimeInMillis();
        }

        return date;
    }

    /**
     * 格式化时间
     *
     * @param date
     * @return
     */
    public static String formatCalendar(Calendar date, String format) {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date.getTime());
    }

    /**
     * 获取当前时间毫秒数
     *
     * @return
     */
    public static long getCurrentMillis() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * 指定时间增加月份（按每月30天计算）
     *
     * @param datetime    设置参数时间
     * @param monthNumber 需要增加的月份
     * @return
     */
    public static long addMonths(long datetime, int monthNumber) {

        // Example: addMonths(0, 2) = 5,184,000,000; a negative monthNumber moves backwards.
        return datetime + getMonthMillis() * monthNumber;
    }

    /**
     * 指定月份加一个固定期限，将过期时间设置为之后某月的某一天
     *
     * @param basedDatetime 基准时间戳
     * @param monthPeriod   过期时间几个月之后
     * @param dayOfMonth    过期时间在过期月的具体哪一日，最大为28
     * @return
     */
    public static long getDateAfterMonths(long basedDatetime, final int monthPeriod,
                                          int dayOfMonth) {
        // Capping at 28 keeps the day valid in every month, so 31 becomes 28. Values below 1 are
        // not capped and go through the calendar's lenient normalisation.
        if (dayOfMonth > 28) {
            dayOfMonth = 28;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(basedDatetime);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        int maxMonth = calendar.getActualMaximum(calendar.MONTH);
        int minMonth = calendar.getActualMinimum(calendar.MONTH);

        int newMonth = month + monthPeriod;

        if (newMonth > maxMonth) {

            // Example: October (9) plus 5 gives 14, so the year goes up by one and the month
            // becomes 2 (March).
            year += newMonth / (maxMonth - minMonth + 1);
            newMonth = newMonth % (maxMonth - minMonth + 1);
        }

        Calendar atDate = (Calendar) calendar.clone();
        // The time of day comes from the base timestamp, as in getMonthOffsetMillis.
        atDate.set(year, newMonth, dayOfMonth);

        return atDate.getTimeInMillis();
    }

    /**
     * 格式化"yyyy年MM月dd日"
     *
     * @param calendar
     * @return
     */
    public static String formatChineseCalendar(Calendar calendar) {
        return formatCalendar(calendar, "yyyy年MM月dd日");
    }

    /**
     * 毫秒格式化时间
     *
     * @param millis 毫秒值
     * @param format
     * @return
     */
    public static String formatMillis(long millis, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 格式化"yyyyMMddHHmmss"格式时间
     *
     * @param calendar
     * @return
     */
    public static String formatCompact(Calendar calendar) {
        return formatCalendar(calendar, "yyyyMMddHHmmss");
    }

    /**
     * 跟当前时间对比，返回美化后的时间
     *
     * @param fromTimeMillis 对比的开始时间
     * @return
     */
    public static String formatRelativeShort(long fromTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();

        // A timestamp in the future gives a negative offset and takes the first branch.
        long offset = currentTimeMillis - fromTimeMillis;

        if (offset < getMinuteMillis()) {
            return "刚刚";
        } else if (offset < getHourMillis()) {
            // Integer division truncates, so 119 seconds gives 1 minute.
            return offset / getMinuteMillis() + "分钟前";
        } else if (offset < getDayMillis()) {
            return offset / getHourMillis() + "小时前";
        } else if (offset < getWeekMillis()) {
            return offset / getDayMillis() + "天前";
        } else {
            // At 7 days or more, the label becomes an absolute date and time.
            return formatMillis(fromTimeMillis, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 跟当前时间对比，返回美化后的时间，中文版
     *
     * @param fromTimeMillis 对比的开始时间
     * @return
     */
    public static String formatRelativeFull(long fromTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();

        long offset = currentTimeMillis - fromTimeMillis;

        if (offset < getMinuteMillis()) {
            return "刚刚";
        } else if (offset < getHourMillis()) {
            return offset / getMinuteMillis() + "分钟前";
        } else if (offset < getDayMillis()) {
            return offset / getHourMillis() + "小时前";
        } else if (offset < getWeekMillis()) {
            return offset / getDayMillis() + "天前";
        } else {
            // The thresholds are the same as in formatRelativeShort; only the format of the
            // absolute date differs.
            return formatMillis(fromTimeMillis, "yyyy年MM月dd日 HH:mm");
        }
    }

    /**
     * 跟当前时间对比，返回美化后的时间
     *
     * @param fromTimeSeconds 对比的开始时间 毫秒
     * @return
     */
    public static String formatSecondsRelative(long fromTimeSeconds) {

        // Despite the parameter name, the input is treated as milliseconds: dividing by 1000 and
        // letting formatSecondsAgo multiply back truncates it to whole seconds, so 12,345 becomes
        // 12,000.
        long fromTimeMillis = fromTimeSeconds / 1000;

        return formatSecondsAgo(fromTimeMillis);
    }

    /**
     * 跟当前时间对比，返回美化后的时间
     *
     * @param fromTimeSeconds 对比的开始时间 毫秒
     * @return
     */
    public static String formatSecondsRelativeShort(long fromTimeSeconds) {

        // Same body as formatSecondsRelative.
        long fromTimeMillis = fromTimeSeconds / 1000;

        return formatSecondsAgo(fromTimeMillis);
    }

    /**
     * 跟当前时间对比，返回美化后的时间，中文版
     *
     * @param fromTimeSeconds 对比的开始时间 到1970年的秒数
     * @return
     */
    public static String formatRelativeSecondsChinese(long fromTimeSeconds) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();

        // The input is seconds since the epoch and is scaled to milliseconds here.
        long offset = currentTimeMillis - fromTimeSeconds * 1000;

        if (offset < getMinuteMillis()) {
            return "刚刚";
        } else if (offset < getHourMillis()) {
            int minute = (int) (offset / getMinuteMillis());
            return minute + "分钟前";
        } else if (offset < getDayMillis()) {
            int hours = (int) (offset / getHourMillis());
            return hours + "小时前";
        } else if (offset < getMonthMillis()) {
            int days = (int) (offset / getDayMillis());
            return days + "天前";
        } else {
            // Past a month, only the date is shown, with no time.
            return formatMillis(fromTimeSeconds * 1000, "yyyy年MM月dd日");
        }
    }

    /**
     * 跟当前时间对比，返回美化后的时间
     *
     * @param fromTimeMillis 对比的开始时间 秒
     * @return
     */
    public static String formatSecondsAgo(long fromTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        // Despite its name, fromTimeMillis holds seconds, which are scaled to milliseconds here.
        long fromTimeMiliSeconds = fromTimeMillis * 1000;

        long offset = currentTimeMillis - fromTimeMiliSeconds;

        if (offset < getMinuteMillis()) {
            return "刚刚";
        } else if (offset < getHourMillis()) {
            return offset / getMinuteMillis() + "分钟前";
        } else if (offset < getDayMillis()) {
            return offset / getHourMillis() + "小时前";
        } else if (offset < getWeekMillis()) {
            return offset / getDayMillis() + "天前";
        } else {
            return formatMillis(fromTimeMiliSeconds, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 给定时间（秒），返回一天中的小时和分钟数 返回值，int数组，0为小时，1为分钟
     *
     * @param millis 秒
     * @return
     */
    public static int[] getHourMinuteFromSeconds(long millis) {

        long milliSeconds = millis * 1000;
        return getHourMinute(milliSeconds);
    }

    /**
     * 给定时间（毫秒），返回一天中的小时和分钟数 返回值，int数组，0为小时，1为分钟
     *
     * @param millis
     * @return
     */
    public static int[] getHourMinute(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int[] result = new int[2];

        // HOUR_OF_DAY runs from 0 to 23 in the default time zone, so 13:05 gives {13, 5}.
        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int minute = calendar.get(calendar.MINUTE);

        result[0] = hour;
        result[1] = minute;

        return result;
    }

    /**
     * 获取当前时间的秒数
     *
     * @return
     */
    public static long getCurrentSeconds() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        // Integer division drops the sub-second part.
        return currentTimeMillis / 1000;
    }

    /**
     * 将所给时间向下取整到小时
     *
     * @param millis 毫秒
     * @return
     */
    public static long floorToHour(long millis) {
        long hour = getHourMillis();

        // Example: 5,430,000 gives 5,400,000. The floor is measured from the epoch, so in time
        // zones offset by a non-whole number of hours it does not fall on a local hour.
        return millis / hour * hour;
    }

    /**
     * 获得遥遥无期的日期
     *
     * @return
     */
    public static long getFarFutureSeconds() {

        Calendar calendar = Calendar.getInstance();
        // With the default lenient calendar, day 0 of January 2100 resolves to 31 December 2099,
        // 23:59:59 local time. The current millisecond field survives set(), but the division by
        // 1000 drops it.
        calendar.set(2100, Calendar.JANUARY, 0, 23, 59, 59);

        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 将所给时间向下取整到小时，返回秒数
     *
     * @param millis 毫秒
     * @return
     */
    public static long floorToHourSeconds(long millis) {

        long hour = getHourMillis();
        // The same flooring as floorToHour, then converted to seconds.
        return millis / hour * hour / 1000;
    }

    /**
     * 格式化时间"yyyy-MM-dd HH:mm"
     *
     * @param millis
     * @return
     */
    public static String formatMinute(long millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 格式化时间"yyyy-MM-dd HH:mm"
     *
     * @param seconds
     * @return
     */
    public static String formatSecondsMinute(long seconds) {
        // Seconds are scaled to milliseconds before formatting.
        return formatMinute(seconds * 1000);
    }

    /**
     * 格式化"yyyy.MM.dd"
     *
     * @param millis
     * @return
     */
    public static String formatDotDateMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatCalendar(calendar, "yyyy.MM.dd");
    }

    /**
     * 格式化"yyyy年MM月dd日"
     *
     * @param millis
     * @return
     */
    public static String formatChineseDateMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatCalendar(calendar, "yyyy年MM月dd日");
    }

    /**
     * 格式化"yyyy年MM月dd日"
     *
     * @param seconds seconds
     * @return
     */
    public static String formatChineseDateSeconds(long seconds) {
        // Seconds are scaled to milliseconds before formatting.
        return formatChineseDateMillis(seconds * 1000);
    }

    /**
     * 格式化"yyyy.MM.dd"
     *
     * @param seconds
     * @return
     */
    public static String formatDotDateSeconds(long seconds) {
        // Seconds are scaled to milliseconds before formatting.
        return formatDotDateMillis(seconds * 1000);
    }

    /**
     * 格式化"yyyyMMddHHmmss"格式时间
     *
     * @param millis 毫秒,而不是秒
     * @return
     */
    public static String formatCompactMillis(long millis) {

        return formatMillis(millis, "yyyyMMddHHmmss");
    }


    /** The current time in milliseconds, stored with saved rows. */
    public static long getTimeStamp() {
        // The same value as getCurrentMillis.
        return getCurrentMillis();
    }

    /** Two taps closer together than this (ms) count as one. */
    public static long getMinClickInterval() {
        // One second, 1000 ms.
        return getSecondMillis();
    }
}
