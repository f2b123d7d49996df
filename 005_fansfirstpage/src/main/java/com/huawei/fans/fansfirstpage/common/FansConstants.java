/*
 * Holds the query keys and values, response keys, preference names and plugin type codes of the
 * first page, plus three static builders that assemble a GET request URL. Each builder starts from
 * FansCommon.getServerUrl() followed by REQUEST_PATH_PRIMARY. It appends interface, ver, seq and
 * channelID, then the device model from getMachineModel after URL encoding, then EmuiVer. The
 * builders keep no state and share nothing except these constants, so they can be called in any
 * order and from any thread.
 */
package com.huawei.fans.fansfirstpage.common;

import android.content.Context;
import android.os.Build;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FansConstants {

    /**
     * Query key for the protocol version; buildInterfaceUrl and buildInterfaceUrlWithVersion pair
     * it with VER_8, buildInterfaceUrlVer1 with VER_1.
     */
    public static final String VERSION = "ver";
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
    public static final int STATUS_FIVE = 5;
    public static final int STATUS_SIX = 6;
    public static final int STATUS_SEVEN = 7;
    public static final int STATUS_EIGHT = 8;
    public static final int RETRY_LIMIT = 4;
    /**
     * DOWNLOAD_FAILED is defined as DOWNLOAD_SUCCESS + 1, so it evaluates to 0x0FFFF002 and moves
     * with the base if the base changes.
     */
    public static final int DOWNLOAD_SUCCESS = 0x0FFFF001;
    public static final int DOWNLOAD_FAILED = DOWNLOAD_SUCCESS + 1;
    /**
     * Complete request URL held as a literal; unlike the builders below it does not go through
     * FansCommon.getServerUrl(), so a change of server does not reach it.
     */
    public static final String INFORMATION_LIST_URL = "http://test.club.example/emo_x3/huawei/apk/clientreq.php?interface=getInformationlist&ver=1&seq=xxx&channelID=xxxx&MachineID=xxxx&EmuiVer=xxxx";
    /**
     * Same query as INFORMATION_LIST_URL with start=6&num=10 appended to it.
     */
    public static final String INFORMATION_LIST_MORE_URL = "http://test.club.example/emo_x3/huawei/apk/clientreq.php?interface=getInformationlist&ver=1&seq=xxx&channelID=xxxx&MachineID=xxxx&EmuiVer=xxxx&start=6&num=10";


    public static final String PLATE_BLOG_DETAIL_ACTION = "forum.plate.blog.detail";
    public static final String WEB_DETAIL_ACTION = "forum.web.detail";
    public static final String ABSTRACT_PREFIX = "abstract:";
    public static final String DETAIL_PREFIX = "detail:";
    public static final String NEED_DOWNLOAD_PLUGIN_KEY = "need_download_plugin";
    public static final String UPDATE_PLUGIN_NUM_KEY = "updatepluginnum";

    public static final String SETTINGS_NAME = "settings";
    /**
     * The _ALT and _B groups repeat the values 0, 1 and 2, so a comparison against any of them
     * matches the same numbers.
     */
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_ONE_ALT = 1;
    public static final int FLAG_ZERO_ALT = 0;
    public static final int FLAG_ZERO_B = 0;
    public static final int FLAG_ONE_B = 1;
    public static final int FLAG_TWO_B = 2;

    // request url
    public static final String REQUEST_PATH_PRIMARY = "huawei/apk/clientreq.php?";
    /**
     * REQUEST_PATH_SECONDARY and REQUEST_PATH_TERTIARY hold the same path as REQUEST_PATH_PRIMARY;
     * only the primary one is used by the builders in this class.
     */
    public static final String REQUEST_PATH_SECONDARY = "huawei/apk/clientreq.php?";
    public static final int DEFAULT_PAGE_SIZE = 5;

    public static final String ITEMS_KEY = "items";
    public static final String IMG_KEY = "img";
    public static final String IMG_SIZE_LARGE_KEY = "l";
    public static final String IMG_SIZE_MEDIUM_KEY = "m";
    public static final String IMG_SIZE_HIGH_KEY = "h";
    public static final String TYPE_KEY = "type";
    public static final String URL_KEY = "url";
    public static final String NAME_KEY = "name";
    public static final String HAS_UPDATE_KEY = "hasUpdate";
    public static final int STATUS_TWO = 2;

    public static final String REQUEST_PATH_TERTIARY = "huawei/apk/clientreq.php?";
    public static final String INTERFACE_KEY = "interface";
    public static final String GET_FORUM_ALL_INTERFACE = "getforumall";


    /**
     * The builders append these values unencoded as the ver value: "8" or "1".
     */
    public static final String VER_8 = "8";
    public static final String VER_1 = "1";
    public static final String SEQ_KEY = "seq";
    public static final String SEQ_VALUE = "100";
    public static final String CHANNEL_ID_KEY = "channelID";
    public static final String CHANNEL_ID_VALUE = "0001";
    public static final String MACHINE_ID_KEY = "MachineID";
    /**
     * Not used by the builders here, which send the Build.MODEL value instead.
     */
    public static final String DEVICE_MODEL_VALUE = "HuaWei+MT1-U00";
    public static final String EMUI_VER_KEY = "EmuiVer";
    public static final String EMUI_VER_VALUE = "3.0";
    public static final String GET_INFORMATION_LIST_INTERFACE = "getInformationlist";
    public static final String GET_TOP_INFORMATION_LIST_INTERFACE = "getTopInformationlist";

    // for plugin type
    public static final int PLUGIN_LIBRARY_TYPE = 0;
    /**
     * Plugin kinds are coded 0 to 3: library, fragment, web and app.
     */
    public static final int PLUGIN_FRAGMENT_TYPE = 1;
    public static final int PLUGIN_WEB_TYPE = 2;
    public static final int PLUGIN_APP_TYPE = 3;

    public static final String MORE_EXCITING_KEY = "moreexciting";
    public static final String FANS_MY_SETTINGS_KEY = "fans_my_setttings";
    // 无图模式Key
    public static final String NO_PICTURE_MODULE_KEY = "no_picture_module";


    /**
     * Result is server + path +
     * "interface=<name>&ver=8&seq=100&channelID=0001&MachineID=<model>&EmuiVer=3.0". For
     * interfaceName getforumall and model "ABC 1" the query ends in
     * interface=getforumall&ver=8&seq=100&channelID=0001&MachineID=ABC+1&EmuiVer=3.0.
     * interfaceName is appended without encoding, so it must already be safe to place in a query.
     */
    public static String buildInterfaceUrl(Context context, String interfaceName) {
        StringBuilder sb = new StringBuilder();
        String fansServerUrl = FansCommon.getServerUrl() + REQUEST_PATH_PRIMARY;
        sb.append(fansServerUrl);
        sb.append(INTERFACE_KEY).append("=").append(interfaceName);
        sb.append("&").append(VERSION).append("=").append(VER_8);
        sb.append("&").append(SEQ_KEY).append("=").append(SEQ_VALUE);
        sb.append("&").append(CHANNEL_ID_KEY).append("=").append(CHANNEL_ID_VALUE);

        String machineId = getMachineModel(context);
        try {
            // URLEncoder applies form encoding, so a space in the model becomes '+'; if encoding
            // throws, the raw model is appended instead.
            machineId = URLEncoder.encode(machineId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            FansLog.e(" Exception  " + e);
        }

        sb.append("&").append(MACHINE_ID_KEY).append("=").append(machineId);
        sb.append("&").append(EMUI_VER_KEY).append("=").append(EMUI_VER_VALUE);
        return sb.toString();
    }

    /**
     * Same layout and steps as buildInterfaceUrl except that ver is 1 instead of 8.
     */
    public static String buildInterfaceUrlVer1(Context context, String interfaceName) {
        StringBuilder sb = new StringBuilder();
        String fansServerUrl = FansCommon.getServerUrl() + REQUEST_PATH_PRIMARY;
        sb.append(fansServerUrl);
        sb.append(INTERFACE_KEY).append("=").append(interfaceName);
        sb.append("&").append(VERSION).append("=").append(VER_1);
        sb.append("&").append(SEQ_KEY).append("=").append(SEQ_VALUE);
        sb.append("&").append(CHANNEL_ID_KEY).append("=").append(CHANNEL_ID_VALUE);

        String machineId = getMachineModel(context);
        try {
            machineId = URLEncoder.encode(machineId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            FansLog.e(" Exception  " + e);
        }

        sb.append("&").append(MACHINE_ID_KEY).append("=").append(machineId);
        sb.append("&").append(EMUI_VER_KEY).append("=").append(EMUI_VER_VALUE);
        return sb.toString();
    }

    /**
     * Returns Build.MODEL only; the brand is read just for the verbose log line, and context is
     * not used.
     */
    public static String getMachineModel(Context context) {
        String mtyb = Build.BRAND;
        String mtype = Build.MODEL; //手机型号
        FansLog.v("getDeviceMachineID品牌: " + mtyb + "\n" + "型号: " + mtype + "\n");
        return mtype;
    }


    /**
     * Same query as buildInterfaceUrl (ver=8) with an extra trailing &version=<version>, so the
     * request carries both a ver and a version key. version is appended unencoded, and a null
     * version appears as the text "null".
     */
    public static String buildInterfaceUrlWithVersion(Context context, String interfaceName, String version) {
        StringBuilder sb = new StringBuilder();
        String fansServerUrl = FansCommon.getServerUrl() + REQUEST_PATH_PRIMARY;
        sb.append(fansServerUrl);
        sb.append(INTERFACE_KEY).append("=").append(interfaceName);
        sb.append("&").append(VERSION).append("=").append(VER_8);
        sb.append("&").append(SEQ_KEY).append("=").append(SEQ_VALUE);
        sb.append("&").append(CHANNEL_ID_KEY).append("=").append(CHANNEL_ID_VALUE);

        String machineId = getMachineModel(context);
        try {
            machineId = URLEncoder.encode(machineId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            FansLog.e(" Exception  " + e);
        }

        sb.append("&").append(MACHINE_ID_KEY).append("=").append(machineId);
        sb.append("&").append(EMUI_VER_KEY).append("=").append(EMUI_VER_VALUE);
        sb.append("&").append("version").append("=").append(version);
        return sb.toString();
    }



}
