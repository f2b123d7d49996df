package com.huawei.fans.fansfirstpage.db;

import android.net.Uri;

public class DbConstants {

    public static final String AUTHORITY = "introduction.android.fans.appdb";
    /**
     * "_id" is the row key column name that Android cursor adapters expect.
     */
    public static final String ID = "_id";
    public static final String DB_NAME = "com.huawei.fans.db";
    /**
     * Codes 0 to 5 are defined here and 6 to 15 further down; a new code must not reuse any of
     * these values.
     */
    public static final int MATCH_APP = 0;
    public static final int MATCH_APP_ID = 1;
    public static final int MATCH_MAIN_TAB = 2;
    public static final int MATCH_MAIN_TAB_ID = 3;
    public static final int MATCH_FRAGMENT_INFO = 4;
    public static final int MATCH_FRAGMENT_INFO_ID = 5;
    /**
     * Table names, also used as content URI paths for the matching tables.
     */
    public static final String THIRD_APP_INFO_TABLE = "thirdappinfo";
    public static final String WEB_PLUGIN_INFO_TABLE = "webplugininfo";


    //  new library manager table
    public static final String NAME_COLUMN = "name";
    public static final String PLUGIN_ID_COLUMN = "pluginid";
    public static final String TYPE_COLUMN = "type";
    public static final String MD5_COLUMN = "md5";
    public static final String RELEASES_COLUMN = "releases";
    public static final String PLUGIN_URL_COLUMN = "pluginurl";
    public static final String VERSION_COLUMN = "version";
    public static final String INSTALL_COLUMN = "install";
    public static final String POSITION_COLUMN = "position";

    public static final String DEPEND_COLUMN = "depend";
    public static final String FUNCTION_COLUMN = "function";
    public static final String INTENT_COLUMN = "intent";
    public static final String ICON_PATH_COLUMN = "iconpath";
    public static final String ICON_COLUMN = "icon";

    // main page model
    public static final String MAIN_TAB_TABLE = "maintab";
    public static final String TITLE_COLUMN = "title";
    public static final String RES_ID_COLUMN = "resId";
    public static final String TAB_TYPE_COLUMN = "tabtype";
    public static final String FRAGMENT_ID_COLUMN = "fragmentid";

    // ad title data table
    public static final String TOP_FORMATION_TABLE = "topformation";
    /**
     * Same value, "title", as TITLE_COLUMN of the main tab table.
     */
    public static final String TOP_TITLE_COLUMN = "title";
    public static final String IMAGE_PATH_COLUMN = "imagepath";
    /**
     * The stored column name is the literal addetalUrl, so hand-written SQL must use that exact
     * spelling.
     */
    public static final String AD_DETAIL_URL_COLUMN = "addetalUrl";
    public static final String NEED_UPDATE_COLUMN = "needupdate";


    /**
     * Path app, which has no table-name constant in this class.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/app");
    public static final Uri MAIN_TAB_URI = Uri.parse("content://" + AUTHORITY + "/maintab");
    public static final Uri FRAGMENT_INFO_URI = Uri.parse("content://" + AUTHORITY
            + "/fragmentinfo");
    /**
     * Continues the pairs after MATCH_FRAGMENT_INFO_ID 5, from 6 up to 15.
     */
    public static final int MATCH_LIBRARY_INFO = 6; // plugin table
    public static final int MATCH_LIBRARY_INFO_ID = 7;
    public static final int MATCH_THIRD_APP_INFO = 8;
    public static final int MATCH_THIRD_APP_INFO_ID = 9;
    public static final int MATCH_WEB_PLUGIN_INFO = 10;
    public static final int MATCH_WEB_PLUGIN_INFO_ID = 11;
    public static final int MATCH_TOP_FORMATION = 12;
    public static final int MATCH_TOP_FORMATION_ID = 13;
    public static final int MATCH_INFORMATION = 14;
    public static final int MATCH_INFORMATION_ID = 15;
    public static final Uri LIBRARY_INFO_URI = Uri
            .parse("content://" + AUTHORITY + "/libraryinfo");
    public static final Uri THIRD_APP_INFO_URI = Uri.parse("content://" + AUTHORITY
            + "/thirdappinfo");
    public static final Uri WEB_PLUGIN_INFO_URI = Uri.parse("content://" + AUTHORITY
            + "/webplugininfo");
    public static final Uri TOP_FORMATION_URI = Uri.parse("content://" + AUTHORITY
            + "/topformation");

    // app table
    public static final String APP_NAME_COLUMN = "name";
    /**
     * App table columns; name, type, intent, md5, version and icon repeat the values of library
     * table columns.
     */
    public static final String APP_ID_COLUMN = "appid";
    public static final String APP_TYPE_COLUMN = "type";

    public static final String APP_INTENT_COLUMN = "intent";
    public static final String APP_MD5_COLUMN = "md5";
    public static final String FILE_URL_COLUMN = "fileurl";
    public static final String APP_VERSION_COLUMN = "version";
    public static final String CLASS_NAME_COLUMN = "classname";
    public static final String PACKAGE_NAME_COLUMN = "packagename";
    public static final String PATH_COLUMN = "path";
    public static final String APP_ICON_COLUMN = "icon";
    public static final String POS_X_COLUMN = "pos_x";
    /**
     * The stored name is pox_y, so raw SQL must use that spelling rather than pos_y.
     */
    public static final String POS_Y_COLUMN = "pox_y";
    public static final String SCREEN_COLUMN = "screen";

    // fragment
    public static final String FRAGMENT_INFO_TABLE = "fragmentinfo";

    // plugin table
    public static final String LIBRARY_INFO_TABLE = "libraryinfo";

    // 花粉圈表数据
    public static final String INFORMATION_TABLE = "information";
    /**
     * Information table columns; the three imageurl columns and img1 to img3 each hold one image
     * reference per slot.
     */
    public static final String INFO_TITLE_COLUMN = "title";
    public static final String IMAGE_URL_COLUMN = "imageurl";
    public static final String IMAGE_URL_LEFT_COLUMN = "imageurlleft";
    public static final String IMAGE_URL_MID_COLUMN = "imageurlmid";
    public static final String IMAGE_URL_RIGHT_COLUMN = "imageurlright";
    public static final String CONTENT_COLUMN = "content";
    public static final String AUTHOR_COLUMN = "author";
    public static final String REPLY_COUNT_COLUMN = "replycount";
    public static final String TIME_COLUMN = "time";
    public static final String INFORMATION_ID_COLUMN = "informationid";
    public static final String INFORMATION_URL_COLUMN = "informationurl";
    public static final String SPECIAL_COLUMN = "special";
    public static final String IMG1_COLUMN = "img1";
    public static final String IMG2_COLUMN = "img2";
    public static final String IMG3_COLUMN = "img3";

    public static final String PATTERN_COLUMN = "pattern";
    public static final String INFO_TYPE_COLUMN = "type";
    // 用户头像Url地址
    public static final String USERPIC_COLUMN = "userpic";
    // 是否是精华贴
    public static final String DIGEST_COLUMN = "digest";
    // 排序序号
    public static final String DISPLAY_ORDER_COLUMN = "displayorder";
    // 是否是热帖
    public static final String HEATS_COLUMN = "heats";

    /**
     * Path information, matching INFORMATION_TABLE.
     */
    public static final Uri INFORMATION_URI = Uri
            .parse("content://" + AUTHORITY + "/information");
}
