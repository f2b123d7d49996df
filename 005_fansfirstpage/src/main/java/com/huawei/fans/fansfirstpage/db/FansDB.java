/*
 * Gathers the storage names the app shares as static final constants: a database file name, a
 * content provider authority, seven table names, content URIs built from them, column names and
 * integer codes. The class holds no state and has no methods, and its URIs are parsed once, when
 * the class is initialized. The String and int constants are compile-time values that Java inlines
 * into referencing code, so changing one requires recompiling that code.
 */
package com.huawei.fans.fansfirstpage.db;

import android.net.Uri;

public class FansDB {
    public static final String DB_NAME="com.huawei.fans.db";
    /**
     * The authority becomes the host of every content URI below, so changing it changes all of
     * them at once.
     */
    public static final String AUTHORITY="introduction.android.fans.appdb";

    //定义数据表
    public static final String TB_MAIN_TAB_NAME="maintab";
    /**
     * Each table name equals the last path segment of its content URI below, for example
     * "fragmentinfo" for CONTENT_URI_FRAGMENT_PLUGIN.
     */
    public static final String TB_FRAGMENT_NAME="fragmentinfo";
    public static final String TB_LIBRARY_NAME="libraryinfo";
    public static final String TB_THIRD_APP_NAME="thirdappinfo";
    public static final String TB_WEB_NAME ="webplugininfo";
    public static final String TB_ADVERTISEMENT ="topformation";
    public static final String TB_SUBJECT ="information";



    //生成Uri
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/app");
    public static final Uri CONTENT_URI_TAB=Uri.parse("content://"+AUTHORITY+"/maintab");
    public static final Uri CONTENT_URI_FRAGMENT_PLUGIN=Uri.parse("content://"+AUTHORITY+"/fragmentinfo");
    public static final Uri CONTENT_URI_LIBRARY_PLUGIN=Uri.parse("content://"+AUTHORITY+"/libraryinfo");
    public static final Uri CONTENT_URI_APP_PLUGIN=Uri.parse("content://"+AUTHORITY+"/thirdappinfo");
    public static final Uri CONTENT_URI_WEB_PLUGIN=Uri.parse("content://"+AUTHORITY+"/webplugininfo");
    public static final Uri CONTENT_URI_ADVERTISEMENT=Uri.parse("content://"+AUTHORITY+"/topformation");
    public static final Uri CONTENT_URI_SUBJECT=Uri.parse("content://"+AUTHORITY+"/information");

    //设置第一个页面的APP信息字段名
    public static final String ID="_id";
    public static final String CLASSNAME="classname";
    public static final String ICONPATH="path";
    public static final String ICONBMP="icon";
    public static final String PACKAGENAME="packagename";
    public static final String APPVERSION="version";
    public static final String APPTYPE="type";
    public static final String APPNAME="name";
    public static final String APPURL="fileurl";
    public static final String APPID="appid";
    public static final String APPMD5="md5";
    public static final String APPINTENT="intent";

    //设置内容source的字段列名
    public static final String TAB_FRAGMENT_ID="fragmentid";
    public static final String TAB_TYPE="tabtype";
    public static final String TAB_TITLENAME="title";
    public static final String TAB_RESID="resId";
    /**
     * Several plugin columns reuse strings from the app columns above: PLUGIN_NAME and APPNAME are
     * both "name", PLUGIN_VERSION and APPVERSION both "version", and the md5, intent and icon
     * columns likewise share values.
     */
    public static final String PLUGIN_NAME="name";
    public static final String PLUGIN_ID="pluginid";
    public static final String PLUGIN_RELEASES="releases";
    public static final String PLUGIN_VERSION="version";
    public static final String PLUGIN_TYPE="type";
    public static final String PLUGIN_POSITION="position";
    public static final String PLUGIN_URL="pluginurl";
    public static final String PLUGIN_MD5="md5";
    public static final String PLUGIN_DEPEND="depend";
    public static final String PLUGIN_ICONPATH="iconpath";
    public static final String PLUGIN_ICONBMP="icon";
    public static final String PLUGIN_INTENT="intent";
    public static final String PLUGIN_INSTALLED="install";
    public static final String PLUGIN_FUNCTION="function";

    /**
     * These sixteen codes run from 0 to 15 without repeats, with a NAME and an ID code for each
     * group, so a single int is enough to tell every group and form apart.
     */
    public static final  int APP_ID=0;
    public static final  int APP_NAME=1;
    public static final  int TAB_ID=2;
    public static final  int TAB_NAME=3;
    public static final  int URI_FRAGMENT_NAME=4;
    public static final  int URI_APK_NAME=5;
    public static final  int URI_WEB_NAME=6;
    public static final  int URI_LIBRARY_NAME=7;
    public static final  int URI_FRAGMENT_ID=8;
    public static final  int URI_APK_ID=9;
    public static final  int URI_WEB_ID=10;
    public static final  int URI_LIBRARY_ID=11;
    public static final  int URI_ADVERTISEMENT_NAME=12;
    public static final  int URI_ADVERTISEMENT_ID=13;
    public static final  int URI_SUBJECT_NAME=14;
    public static final  int URI_SUBJECT_ID=15;

    //第一个界面广告信息字段
    public static final String ADV_TITLE="title";
    /**
     * ADV_TITLE, like TAB_TITLENAME and SUBJECT_TITLE, is the string "title".
     */
    public static final String ADV_IMAGE_URL="imagepath";
    public static final String ADV_DETAIL_URL="addetalUrl";
    public static final String ADV_NEED_UPDATE="needupdate";

    //帖子的字段
    public static final  String SUBJECT_TITLE="title";
    public static  final String SUBJECT_TIME="time";
    public static  final String SUBJECT_AUTHOR="author";
    public static  final String SUBJECT_REPLY_COUNT="replycount";
    public static  final String SUBJECT_INFORMATION_ID="informationid";
    public static  final String SUBJECT_INFORMATION_URL="informationurl";
    public static  final String SUBJECT_IMAGE_URL="imageurl";
    public static  final String SUBJECT_CONTENT="content";
    public static  final String SCREEN_NUM="screen";
    public static  final String POSITION_X="pos_x";
    /**
     * Code must use this exact string, "pox_y", to reach the column, so referring to POSITION_Y
     * instead of a literal keeps it consistent.
     */
    public static  final String POSITION_Y="pox_y";

}
