/*
 * Builds the SQLite schema that FansProvider reads and writes, and migrates it between versions.
 * onCreate issues CREATE TABLE IF NOT EXISTS for eight tables: four plugin tables (library,
 * fragment, third-party app and web), the main tab table, the top advertisement table, the
 * information feed table and the download-state table. onUpgrade drops the main tab table and adds
 * columns that later versions introduced to existing tables. It then calls onCreate, which
 * recreates the dropped table and any other missing table and leaves existing tables untouched.
 * FansProvider constructs this helper with version 5, so a database stored with a lower version
 * runs onUpgrade once, on its first open.
 */
package com.huawei.fans.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.fans.fanscommon.FansLog;

/**
 * 1. 创建数据库表
 * 2. 当数据库版本有变化时，删除 maintab 表，为已有的数据表添加新列，再重新创建数据表。
 *
 */
public class FansDbHelper extends SQLiteOpenHelper {

	/**
	 * Passes its arguments straight to SQLiteOpenHelper. No file is opened here; the database is
	 * created or upgraded on the first getReadableDatabase or getWritableDatabase call.
	 */
	public FansDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs when no database file exists yet, and again at the end of onUpgrade. Because every
	 * statement uses IF NOT EXISTS, the second call skips tables that survived the upgrade. The
	 * column type name vchar contains CHAR, so SQLite gives these columns text affinity. Integer
	 * columns keep integer affinity.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		FansLog.v(" onCreate ");
		// 二方库集合信息
		String createLibraryPluginsString = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_LIBRARY_NAME
				+ " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.PLUGIN_NAME
				+ " vchar,"
				+ FansDB.PLUGIN_ID
				+ " vchar,"
				+ FansDB.PLUGIN_TYPE
				+ " integer,"
				+ FansDB.PLUGIN_VERSION
				+ " vchar,"
				+ FansDB.PLUGIN_RELEASES
				+ " vchar,"
				+ FansDB.PLUGIN_DEPEND
				+ " vchar,"
				+ FansDB.PLUGIN_INSTALLED
				+ " integer,"
				+ FansDB.PLUGIN_URL
				+ " vchar,"
				+ FansDB.PLUGIN_MD5
				+ " vchar,"
				+ FansDB.PLUGIN_APK_PATH
				+ " vchar"
				+ " )";
		// Unlike the other three plugin tables, the library table has no position, function,
		// intent, icon path or force-position columns.
		db.execSQL(createLibraryPluginsString);
		// fragment插件信息
		String createFragmentString = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_FRAGMENT_NAME
				+ " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.PLUGIN_NAME
				+ " vchar,"
				+ FansDB.PLUGIN_ID
				+ " vchar,"
				+ FansDB.PLUGIN_FUNCTION
				+ " integer,"
				+ FansDB.PLUGIN_POSITION
				+ " integer,"
				+ FansDB.PLUGIN_TYPE
				+ " integer,"
				+ FansDB.PLUGIN_INTENT
				+ " vchar,"
				+ FansDB.PLUGIN_VERSION
				+ " vchar,"
				+ FansDB.PLUGIN_DEPEND
				+ " vchar,"
				+ FansDB.PLUGIN_INSTALLED
				+ " integer,"
				+ FansDB.PLUGIN_FORCE_POSITION
				+ " integer,"
				+ FansDB.PLUGIN_EMUI_VERSION
				+ " vchar,"
				+ FansDB.PLUGIN_URL
				+ " vchar,"
				+ FansDB.PLUGIN_RELEASES
				+ " vchar,"
				+ FansDB.PLUGIN_ICONPATH
				+ " vchar,"
				+ FansDB.PLUGIN_PRESSICONPATH
				+ " vchar,"
				+ FansDB.PLUGIN_MD5
				+ " vchar,"
				+ FansDB.PLUGIN_APK_PATH
				+ " vchar"
				+ " )";
		db.execSQL(createFragmentString);

		// 第三方应用插件信息
		String createAppPluginsString = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_THIRD_APP_NAME
				+ " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.PLUGIN_NAME
				+ " vchar,"
				+ FansDB.PLUGIN_ID
				+ " vchar,"
				+ FansDB.PLUGIN_TYPE
				+ " integer,"
				+ FansDB.PLUGIN_POSITION
				+ " integer,"
				+ FansDB.PLUGIN_FUNCTION
				+ " integer,"
				+ FansDB.PLUGIN_INTENT
				+ " vchar,"
				+ FansDB.PLUGIN_VERSION
				+ " vchar,"
				+ FansDB.PLUGIN_RELEASES
				+ " vchar,"
				+ FansDB.PLUGIN_ICONPATH
				+ " vchar,"
				+ FansDB.PLUGIN_PRESSICONPATH
				+ " vchar,"
				+ FansDB.PLUGIN_INSTALLED
				+ " integer,"
				+ FansDB.PLUGIN_FORCE_POSITION
				+ " integer,"
				+ FansDB.PLUGIN_EMUI_VERSION
				+ " vchar,"
				+ FansDB.PLUGIN_URL
				+ " vchar,"
				+ FansDB.PLUGIN_MD5
				+ " vchar,"
				+ FansDB.PLUGIN_APK_PATH
				+ " vchar"
				+ " )";
		// The third-party app table carries the same columns as the fragment table except depend.
		db.execSQL(createAppPluginsString);

		// 网络应用插件信息
		String createWebPluginsString = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_WEB_NAME
				+ " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.PLUGIN_NAME
				+ " vchar,"
				+ FansDB.PLUGIN_ID
				+ " vchar,"
				+ FansDB.PLUGIN_TYPE
				+ " integer,"
				+ FansDB.PLUGIN_POSITION
				+ " integer,"
				+ FansDB.PLUGIN_INTENT
				+ " vchar,"
				+ FansDB.PLUGIN_VERSION
				+ " vchar,"
				+ FansDB.PLUGIN_RELEASES
				+ " vchar,"
				+ FansDB.PLUGIN_ICONPATH
				+ " vchar,"
				+ FansDB.PLUGIN_PRESSICONPATH
				+ " vchar,"
				+ FansDB.PLUGIN_INSTALLED
				+ " integer,"
				+ FansDB.PLUGIN_FORCE_POSITION
				+ " integer,"
				+ FansDB.PLUGIN_EMUI_VERSION
				+ " vchar,"
				+ FansDB.PLUGIN_URL
				+ " vchar,"
				+ FansDB.PLUGIN_MD5
				+ " vchar,"
				+ FansDB.PLUGIN_APK_PATH
				+ " vchar"
				+ " )";
		// The web table carries the same columns as the third-party app table except function.
		db.execSQL(createWebPluginsString);
		
		// The resource id is stored as text, not as an integer.
		String createTableString = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_MAIN_TAB_NAME + " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.TAB_TITLENAME + " vchar," //标题名称
				+ FansDB.TAB_RESID + " vchar,"  //标题题资源ID
				+ FansDB.TAB_FRAGMENT_ID + " vchar" // fragmentid
				+ " )";	
		db.execSQL(createTableString);
		
		String createTableAdvertisementString = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_ADVERTISEMENT + " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.ADV_IMAGE_URL + " vchar," //图片url
				+ FansDB.ADV_TITLE + " vchar," //图片标题
				+ FansDB.ADV_DETAIL_URL + " vchar" //广告详细内容
				+ " )";
		db.execSQL(createTableAdvertisementString);
		
		// The names img1 through heats are literal here and in onUpgrade. As a result, a freshly
		// created version-5 database and an upgraded one end up with the same columns in this
		// table, in the same order.
		String createTableSubjectString = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_SUBJECT + " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.SUBJECT_TITLE + " vchar," //标题名称
				+ FansDB.SUBJECT_IMAGE_URL + " vchar," //标题图片URL
				+ FansDB.SUBJECT_REPLY_COUNT + " integer," //回帖个数
				+ FansDB.SUBJECT_CONTENT + " vchar," //主题内容
				+ FansDB.SUBJECT_AUTHOR + " vchar," //作者
				+ FansDB.SUBJECT_TIME + " vchar," //发帖时间
				+ FansDB.SUBJECT_INFORMATION_ID + " integer," //内容ID
				+ FansDB.SUBJECT_INFORMATION_URL + " vchar," //内容的详细URL 
				+ FansDB.SUBJECT_SPECIAL + " vchar," //特殊字段
                +"img1"+" vchar,"//图片
                +"img2"+" vchar,"//图片
                +"img3"+" vchar,"//图片
                +"pattern"+" integer,"//内容样式
                +"type"+" integer,"//内容类型
                +"userpic"+" vchar,"//作者头像
                +"digest"+" vchar,"//帖子摘要
                +"displayorder"+" vchar,"//摘要排序
                +"heats"+" vchar"//热点
				+ " )";
		db.execSQL(createTableSubjectString);
		
		// pluginid has no UNIQUE constraint. Whether a plugin gets one row or several is decided
		// by the callers' inserts and updates.
		String createTableDownloadPlugins = "CREATE TABLE IF NOT EXISTS "
				+ FansDB.TB_DOWNLOAD_PLUGINS + " ( "
				+ "_id integer primary key autoincrement,"
				+ FansDB.PLUGIN_ID + " vchar," //插件 ID
				+ FansDB.PLUGIN_DOWNLOADED + " integer" //是否下载完成
				+ " )";
		db.execSQL(createTableDownloadPlugins);
	}

	/**
	 * Steps run in this order. Trace for oldVersion 2 and newVersion 5: maintab is dropped;
	 * special is added (2 < 3); the nine img1..heats columns are added (2 < 4); pressiconpath is
	 * added to the web, fragment and app tables (newVersion is 5); then onCreate recreates maintab
	 * empty and skips the seven tables that still exist. From 4 to 5, only the drop, the three
	 * pressiconpath columns and the recreate run. Every upgrade loses all main tab rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sqlDropOldStrodage = "DROP TABLE IF EXISTS " + FansDB.TB_MAIN_TAB_NAME;
		db.execSQL(sqlDropOldStrodage);
		db.execSQL(sqlDropOldStrodage);
		// These ALTER statements target the information table, so that table must already exist
		// from an earlier onCreate.
		if (oldVersion < 3) {
			String specialString = "alter table information add special vchar";
			db.execSQL(specialString);
		}
		if (oldVersion < 4) {
			String img1String = "alter table information add img1 vchar";
			db.execSQL(img1String);
			String img2String = "alter table information add img2 vchar";
			db.execSQL(img2String);
			String img3String = "alter table information add img3 vchar";
			db.execSQL(img3String);
			String patternString = "alter table information add pattern integer";
			db.execSQL(patternString);
			String typeString = "alter table information add type integer";
			db.execSQL(typeString);
			String userpicString = "alter table information add userpic vchar";
			db.execSQL(userpicString);
			String digestString = "alter table information add digest vchar";
			db.execSQL(digestString);
			String orderString = "alter table information add displayorder vchar";
			db.execSQL(orderString);
			String heatString = "alter table information add heats vchar";
			db.execSQL(heatString);
		}
		// This condition tests the target version, not the stored one. It runs for any upgrade
		// that ends at 5, whatever the old version.
		if (newVersion == 5) {
			String alterWeb = "alter table webplugininfo add pressiconpath vchar";
			db.execSQL(alterWeb);
			String alterFrag = "alter table fragmentinfo add pressiconpath vchar";
			db.execSQL(alterFrag);
			String alterApp = "alter table thirdappinfo add pressiconpath vchar";
			db.execSQL(alterApp);
		}
		// This must come after the drop. It is the step that brings maintab back, so removing it
		// would leave the provider's tab Uris with no table.
		onCreate(db);
	}

	/**
	 * Synchronized override that only delegates to SQLiteOpenHelper.close.
	 */
	@Override
	public synchronized void close() {
		super.close();
	}
}
