/*
 * Fixed values shared across the app: preference keys, intent extra names, plugin type and state
 * codes, handler message codes, request parameter names and defaults. A few static helpers sit
 * alongside them. Three of the helpers build request URLs by joining server bases from FansCommon
 * with path pieces defined here. The others read the device model, the app version name and the
 * device ID from the Android framework, or filter a link string. The only value computed at run
 * time is the private-file path, which is set once during class initialisation.
 */
package com.huawei.fans.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

public class Constants {

    public static final String HOST_SIG_MD5 = "3E7CA5B37DE5949442BCF5403470C40B";
    public static final boolean IS_SIG_VERIFY_ENABLED = false;
    // Delay before the signature verify fail dialog is dismissed, in ms
    public static final long SIG_VERIFY_FAIL_DLG_DISMISS_DELAY = 10000;
    /**
     * Other Utils for plugin
     */
    public static final String TAB_FORUM_FRAGMENT = "forum.mainfragment";
    public static final String TAB_CIRCLE_FRAGMENT = "fanscircle.my";
    public static final String TAB_SNAP_SHOT = "snapshot.tab";
    public static final String TAB_FIRST_PAGE = "fansfirstpage";
    public static final String MY_SETTINGS_ID = "mysettings";
    public static final String TAB_MY_USERCENTER = "myusercenter";
    public static final String FANS_MY_SETTINGS = "fans_my_setttings";
    public static final String FIRST_PAGE_REQUEST = "firstpagerequest";
    public static final String UPDATE_PLUGIN_NUM = "updatepluginnum";
    public static final String PLUGIN_NEED_INSTALL = "needinstallplugin";
    public static final String PLUGIN_XML_NEED_DOWNLOAD = "need_download_plugin";
    /**
     * Holds the same string as FANS_MY_SETTINGS, so both names refer to one key.
     */
    public static final String SETTINGS = "fans_my_setttings";
    public static final String SEQUENCE = "seq";

    public final static String REMINDSTATUS = "newprompt";
    public final static String MESSAGESTATUS = "newpm";
    public final static String UPGRADESTATUS = "upgrade";

    /**
     * Load states for tab plugins: main-tab and sub-tab each have a loaded and a not-loaded code,
     * and together they use the four values 1 to 4.
     */
    public static final int FLAG_MAINTAB_PLUGIN_LOADED = 1;
    public static final int FLAG_MAINTAB_PLUGIN_NOLOADED = 2;
    public static final int FLAG_SUBTAB_PLUGIN_NOLOADED = 3;
    public static final int FLAG_SUBTAB_PLUGIN_LOADED = 4;
    /**
     * Tab kind markers: the main-tab value is negative and the sub-tab value positive, so the two
     * can never be equal.
     */
    public static final int MAIN_TAB_TYPE_ = -1;
    public static final int SUB_TAB_TYPE = 1;

    /**
     * Handler message codes. Every value in this group differs from the others and from the
     * downloaded-plugin code further down, so one handler can switch on all of them without two
     * cases colliding.
     */
    public static final int MSG_DATA_LOADED = 74565;
    public static final int MSG_DATA_ERROR = 74564;
    public static final int MSG_APP_LOADED = 74566; /* MSG for Load Application */
    public static final int MSG_REFRESH_PLUGIN = 74567;
    public static final int MSG_HAS_NEW_PLUGIN_XML = 74644;
    public static final int MSG_CHANAGE_LANGUAGE = 74643;
    public static final int MSG_LOAD_PLUGINS = 74569; /* MSG for Load Plugins */
    public static final int MSG_UPDATE_TAB_PLUGIN = 74624;
    public static final int MSG_UPDATE_TAB_PLUGIN_GONE = 74641;
    public static final int MSG_UPDATE_TAB_PLUGIN_SHOW = 74640;
    public static final int MSG_UPDATE_FRAGMENT_DOWNLOADING = 74642;

    /**
     * Capacity limits for each plugin kind, all set to ten.
     */
    public static final int MAX_APP_COUNT = 10;
    public static final int MAX_FRAGMENT_COUNT = 10;
    public static final int MAX_WEB_PLUGIN_COUNT = 10;
    public static final int MAX_LIBRARY_COUNT = 10;

    public static final int MAX_TAB_COUNT = 5;

    public static final int REQUEST_OK = 0;

    /**
     * Install states of a plugin: 0 uninstalled, 1 installed, 2 needs update.
     */
    public static final int PLUGIN_INSTALLED = 1;
    public static final int PLUGIN_UNINSTALLED = 0;
    public static final int PLUGIN_NEED_UPDATE = 2;

    /**
     * Plugin kind codes run from 0 for library to 4 for link. Each must stay unique because a
     * single int identifies the kind.
     */
    public static final int PLUGIN_LIBRARY_TYPE = 0;
    public static final int PLUGIN_FRAGMENT_TYPE = 1;
    public static final int PLUGIN_WEB_TYPE = 2;
    public static final int PLUGIN_APP_TYPE = 3;
    public static final int PLUGIN_LINK_TYPE = 4;

    /**
     * Both markers end in a colon, so whatever follows the marker can be read as its value.
     */
    public static final String PLUGIN_ABSTRACT = "abstract:";
    public static final String PLUGIN_DETAIL = "detail:";

    /* Download Apk Plugin info */
    public static final String EMUI_VERSION = "EmuiVer";
    public static final String DEFAULT_APP_VERSION = "ApkVersion";
    public static final String PLUGIN_INTENT_ID = "fun0";
    public static final String INTENT_PLUGIN_ID = "pluginid";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_URL = "url";

    public static final String PLUGIN_EMUI_TYPE_1 = "1.0";
    public static final String PLUGIN_EMUI_TYPE_2 = "2.0";
    public static final String PLUGIN_EMUI_TYPE_3 = "3.0";
    public static final String PLUGIN_EMUI_TYPE_4 = "4.0";
    public static final String PLUGIN_EMUI_TYPE_16 = "1.6";
    public static final String PLUGIN_EMUI_TYPE_ALL = "all";

    public static final int FIRST_PAGE = 0;
    public static final String IMAGE = "image";
    public static final String STATIC = "static";
    public static final String PUBLIC_ADS_DATA = "public_ads_sava_data";
    public static final String COMMON = "common";
    /* Public Advertisement */
    public static final String ADVERTISEMENT_INTERFACE = "getTopInformationlist";
    public static final String INFORMATION_INTERFACE = "getInformationlist";
    public static final String MORE_GREAT = "icon_more_great.png";
    public static final String MORE_GREAT_PRESS = "icon_more_great_press.png";
    public static final String ADVERTISEMENT_UPDATE_TIME = "advertisement_update_time";
    public static final String REQUEST_ADVERTISEMENT_TIME = "request_advertisement_time";
    /* For MoreExciting */
    public static final String MORE_EXCITING = "more_exciting";
    public static final String MORE_EXCITING_DATA = "more_exciting_sava_data";
    public static final String PLUGIN_MORE_EXECITING = "moreexciting";

    public static final String NO_PICTURE_MODULE = "no_picture_module";
    public static final String PICTURE_AUTO_MODULE = "picture_auto_module";
    public static final String COPY_PLUGINS_FILE = "copypluginfile";
    public static final String START_FROM_GUIDE = "startfromguide";
    public static final String START_FROM_SPLASH = "startfromsplash";

    /**
     * getPluginXmlUrl picks the test base when the environment flag is 0 and the release base for
     * any other value.
     */
    private static final String URL_TEST = "http://test.club.example/download";
    private static final String URL_RELEASE = "https://203.0.113.10:8080/download";

    // ServerUrl
    // The interface of get plugin XML
    private static final String XML_PLUGIN_INTERFACE = "/getxmlurl.php?";
    // The interface of get XML file
    public static final String REQUEST_XML_INTERFACE = "/getxmlurl.php?";
    public static final String XML_INTERFACE = "getdownloadurl";
    public static final String M_INTERFACE = "getforumall";
    private static final String SERVER_URL = "huawei/apk/clientreq.php?";

    public static final String HTTP_URL = "http://";
    public static final String HTTPS_URL = "https://";

    /**
     * Result codes for the XML request: 0 means success, 1 means there is no update.
     */
    public static final int XML_RESULT_CODE_SUCCESS = 0;
    public static final int XML_RESULT_CODE_NOUPDATE = 1;

    public static final String XML_UPDATE_INTERVAL = "XmlUpdateInterval";
    public static final long DEFAULT_XML_UPDATE_INTERVAL = 240000;
    public static final String DEFAULT_XML_LAST_UPDATE = "XmlLastUpdateTime";
    /**
     * This is Integer.MAX_VALUE widened to long, which is 2147483647 and not Long.MAX_VALUE, so it
     * still fits in an int.
     */
    public static final long DEFAULT_LAST_UPDATE_TIME = (long) (Integer.MAX_VALUE);
    public static final String DEFAULT_XML_LAST_VERSION = "XmlUpdateVersion";
    public static final int DEFAULT_ENTRANCE_PLUGIN = -1;
    public static final int DEFAULT_ENTRANCE_COUNT = 5;

    public static final int DATA_BASE_VERSION = 5;

    /**
     * SharePrefence Key
     */
    public static final String FIRST_START = "IsFirstIn";
    public static final String LAST_APP_VERSION_CODE = "last_app_version_code";
    // 用户是否停止在语音2G/3G网获取权限的下载
    public static final String HAS_STOP_DOWNLOAD = "HasStopDownload";

    // 自动新建好友列表
    public static final String NEW_FRIENDS_NUM = "newfriends";
    public static final String UPDATE_TAB_MESSAGE = "my_name";

    public static final String PLUGIN_XML_UPDATE = "needupdateplugin";

    /**
     * Two default language tags, British English first and American English second.
     */
    public static final String POLICY_PRIVACY_DEFAULT_LANGUAGE = "en-gb";
    public static final String POLICY_PRIVACY_DEFAULT_LANGUAGE1 = "en-us";

    /**
     * Entries are separated by '|'. That character is a regex metacharacter, so String.split needs
     * the escaped pattern "\\|", or every character becomes its own entry.
     */
    public static final String PRIVACY_LANGUAGE_LIST = "zh-cn|en-us|de-de|es-es|fr-fr|it-it|pt-pt|ru-ru|zh-hk|zh-tw|my-my";
    public static final String PRIVACY_LANGUAGE_LIST2 = "zh-cn|en-us";

    /**
     * This is evaluated during class initialisation, which the first call to any method here
     * triggers. The application instance and its context must therefore exist by then. The value
     * ends in a slash so a file name can be appended directly.
     */
    public static final String PRIVACY_FILE_URL1 = HwFansApplication.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + "/";

    public static final String XML_PLUGIN_SETTING = "plugins_setting";

    public static final String FRAGMFENT_PLUGIN_DOWNLOAD = "fragmentplugindownload";
    public static final String TAB_FRAGMFENT_DOWNLOAD = "tabfragmentdownload";
    public static final String APP_PLUGIN_MANAGE_FIRST = "firststartpluginedit";
    public static final String NET_SWITCH_TIP = "net_switch_tip";
    public static final String HAS_MY_MESSAGE = "hasmessage";

    public static final String FIRST_START_REMINDER = "firststartremind";

    public static final int GUIDE_PAGE_COUNT = 4;

    public static final int FAST_ICON_COUNT = 3;

    /* Message handler */
    public static final int DOWNLOAD_SUCCESS = 268431361;
    public static final int DOWNLOAD_FAILED = 268431362;
    public static final int MSG_DOWNLOADED_PLUGIN = 74576;

    /**
     * Other Util
     */
    public final static String M_SEQUENCE = "100";
    /**
     * Fixed request values. Unlike getDeviceMachineID, they stay the same whatever device the app
     * runs on.
     */
    public final static String M_MACHINEID = "HuaWei+MT1-U00";
    public final static String M_EMUIVER = "3.0";
    public final static String M_CHANNELID = "0001";

    public final static String M_VERSION = "1";

    // 接口名称
    public final static String INTERFACE = "interface";
    /**
     * Query parameter names; INTERFACE is the one that getBaseUrl appends.
     */
    public final static String VERSION = "ver";
    public final static String MACHINEID = "MachineID";
    public final static String CHANNELID = "channelID";
    public final static String A_KEY_POSTFIX = "YOUR_KEY_POSTFIX";

    /**
     * Returns the environment's base followed by the plugin-XML path, which ends in '?' so query
     * parameters can be added straight after it. The full URL is also logged at verbose level.
     */
    public static String getPluginXmlUrl() {
        StringBuilder builder = new StringBuilder("");
        builder.append(FansCommon.getEnv() == 0 ? URL_TEST
                : URL_RELEASE);
        builder.append(XML_PLUGIN_INTERFACE);
        FansLog.v("loadPlugins from Xml URL " + builder.toString());
        return builder.toString();
    }

    /**
     * @param context
     * @param interfaces
     * @return String
     * @Title: getBaseUrl
     * @Description: get full http request URL, with base URL, parameters and
     * interface name
     */
    public static String getBaseUrl(Context context, String interfaces) {

        // The result is the JSON base, then "&interface=", then the given name; for example,
        // "getforumall" yields base + "&interface=getforumall". Because it starts with '&', this
        // is a well-formed query only if the base already contains a '?'.
        StringBuilder builder = new StringBuilder();
        String serverUrl = FansCommon.getBaseJsonUrl();
        builder.append(serverUrl);
        builder.append("&");
        builder.append(INTERFACE).append("=").append(interfaces);

        return builder.toString();
    }

    /**
     * Builds server URL + "static/image/common/" + path. For example, MORE_GREAT gives server URL
     * + "static/image/common/icon_more_great.png". No slash is inserted before "static", so the
     * server URL must end with one.
     */
    public static String getMoreExcitingImageUrl(String path) {
        StringBuilder builder = new StringBuilder("");
        builder.append(FansCommon.getServerUrl());
        builder.append(STATIC);
        builder.append("/");
        builder.append(IMAGE);
        builder.append("/");
        builder.append(COMMON);
        builder.append("/");
        builder.append(path);
        return builder.toString();
    }

    /**
     * The brand is only logged; the model string alone is returned as the machine ID.
     */
    public static String getDeviceMachineID(Context context) {
        String mtyb = Build.BRAND;
        String mtype = Build.MODEL;

        FansLog.v("getDeviceMachineID品牌: " + mtyb + "\n型号: " + mtype + "\n");
        return mtype;
    }

    /**
     * Reads versionName from this package's own PackageInfo.
     */
    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            FansLog.v(" getVersionName " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            FansLog.e("Exception " + e);
        }

        // If the package lookup fails, the exception is logged and the empty string set above is
        // returned.
        return versionName;
    }

    /**
     * Returns the telephony device ID, which Android only provides when the app holds the
     * phone-state permission.
     */
    public static String getDeviceEMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Returns the input unchanged only when it contains one specific activity component path; any
     * other input, null included, gives null. For example, "abc" returns null.
     */
    public static String filitUrlScheme(String fun) {
        String funIntent = null;

        if (fun != null && fun.contains("com.vmall.client/.activity.VmallWapActivity")){
            funIntent = fun;
        }

        return funIntent;
    }
}
