/*
 * Holds request codes, timing values, request parameter names and action values as static
 * constants, plus three static helpers. buildInterfaceUrl joins an interface name onto the base
 * JSON url from FansCommon, getDeviceModel reports the build model, and getStoredUid reads a saved
 * uid from private SharedPreferences. None of the helpers keeps state of its own, so they can be
 * called in any order.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

public class WaterfallConstants {

    public static final int LOGIN_REQUEST_CODE = 7101;

    public static final int STATUS_SUCCESS = 0;

    public static final int STATE_LOADING = 2;

    public static final int RETRY_COUNT = 2;

    public static final int CONNECT_TIMEOUT_MS = 2000;

    public static final int RETRY_DELAY_MS = 1000;

    public static final String PLACEHOLDER_URL_A = "";
    public static final String PLACEHOLDER_URL_B = "";

    public static final String VERSION = "ver";
    public static final String PARAM_INTERFACE = "interface";

    // Appends the interface parameter to the base JSON url
    public static String buildInterfaceUrl(String interfaceName) {
        StringBuilder sb = new StringBuilder();
        String serverUrl = FansCommon.getBaseJsonUrl();
        sb.append(serverUrl);

        // The name is joined with "&", so it becomes one more query parameter after whatever the
        // base url already holds; for example "getforumall" yields the base url followed by
        // "&interface=getforumall". The name is appended as given, without URL encoding.
        sb.append("&").append(PARAM_INTERFACE).append("=").append(interfaceName);
        return sb.toString();
    }


    public static final String CLIENT_REQUEST_URL = "huawei/apk/clientreq.php?";
    public static final String CLIENT_REQUEST_URL_ALT = "huawei/apk/clientreq.php?";
    public static final String ACTION_GET_HAND_PHOTO_LIST = "gethandphotolist";
    public static final String ACTION_GET_HAND_PHOTO_ACTIVITY = "gethandphotoactivity";
    public static final String ACTION_HAND_PHOTO_GET_MASTER = "handphotogetmaster";
    public static final String ACTION_GET_SOMEONE_HAND_PHOTO = "getsomeonehandphoto";
    public static final String ACTION_HAND_PHOTO_UNREAD = "handphotounread";
    public static final String ACTION_ADD_PERFECT = "addperfect";

    public static final String ACTION_GET_FORUM_ALL = "getforumall";

    public static final String FLAG_ENABLED = "1";

    public static final String PARAM_SEQ = "seq";
    public static final String DEFAULT_PAGE_SIZE = "100";

    public static final String PARAM_CHANNEL_ID = "channelID";
    public static final String CHANNEL_CODE = "0001";

    public static final String PARAM_MACHINE_ID = "MachineID";
    public static final String DEVICE_MODEL_DEFAULT = "HuaWei+MT1-U00";

    public static final String PARAM_EMUI_VERSION = "EmuiVer";
    public static final String EMUI_VERSION_VALUE   = "3.0";

    public static final String PARAM_UID = "uid";


    public static final String PREFS_NAME  = "my_name";

    public static String getDeviceModel(Context context) {
        // Get device machine identification number
        String mtyb = android.os.Build.BRAND;
        String mtype = android.os.Build.MODEL;
        // Brand and model are only logged; the value returned is Build.MODEL alone, not the brand.
        FansLog.v("getDeviceMachineID??: " + mtyb + "\n??: " + mtype + "\n");

        return android.os.Build.MODEL;
    }

    // Reads the stored uid, -1 if none
    public static int getStoredUid(Context context) {
        // The key is PARAM_UID, the same string used as the uid request parameter, so whatever
        // writes this value must use that key in the PREFS_NAME file.
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PARAM_UID, -1);
    }
}
