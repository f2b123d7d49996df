/*
 * Holds the request parameter names, fixed parameter values, message codes and type flags shared
 * by the client, and builds the plugin request URL. getPluginUrl joins the server base from
 * FansCommon.getServerUrl() with the clientreq.php path. It then appends the fixed version,
 * sequence, channel and EMUI values, the URL-encoded device model from getDeviceMachineID, and the
 * caller's interface name and version.
 */
package com.huawei.fans.util;

import android.content.Context;
import android.os.Build;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Comment ： 请求的一些列设置在这里
 */
public class RequestUtil {

    /**
     * 数据库版本
     */
    public static final int DATA_BASE_VERSION = 3;
    /**
     * 下载成功
     */
    public static final int DOWNLOAD_SUCCESS = 0x0FFFF001;
    /**
     * 下载失败
     */
    public static final int DOWNLOAD_FAILED = 0x0FFFF002;

    /**
     * Appended to FansCommon.getServerUrl() with no separator added; the trailing ? lets the first
     * parameter follow directly. TEST_URL and FANS_URL hold the same path.
     */
    public static final String SERVER_URL = "huawei/apk/clientreq.php?";

    public static final String TEST_URL = "huawei/apk/clientreq.php?";

    public static final String FANS_URL = "huawei/apk/clientreq.php?";

    public static final String ELEMENT_ITEMS_HASUPDATE = "hasUpdate";
    public static final int PLUGIN_INSTALLED = 1;        //插件已经安装
    public static final int PLUGIN_UNINSTALLED = 0;        //插件未安装
    public static final int PLUGIN_NEED_UPDATE = 2;        //插件需要更新
    public static final String INTERFACE = "interface";
    public static final String VERSION = "ver";
    public static final String SEQUENCE = "seq";
    public static final String CHANNELID = "channelID";
    public static final String MACHINEID = "MachineID";
    public static final String EMUI_VERSION = "EmuiVer";

    /**
     * Fixed values paired with the keys above in getPluginUrl, e.g. SEQUENCE "seq" gets MSEQUENCE
     * "100". getPluginUrl takes the interface from its caller and the machine ID from the device,
     * so it does not use MINTERFACE or MMACHINEID.
     */
    public static final String MVERSION = "1";     //Macro for request address, invariable
    public static final String MSEQUENCE = "100";
    public static final String MCHANNELID = "0001";
    public static final String MEMUIVER = "3.0";
    public static final String MINTERFACE = "getforumall";
    public static final String MMACHINEID = "HuaWei+MT1-U00";
    public static final String UPDATE_PLUGIN_NUM = "updatepluginnum";
    public static final String FORUM_BLOG_DETAIL_ID = "forum.plate.blog.detail";
    public static final String PLUGIN_XML_NEED_DOWNLOAD = "need_download_plugin";
    public static final String ELEMENT_IMG = "img";                    //绑定头像
    public static final String ELEMENT_IMGURL_USER = "url";        //绑定头像地址
    public static final String INFORMATION_INTERFACE = "getInformationlist";    //网络取出的 信息流 接口
    public static final String ADVERTISEMENT_INTERFACE = "getTopInformationlist";     //网络取出的 广告 接口
    public static final String MOREEXCITING_INTERFACE = "moreexciting";     //“更多精彩” 接口
    public static final String ELEMENT_IMGURL_L = "l";            //绑定图片，低分辨率地址
    public static final String ELEMENT_IMGURL_M = "m";                //绑定图片，中分辨率地址
    public static final String ELEMENT_IMGURL_H = "h";                //绑定图片，高分辨率地址
    public static final String ELEMENT_ITEMS = "items";                //绑定子元素
    public static final String ELEMENT_ITEMS_NAME = "name";    //绑定子元素名称
    public static final String ELEMENT_ITEMS_TYPE = "type";    //绑定子元素类型

    // 我的设置
    public static final String FANS_SETTINGS = "fans_my_setttings";
    /**
     * FANS_SETTINGS above names the same preferences file as SPStorage's SETTINGS, where the push
     * switch and settings booleans are stored.
     */
    public static final String FANS_SETTINGS_SP = "settings";

    // 无图模式
    public static final String NO_PICTURE_MODULE = "no_picture_module";


    // 信息流类型标志
    public static final int LOAD_INFORMATION_TYPE = 0;
    /**
     * Continues the information-flow flags begun by LOAD_INFORMATION_TYPE (0), so the three values
     * 0, 1 and 2 must stay distinct.
     */
    public static final int LOAD_ADVERTISEMENT_TYPE = 1;
    public static final int LOAD_MORE_INFORMATION_TYPE = 2;

    public static final int LOAD_ADVERTISEMENT_NO = 0;
    public static final int LOAD_ADVERTISEMENT_YES = 1;

    /**
     * Consecutive codes 2 to 8; the same numbers appear in other flag groups here, so a value has
     * meaning only within its own group.
     */
    public static final int SHOW_AD_EVENT = 2;
    public static final int SHOW_NEXT_AD = 3;
    public static final int REFRESH_FASTIN_PLUGIN = 4;
    public static final int REFRESH_ADVERTISEMENT = 5;
    public static final int REFRESH_INFORMATION = 6;
    public static final int REFRESH_FIRST_PAGE = 7;
    public static final int LOAD_MORE_INFORMATION = 8;

    // 插件类型标志
    public static final int PLUGIN_FRAGMENT_TYPE = 1;        //  片段
    /**
     * Plugin types run 0 to 3 with the library type at 0; PLUGIN_LINK_TYPE adds 4 below.
     */
    public static final int PLUGIN_WEB_TYPE = 2;            //  Web
    public static final int PLUGIN_APP_TYPE = 3;            //  APP
    public static final int PLUGIN_LIBRARY_TYPE = 0;        //  程序库


    public static final int PLUGIN_LINK_TYPE = 4;        //  链接的Tyep

    /**
     * 详情
     */
    public static final String PLUGIN_DETAIL = "detail:";

    /**
     * 摘要
     */
    public static final String PLUGIN_ABSTRACT = "abstract:";


    /**
     * The Context is not read; only Build.MODEL is returned, and the brand is just logged.
     */
    public static String getDeviceMachineID(Context context) {
        String tMachineId;
        // 获取手机厂商和手机型号
        String deviceMin = Build.BRAND;
        tMachineId = Build.MODEL;
        FansLog.v("getDeviceMachineID品牌: " + deviceMin +
                "\n型号: " + tMachineId + "\n");
        return tMachineId;
    }

    /**
     * 更新请求插件的地址
     */
    public static String getPluginUrl(Context context, String interfacename, String ver) {
        StringBuilder builder = new StringBuilder();
        // 首先获取服务器地址
        builder.append(FansCommon.getServerUrl() + SERVER_URL);
        builder.append(INTERFACE).append("=").append(interfacename);
        builder.append("&").append(VERSION).append("=").append(MVERSION);
        builder.append("&").append(SEQUENCE).append("=").append(MSEQUENCE);
        builder.append("&").append(CHANNELID).append("=").append(MCHANNELID);
        // Only the device model is URL-encoded, e.g. a space in the model becomes +; interfacename
        // and ver are appended as given. If encoding throws, the raw model is used.
        String machine = getDeviceMachineID(context);
        try {
            machine = URLEncoder.encode(machine, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            FansLog.e(" Exception  " + e);
        }
        builder.append("&").append(MACHINEID).append("=").append(machine);
        builder.append("&").append(EMUI_VERSION).append("=").append(MEMUIVER);
        // The caller's version goes under the key version, separate from ver, which always carries
        // MVERSION. Example: getforumall and 5 give
        // ...clientreq.php?interface=getforumall&ver=1&seq=100&channelID=0001&MachineID=<model>&EmuiVer=3.0&version=5.
        builder.append("&").append("version").append("=").append(ver);
        return builder.toString();
    }

}
