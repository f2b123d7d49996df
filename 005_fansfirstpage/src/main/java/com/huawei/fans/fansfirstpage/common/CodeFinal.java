/*
 * Gathers the constants used by the first page: request parameter names and their fixed values,
 * element names, settings keys, type and message codes, and prebuilt request URLs. getBaseUrl
 * turns the parameter constants into a request URL for a given interface, taking the server prefix
 * from FansCommon and the device model from getDeviceMachineID, which it calls once per URL built.
 */
package com.huawei.fans.fansfirstpage.common;

import android.content.Context;
import android.os.Build;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * fans项目常量池
 */
public class CodeFinal {

	/**
	 * mChannelId, mVersion, mSequence and mEmuiVer are appended by getBaseUrl; mInterface and
	 * mMachineID are not used there, since the interface comes from the caller and the machine ID
	 * from the device.
	 */
	public static final String mChannelId = "0001";
	public static final String mInterface = "getforumall";
	public static final String mVersion = "1";
	public static final String mSequence = "100";
	public static final String mMachineID = "HuaWei+MT1-U00";
	public static final String mEmuiVer = "3.0";

	public static final String SERVER_URL = "huawei/apk/clientreq.php?";
	public static final String TEST_URL = "huawei/apk/clientreq.php?";
	/**
	 * Path appended to the server prefix in getBaseUrl; it ends with '?', so the first parameter
	 * is written without a leading '&'.
	 */
	public static final String fans_url = TEST_URL;
	public static final String INTERFACE = "interface";
	public static final String VERSION = "ver";
	public static final String SEQUENCE = "seq";
	public static final String CHANNELID = "channelID";
	public static final String MACHINEID = "MachineID";
	public static final String EMUI_VERSION = "EmuiVer";

	public static final String ELEMENT_items_name= "name";
	public static final String ELEMENT_items_hasUpdate= "hasUpdate";
	public static final String ELEMENT_items_type= "type";
	public static final String ELEMENT_Img= "img";
	public static final String ELEMENT_imgurl_l = "l";
	public static final String ELEMENT_imgurl_m = "m";
	public static final String ELEMENT_imgurl_h = "h";
	public static final String ELEMENT_imgurl_user = "url";
	public static final String ELEMENT_ITEMS = "items";

	public static final String FANS_SETTINGS = "fans_my_setttings";
	public static final String FANS_SETTINGS_SP = "settings";

	public static final String NO_PICTURE_MODULE = "no_picture_module";

	public static final String PLUGIN_XML_NEED_DOWNLOAD = "need_download_plugin";
	public static final String UPDATE_PLUGIN_NUM="updatepluginnum";

	public static final String FORUM_BLOG_DETAIL_ID = "forum.plate.blog.detail";

	/**
	 * Values repeat across these groups, e.g. LOAD_ADVERTISEMENT_TYPE and LOAD_ADVERTISEMENT_YES
	 * are both 1, so a code only has meaning together with its group.
	 */
	public static final int LOAD_INFORMATION_TYPE = 0;
	public static final int LOAD_ADVERTISEMENT_TYPE = 1;
	public static final int LOAD_MORE_INFORMATION_TYPE = 2;

	public static final int LOAD_ADVERTISEMENT_NO = 0;
	public static final int LOAD_ADVERTISEMENT_YES = 1;

	public static final int REFRESH_ADVERTISEMENT = 5;


	public static final String INFORMATION_INTERFACE = "getInformationlist";
	/**
	 * Complete request strings with the same parameter layout getBaseUrl builds;
	 * INFORMATION_MORE_URL adds start and num parameters after the common ones.
	 */
	public static final String INFORMATION_URL = "http://api.fans.example/emo_x3/huawei/apk/clientreq.php?interface=getInformationlist&ver=1&seq=xxx&channelID=xxxx&MachineID=xxxx&EmuiVer=xxxx";

	public static final String INFORMATION_MORE_URL = "http://api.fans.example/emo_x3/huawei/apk/clientreq.php?interface=getInformationlist&ver=1&seq=xxx&channelID=xxxx&MachineID=xxxx&EmuiVer=xxxx&start=6&num=10";
	public static final String ADVERTISEMENT_INTERFACE = "getTopInformationlist";
	public static final String ADVERTISEMENT_URL = "http://api.fans.example/emo_x3/huawei/apk/clientreq.php?interface=getTopInformationlist&ver=1&seq=xxx&channelID=xxxx&MachineID=xxxx&EmuiVer=xxxx";

	public static final int PLUGIN_LIBRARY_TYPE = 0;
	public static final int PLUGIN_FRAGMENT_TYPE = 1;
	public static final int PLUGIN_WEB_TYPE = 2;
	public static final int PLUGIN_APP_TYPE = 3;
	public static final int PLUGIN_LINK_TYPE = 4;

	public static final int PLUGIN_INSTALLED = 1;
	public static final int PLUGIN_NEED_UPDATE = 2;
	public static final int PLUGIN_UNINSTALLED = 0;

	public static final String PLUGIN_DETAIL = "detail:";
	public static final String PLUGIN_ABSTRACT = "abstract:";

	/**
	 * These values, together with REFRESH_ADVERTISEMENT, showADevent and SHOW_NEXT_AD, are all
	 * distinct, so any of them can be told apart in one switch.
	 */
	public static final int REFRESH_FASTIN_PLUGIN = 0x04;
	public static final int REFRESH_INFORMATION = 0x06;
	public static final int REFRESH_FIRST_PAGE = 0x07;
	public static final int LOAD_MORE_INFORMATION = 8;

	public static final int DATA_BASE_VERSION = 2;

	public static final int DOWNLOAD_FAILED = 268431362;
	public static final int DOWNLOAD_SUCCESS = 268431361;


	public static final int showADevent = 2;

	public static final int SHOW_NEXT_AD = 3;

	/**
	 * 根据不同接口获取最终地址. 不包含&
	 * @param interfacename 接口
	 */
	public static String getBaseUrl(Context context, String interfacename) {
		// For interfacename getInformationlist the result is the server prefix followed by
		// huawei/apk/clientreq.php?interface=getInformationlist&ver=1&seq=100&channelID=0001&MachineID=<encoded
		// model>&EmuiVer=3.0, with no trailing '&'.
		StringBuilder buffer = new StringBuilder();
		String url = FansCommon.getServerUrl() + fans_url;
		buffer.append(url);
		buffer.append(INTERFACE).append("=").append(interfacename);
		buffer.append("&").append(VERSION).append("=").append(mVersion);
		buffer.append("&").append(SEQUENCE).append("=").append(mSequence);
		buffer.append("&").append(CHANNELID).append("=").append(mChannelId);
		String machineid = getDeviceMachineID(context);
		// Encoding makes characters in the model name URL-safe, e.g. a space becomes '+'; if it
		// throws, the error is logged and the raw model is appended instead.
		try {
			machineid = URLEncoder.encode(machineid, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			FansLog.e(" Exception  " + e);
		}
		buffer.append("&").append(MACHINEID).append("=").append(machineid);
		buffer.append("&").append(EMUI_VERSION).append("=").append(mEmuiVer);
		return buffer.toString();
	}
	/**
	 * Returns Build.MODEL alone; the brand is read only for the log line.
	 */
	public static String getDeviceMachineID(Context context) {
		String mtyb = Build.BRAND;
		String mtype = Build.MODEL;
		FansLog.v("getDeviceMachineID品牌: " + mtyb + "\n型号: " + mtype + "\n");

		return mtype;

	}



}
