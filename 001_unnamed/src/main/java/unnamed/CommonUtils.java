/*
 * Small static helpers: a shallow map copy, a call-stack check, date and duration formatting,
 * string truncation, and a process-wide auto-scroll flag.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class CommonUtils {
  /**
   * This is a shallow copy, and a null map gives null rather than an empty map.
   */
  public static HashMap<String, String> copyMap(Map<String, String> params) {
    return params != null ? new HashMap<String, String>(params) : null;
  }

  /**
   * Walks the current thread's frames and returns true at the first frame whose method name equals
   * method and whose class loads by name and is parentCls or a subtype of it. Only names are
   * matched, so any overload counts, and a null parentCls always yields false.
   */
  public static boolean isCalledFrom(Class<?> parentCls, String method) {
    StackTraceElement[] regs = Thread.currentThread().getStackTrace();

    boolean result = false;
    for (int i = 0; i < regs.length; i++) {
      StackTraceElement element = regs[i];
      String mtName = element.getMethodName();

      if (TextUtils.isEmpty(mtName)) {
        continue;
      }

      if (parentCls == null) {
        continue;
      }

      if (!mtName.equals(method)) {
        continue;
      }

      String callerCls = element.getClassName();
      Class<?> cls = null;
      try {
        cls = Class.forName(callerCls);
      } catch (Throwable e) {
        // ignore it
      }

      if (cls != null) {
        if (parentCls.isAssignableFrom(cls)) {
          result = true;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Gives the day in UTC+8; for example, time 0 gives 19700101, because the epoch falls at 08:00
   * there.
   */
  public static String formatDate(long time) {
    Date date = new Date(time);
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    return format.format(date);
  }

  /**
   * Null or empty input gives "". For example, ("abcdef", 3) gives "abc", and a negative len makes
   * substring throw.
   */
  public static String truncate(String input, int len) {
    if (TextUtils.isEmpty(input)) {
      input = "";
    }

    if (input.length() > len) {
      input = input.substring(0, len);
    }
    return input;
  }

  /** Whether the home banner turns its pages by itself; a swipe by hand turns it off. */
  public static boolean autoScroll = true;

  public static void setAutoScroll(boolean enabled) {
    autoScroll = enabled;
  }

  /** The time from start to end in whole seconds, e.g. "42s". */
  public static String getDuration(java.util.Date end, java.util.Date start) {
    if (end == null || start == null) {
      return "0s";
    }
    // Integer division truncates, so 42.9 seconds gives "42s", and an end before the start gives a
    // negative count.
    return ((end.getTime() - start.getTime()) / 1000) + "s";
  }
}
