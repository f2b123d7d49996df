package com.huawei.fans.fansfirstpage.db;

import android.net.Uri;

/**
 * Content provider table names, column names and Uris.
 */
public class FansTables {

    /**
     * Database name.
     */
    public static final String DATABASE_NAME = "com.huawei.fans.db";

    /**
     * Table first page top information table
     */
    public static final String TOP_INFORMATION = "topformation";

    /**
     * Table first page information table
     */
    public static final String INFORMATION = "information";

    /**
     * Other table names.
     */
    public static final String FRAGMENT_INFO = "fragmentinfo";
    public static final String LIBRARY_INFO = "libraryinfo";
    /**
     * Like every table name here, the string itself is the SQL table name and the last path
     * segment of the matching Uri, so changing it moves both.
     */
    public static final String THIRD_APP_INFO = "thirdappinfo";
    public static final String WEB_PLUGIN_INFO = "webplugininfo";
    public static final String MAIN_TAB = "maintab";

    /**
     * Identity.
     */
    public static final String ID = "_id";

    /**
     * App table
     * ********************************************************************************
     */
    public static final String COLUMN_APP_NAME = "name";
    public static final String COLUMN_APP_ID = "appid";
    public static final String COLUMN_APP_TYPE = "type";
    public static final String COLUMN_APP_INTENT = "intent";
    public static final String COLUMN_APP_MD5 = "md5";
    public static final String COLUMN_APP_FILE_URL = "fileurl";
    public static final String COLUMN_APP_VERSION = "version";
    public static final String COLUMN_APP_CLASS_NAME = "classname";
    public static final String COLUMN_APP_PACKAGE_NAME = "packagename";
    public static final String COLUMN_APP_PATH = "path";
    public static final String COLUMN_APP_ICON = "icon";
    public static final String COLUMN_APP_POS_X = "pos_x";
    /**
     * The stored string is "pox_y" while the constant ends in POS_Y. The database column is
     * whatever this string says, so code must always refer to it through the constant.
     */
    public static final String COLUMN_APP_POS_Y = "pox_y";
    public static final String COLUMN_APP_SCREEN = "screen";

    /**
     * Plugin tables
     * ********************************************************************************
     */
    public static final String COLUMN_PLUGIN_NAME = "name";
    public static final String COLUMN_PLUGIN_ID = "pluginid";
    public static final String COLUMN_PLUGIN_TYPE = "type";
    public static final String COLUMN_PLUGIN_MD5 = "md5";
    public static final String COLUMN_PLUGIN_RELEASES = "releases";
    public static final String COLUMN_PLUGIN_URL = "pluginurl";
    public static final String COLUMN_PLUGIN_VERSION = "version";
    public static final String COLUMN_PLUGIN_INSTALL = "install";
    public static final String COLUMN_PLUGIN_POSITION = "position";
    public static final String COLUMN_PLUGIN_DEPEND = "depend";
    public static final String COLUMN_PLUGIN_FUNCTION = "function";
    public static final String COLUMN_PLUGIN_INTENT = "intent";
    public static final String COLUMN_PLUGIN_ICON_PATH = "iconpath";
    public static final String COLUMN_PLUGIN_ICON = "icon";

    /**
     * Main tab table
     * ********************************************************************************
     */
    public static final String COLUMN_TAB_TITLE = "title";
    /**
     * The only mixed-case value here. SQLite column names are case-insensitive, so "resId" and
     * "resid" reach the same column.
     */
    public static final String COLUMN_TAB_RES_ID = "resId";
    public static final String COLUMN_TAB_TYPE = "tabtype";
    public static final String COLUMN_TAB_FRAGMENT_ID = "fragmentid";

    /**
     * Top information picture table
     * ********************************************************************************
     */
    public static final String COLUMN_TITLE_2 = "title";
    public static final String COLUMN_IMAGE_PATH = "imagepath";
    /**
     * The column string is "addetalUrl" exactly, and it must be written through this constant.
     */
    public static final String COLUMN_DETAIL_URL = "addetalUrl";
    public static final String COLUMN_NEED_UPDATE = "needupdate";

    /**
     * Information picture table
     * ********************************************************************************
     */
    public static final String COLUMN_TITLE_3 = "title";
    public static final String COLUMN_IMAGE_URL = "imageurl";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_AUTHOR = "author";
    public static final String COLUMN_REPLY_COUNT = "replycount";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_INFORMATION_ID = "informationid";
    public static final String COLUMN_INFORMATION_URL = "informationurl";

    /**
     * Uri match codes.
     */
    public static final  int ROW_CODE_0 = 0;
    /**
     * Each code's value equals its number suffix, which gives sixteen distinct ints from 0 to 15
     * that can serve as match results and switch labels.
     */
    public static final  int ROW_CODE_1 = 1;
    public static final  int ROW_CODE_2 = 2;
    public static final  int ROW_CODE_3 = 3;
    public static final  int ROW_CODE_4 = 4;
    public static final  int ROW_CODE_5 = 5;
    public static final  int ROW_CODE_6 = 6;
    public static final  int ROW_CODE_7 = 7;
    public static final  int ROW_CODE_8 = 8;
    public static final  int ROW_CODE_9 = 9;
    public static final  int ROW_CODE_10 = 10;
    public static final  int ROW_CODE_11 = 11;
    public static final  int ROW_CODE_12 = 12;
    public static final  int ROW_CODE_13 = 13;
    public static final  int ROW_CODE_14 = 14;
    public static final  int ROW_CODE_15 = 15;

    /**
     * Authority.
     */
    public static final String AUTHORITY = "introduction.android.fans.appdb";

    /**
     * App table path.
     * ********************************************************************************
     */

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/app");

    public static final Uri MAIN_TAB_URI =
            Uri.parse("content://" + AUTHORITY + "/" + MAIN_TAB);

    public static final Uri FRAGMENT_INFO_URI =
            Uri.parse("content://" + AUTHORITY + "/" + FRAGMENT_INFO);

    public static final Uri LIBRARY_INFO_URI =
            Uri.parse("content://" + AUTHORITY + "/" + LIBRARY_INFO);

    public static final Uri THIRD_APP_INFO_URI =
            Uri.parse("content://" + AUTHORITY + "/" + THIRD_APP_INFO);

    public static final Uri WEB_PLUGIN_INFO_URI =
            Uri.parse("content://" + AUTHORITY + "/" + WEB_PLUGIN_INFO);

    /**
     * Top information table path.
     * ********************************************************************************
     */

    public static final Uri TOP_INFORMATION_URI =
            Uri.parse("content://" + AUTHORITY + "/" + TOP_INFORMATION);

    /**
     * Information table path.
     * ********************************************************************************
     */

    public static final Uri INFORMATION_URI =
            Uri.parse("content://" + AUTHORITY + "/" + INFORMATION);


}
