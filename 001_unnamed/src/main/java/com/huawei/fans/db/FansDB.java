/*
 * Holds the names shared by the database code: the database file name, table and column names, the
 * integer codes that FansProvider's UriMatcher returns, and content Uris built from one authority.
 * FansDbHelper builds its CREATE TABLE statements from these names, and FansProvider maps each
 * incoming Uri to a code and each code to a table name. Changing a value here therefore changes
 * both the schema and the Uri routing. Several column constants share one string, such as APPTYPE
 * and PLUGIN_TYPE ("type") or APPMD5 and PLUGIN_MD5 ("md5"), so either constant names the same
 * column.
 */
package com.huawei.fans.db;

import android.net.Uri;

/**
 * 数据库信息
 *
 */
public class FansDB {
	
	/**
	 * FansProvider.onCreate passes this as the helper's file name. A different name makes the
	 * helper open a separate, new database file instead of upgrading the existing one.
	 */
	public static final String DB_NAME = "com.huawei.fans.db";
	
	/**
	 * Each table name is also the first path segment of its content Uri below and of its
	 * UriMatcher patterns. The ALTER statements in FansDbHelper.onUpgrade spell information,
	 * webplugininfo, fragmentinfo and thirdappinfo out literally, so renaming one of those tables
	 * here does not change its upgrade statements.
	 */
	public static final String TB_LIBRARY_NAME = "libraryinfo";
	public static final String TB_FRAGMENT_NAME= "fragmentinfo";
	public static final String TB_THIRD_APP_NAME = "thirdappinfo";
	public static final String TB_WEB_NAME = "webplugininfo";
	public static final String TB_MAIN_TAB_NAME = "maintab";
	public static final String TB_SUB_TAB_NAME = "subtab";
	public static final String TB_ADVERTISEMENT = "topformation";
	public static final String TB_SUBJECT = "information";
	public static final String TB_DOWNLOAD_PLUGINS = "pluginsdownload";
	
	/**
	 * Every table created by FansDbHelper declares this as its autoincrement primary key. The
	 * provider builds row conditions such as _id=7 from it.
	 */
	public static final String ID = "_id";
	
	public static final String APPID = "appid";//插件id
	public static final String APPNAME = "name";//名字
	public static final String APPTYPE = "type";//类型
	public static final String APPVERSION = "version";//版本号
	public static final String APPMD5 = "md5";//MD5唯一标识
	public static final String APPURL = "fileurl";//下载URL

	public static final String APPINTENT = "intent";
	public static final String ICONPATH = "path";//图标路径

	public static final String ICONBMP = "icon";//（用于缓存）图标图片
	public static final String CLASSNAME = "classname";  
	public static final String PACKAGENAME = "packagename";

	/**
	 * These are the information table's original columns. FansDbHelper adds img1, img2, img3,
	 * pattern, type, userpic, digest, displayorder and heats to that table by literal name, and
	 * none of those columns has a constant here.
	 */
	public static final String SUBJECT_TITLE = "title";
	public static final String SUBJECT_IMAGE_URL = "imageurl";
	public static final String SUBJECT_REPLY_COUNT = "replycount";
	public static final String SUBJECT_CONTENT = "content";
	public static final String SUBJECT_AUTHOR = "author";
	public static final String SUBJECT_TIME = "time";
	public static final String SUBJECT_INFORMATION_ID = "informationid";
	public static final String SUBJECT_INFORMATION_URL = "informationurl";
	public static final String SUBJECT_SPECIAL = "special";

	/**
	 * ADV_TITLE has the same string as SUBJECT_TITLE and TAB_TITLENAME. This causes no clash,
	 * because each of them is used in a different table.
	 */
	public static final String ADV_TITLE = "title";
	public static final String ADV_DETAIL_URL = "addetalUrl";
	public static final String ADV_IMAGE_URL = "imagepath";
	
	//DOWNLOAD
	public static final String PLUGIN_DOWNLOADED = "downloaded";  //是否已下载
	/**
	 * Declared as an integer column in the four plugin tables. PLUGIN_DOWNLOADED is the integer
	 * flag in the pluginsdownload table.
	 */
	public static final String PLUGIN_INSTALLED = "install"; //是否已安装
	
	//fragmentinfo
	public static final String PLUGIN_ID = "pluginid";
	public static final String PLUGIN_FUNCTION = "function";
	public static final String PLUGIN_POSITION = "position";//显示在哪个tab上
	public static final String PLUGIN_TYPE = "type";
	public static final String PLUGIN_INTENT = "intent";
	public static final String PLUGIN_VERSION = "version";//插件的版本号
	public static final String PLUGIN_DEPEND = "depend";//依赖的插件id
	public static final String PLUGIN_FORCE_POSITION = "forceposition";//强制在哪个tab上显示
	public static final String PLUGIN_EMUI_VERSION = "emuiversion";//插件支持的ui版本
	public static final String PLUGIN_PRESSICONPATH = "pressiconpath";//按下状态的图标路径
	
	public static final String PLUGIN_URL = "pluginurl";
	public static final String PLUGIN_MD5 = "md5";
	public static final String PLUGIN_APK_PATH = "apkpath";
	
	public static final String PLUGIN_NAME = "name";
	public static final String PLUGIN_ICONPATH = "iconpath";
	public static final String PLUGIN_ICONBMP = "icon";
	public static final String PLUGIN_PACKAGE_NAME = ("packagename");
	public static final String PLUGIN_RELEASES="releases";
	
	//maintab
	public static final String TAB_TITLENAME = "title";
	public static final String TAB_FRAGMENT_ID = "fragmentid";
	public static final String TAB_TYPE = "tabtype";
	public static final String TAB_RESID = "resId";
	
	public static final String POSITION_X="pos_x";
	public static final String POSITION_Y="pox_y";
	public static final String SCREEN_NUM="screen";
	
	public static final int APP_ID = 0;
	public static final int APP_NAME = 1;
	/**
	 * These are match codes that FANS_URI_MATCHER returns. Each registered code is a case label in
	 * FansProvider's switches, so the codes must stay distinct and must differ from
	 * UriMatcher.NO_MATCH (-1).
	 */
	public static final int TAB_ID = 2;
	public static final int TAB_NAME = 3;
	
	/**
	 * Codes 4 to 7 match a bare table path, meaning the whole table. Codes 8 to 11 match the same
	 * four tables with a numeric id segment appended. The pairs 12/13, 14/15 and 16/17 split table
	 * and row the same way, as do TAB_NAME 3 and TAB_ID 2.
	 */
	public static final int URI_LIBRARY_NAME = 7;   //集合
	public static final int URI_FRAGMENT_NAME = 4;
	public static final int URI_APK_NAME = 5;
	public static final int URI_WEB_NAME = 6;
	
	public static final int URI_LIBRARY_ID = 11;   //寻找单个插件
	public static final int URI_FRAGMENT_ID = 8;
	public static final int URI_APK_ID = 9;
	public static final int URI_WEB_ID = 10;	
	
	public static final int URI_ADVERTISEMENT_NAME = 12;
	public static final int URI_ADVERTISEMENT_ID = 13;
	
	public static final int URI_SUBJECT_NAME = 14;
	public static final int URI_SUBJECT_ID = 15;
	
	public static final int URI_DOWNLOAD_NAME  = 16;
	public static final int URI_DOWNLOAD_ID = 17;
	
	
	
	public static final String AUTHORITY = "introduction.android.fans.appdb";//Authority
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/app");//parse(String) 将给定的Uri编码字符串解析成Uri对象。用来在ContentProvider中进行数据访问
	public static final Uri CONTENT_URI_TAB = Uri.parse("content://"+ AUTHORITY +"/"+TB_MAIN_TAB_NAME);
	public static final Uri CONTENT_URI_FRAGMENT_PLUGIN = Uri.parse("content://"+ AUTHORITY+"/"+ TB_FRAGMENT_NAME);
	public static final Uri CONTENT_URI_LIBRARY_PLUGIN = Uri.parse("content://"+ AUTHORITY + "/" +TB_LIBRARY_NAME);
	public static final Uri CONTENT_URI_APP_PLUGIN = Uri.parse("content://"+AUTHORITY + "/" + TB_THIRD_APP_NAME);
	public static final Uri CONTENT_URI_WEB_PLUGIN = Uri.parse("content://"+ AUTHORITY + "/" +TB_WEB_NAME);
	
	public static final Uri CONTENT_URI_ADVERTISEMENT = Uri.parse("content://"+ AUTHORITY + "/" +TB_ADVERTISEMENT);
	public static final Uri CONTENT_URI_SUBJECT = Uri.parse("content://"+ AUTHORITY + "/" +TB_SUBJECT);
	
	public static final Uri CONTENT_URI_DOWNLOAD_PLUGINS = Uri.parse("content://"+ AUTHORITY + "/" +TB_DOWNLOAD_PLUGINS);//用于下载插件的数据表
}
