/*
 * Holds request constants and builds API URLs. buildApiUrl appends the interface parameter to the
 * base URL from FansCommon, and callers add further query parameters after it. It also reads the
 * device model and the stored user id.
 */
package com.huawei.fans.heyshow.util;

import android.content.Context;
import android.os.Build;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

public class ApiUtil {

	public static final int CONNECT_TIMEOUT_MS = 2000;
	public static final int READ_TIMEOUT_MS = 1000;
	public static final int RETRY_TIMES = 2;
	public static final String DEFAULT_VALUE = "";
	public static final String DEFAULT_EMPTY = "";
	public static final String VERSION = "ver";
	/**
	 * Compared with the "result" field of parsed responses to decide whether a request succeeded.
	 */
	public static final int CODE_OK = 0;
	public static final int CODE_ERROR = 2;
	public static final int CODE_SPECIAL = 7101;


	public static final String CLIENT_REQ_PATH = "huawei/apk/clientreq.php?";
    public static final String CLIENT_REQ_PATH_ALT =
			"huawei/apk/clientreq.php?";
	public static final String INTERFACE_PARAM = "interface";

	public static final String GET_FORUM_ALL = "getforumall";

	public static final String VALUE_ONE = "1";
	public static final String SEQ_PARAM = "seq";
	public static final String SEQ_VALUE = "100";
	public static final String CHANNEL_ID_PARAM = "channelID";
	public static final String CHANNEL_ID_VALUE = "0001";
	public static final String MACHINE_ID_PARAM = "MachineID";
	public static final String MACHINE_MODEL_VALUE = "HuaWei+MT1-U00";
	public static final String EMUI_VER_PARAM = "EmuiVer";
	public static final String EMUI_VER_VALUE = "3.0";
	public static final String UID_PARAM = "uid";
	public static final String PREF_NAME_USER = "my_name";


	public static final String GET_HEY_LIST = "getheylist";

	/**
	 * For example, buildApiUrl(GET_HEY_LIST) returns the base URL followed by
	 * "&interface=getheylist". The value is appended as given, with no encoding.
	 */
	public static String buildApiUrl(String interfaceValue) {
		StringBuilder sb = new StringBuilder();
			String mServerUrl = FansCommon.getBaseJsonUrl();
			sb.append(mServerUrl);
		sb.append("&").append(INTERFACE_PARAM).append("=").append(interfaceValue);
		return sb.toString();
	}


	/**
	 * Logs both brand and model but returns only Build.MODEL; context is not used.
	 */
	public static String getDeviceModel(Context context) {
		String mtyb = Build.BRAND;
		String mtype = Build.MODEL;
		FansLog.v("getDeviceMachineID??: "+ mtyb + "\n??: " + mtype + "\n");

		return mtype;
	}
	/**
	 * Returns -1 when no uid is stored in the "my_name" preferences.
	 */
	public static int getUserId(Context context) {
		return  (context.getSharedPreferences(PREF_NAME_USER, Context.MODE_PRIVATE)).getInt(UID_PARAM, -1);
	}

}
