/*
 * Gathers key-name constants and helpers for time values and login-cookie detection. The time
 * helpers work independently of each other, while hasLoginCookie reads and prunes the process-wide
 * WebView cookie store.
 */
package com.huawei.fans.fanspoll.util;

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

public class PollUtils {
	public static final String POLL_LIST = "pollList";
	public static final String TID = "tid";
	public static final String SUBJECT = "subject";
	public static final String START_TIME = "starttime";
	public static final String END_TIME = "endtime";
	public static final String IMAGE_KEY = "image";

	/**
	 * Same string as IMAGE_KEY, so either constant looks up the same entry.
	 */
	public static final String IMAGE_ALT_KEY = "image";
	public static final String VOTERS = "voters";
	public static final String LARGE_IMG = "largeimg";
	public static final String STATUS = "status";
	public static final String ADDR = "addr";
	public static final String MESSAGE = "message";

	public static final String TID_KEY = "tid";
	public static final String TOTAL_NUM = "totalnum";

	public static final String SETTINGS_PREFS_NAME = "fans_my_setttings";
	public static final String NO_PICTURE_MODE_KEY = "no_picture_module";

	/**
	 * Epoch milliseconds held in a double; exact for current times, since a double holds integers
	 * up to 2^53.
	 */
	public static double currentTimeMillis() {
		Calendar calendar = Calendar.getInstance();
		double current = calendar.getTime().getTime();
		return current;
	}


	public static String getUtcTimeString() {
		Date date = new Date();
		// Fourteen digits, year down to second, in UTC whatever the device zone is.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		String current = sdf.format(date);
		return current;
	}

	/**
	 * transfer utc time to local time
	 * @param time UTC time in seconds
	 * */
	public static String utcToLocalTimeString(String time,Context context){
		// Seconds are scaled to milliseconds, so "1500" becomes 1500000; text that is not a whole
		// number leaves 0, which is still passed to the formatter.
		long useTime = 0;
		try{
			useTime = Long.valueOf(time)* 1000;
		}catch (NumberFormatException e){
			FansLog.e("UTC_TO_LocalTime NumberFormatException");
		}
		return FansCommon.utcToLocalTime(useTime,
																		context,
																		131088);
	}

	public static boolean hasLoginCookie(Context mContext){
		boolean flag = false;
		// createInstance must run before CookieSyncManager.getInstance, which throws otherwise;
		// expired cookies are dropped and the store synced before reading.
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeExpiredCookie(); 	// 清理过期 cookie
		CookieSyncManager.getInstance().sync(); // 同步到内置储存

		String cookieString = cookieManager.getCookie(FansCommon.getServerUrl());

		// Login is judged only by the cookie string for the server URL containing the name
		// a3ps_2132_auth, not by its value.
		if(!TextUtils.isEmpty(cookieString) && cookieString.contains("a3ps_2132_auth")){
			FansLog.v("has a fans cookie ,contains auth!");
			flag = true;
		}

		return flag;
	}
}
