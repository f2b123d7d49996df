/*
 * Creates and versions the local SQLite database fans_forum.db, which caches forum data in nine
 * tables. Each DAO's open() builds one of these helpers, and SQLiteOpenHelper calls onCreate on
 * the first open or onUpgrade when the stored version is older than DATABASE_VERSION. Three of the
 * CREATE statements take their table and column names from GroupPlateDao, RecommendSearchDao and
 * PlateCollectionDao constants, so those classes and this schema must change together. An upgrade
 * keeps no data: every table is dropped and rebuilt empty.
 */
package com.huawei.fans.forum.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ForumDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which wipes all cached tables, so
     * bump it whenever a CREATE statement below changes.
     */
    private static final int DATABASE_VERSION = 4;

    // sub_plates表语句
    private static final String CREATE_SUB_PLATES = "CREATE TABLE sub_plates (fid integer, name TEXT not null, "
            + "type TEXT not null, NewPostNum integer, displayorder integer, fup integer, visible_flag integer, "
            + "topic_class_list TEXT, icon_url TEXT);";

    // forum_plates表语句
    private static final String CREATE_FORUM_PLATES = "CREATE TABLE forum_plates (fid integer, name TEXT not null, "
            + "type TEXT not null, NewPostNum integer, displayorder integer, fup integer, topic_class_LIST TEXT, "
            + "sub_list TEXT, visible_flag integer, icon_url TEXT,emui5_icon_url);";

    // group_plates表语句
    private static final String CREATE_GROUP_PLATES = "CREATE TABLE "
            + GroupPlateDao.TABLE_NAME + " ("
            + GroupPlateDao.COL_FID + " integer, " + GroupPlateDao.COL_NAME + " TEXT not null, "
            + GroupPlateDao.COL_TYPE + " TEXT not null, "
            + GroupPlateDao.COL_DISPLAY_ORDER + " integer, "
            + GroupPlateDao.COL_VISIBLE_FLAG + " integer, "
            + GroupPlateDao.COL_FORUM_LIST + " TEXT, "
            + GroupPlateDao.COL_ICON_URL + " TEXT,"
            + GroupPlateDao.COL_EMUI5_ICON_URL
            + ");";

    // forum_plate_topic_list表语句
    private static final String CREATE_FORUM_PLATE_TOPIC_LIST = "CREATE TABLE forum_plate_topic_list "
            + "(belong_plate_id integer, topic_id integer, topic_order integer, topic_icon TEXT, disable integer, "
            + "moderatorflag integer, topic_name TEXT not null);";

    // recommend_plates表语句
    private static final String CREATE_RECOMMEND_PLATES = "CREATE TABLE recommend_plates (fid integer, "
            + "NewPostNum integer, icon_url TEXT, type TEXT not null);";

    //main_hot_blog_list表语句
    private static final String CREATE_MAIN_HOT_BLOG_LIST = "CREATE TABLE main_hot_blog_list (blog_type integer, "
            + "blog_tid integer, blog_title TEXT, blog_topic_id integer, abstract_text TEXT, "
            + "blog_create_time integer, blog_last_reply_time integer, blog_reply_num integer, "
            + "blog_view_num integer, blog_host_id integer, blog_host_name TEXT, blog_host_vip integer, "
            + "blog_host_headimage_url TEXT, blog_belong_palteid integer, blog_hot_level integer, "
            + "blog_display_order integer, blog_abstract_pic_info TEXT, blog_belong_palteType TEXT);";

    //forum_recommend_search表语句
    private static final String CREATE_FORUM_RECOMMEND_SEARCH = "CREATE TABLE "
            + RecommendSearchDao.TABLE_NAME + " ("
            + RecommendSearchDao.TEXT + " TEXT, " + RecommendSearchDao.COL_SIMPLE_SPELLING + " TEXT, "
            + RecommendSearchDao.COL_WHOLE_SPELLING + " TEXT"
            + ");";

    //forum_history_search表语句
    private static final String CREATE_FORUM_HISTORY_SEARCH = "CREATE TABLE forum_history_search (text TEXT, "
            + "search_time TEXT, simple_spelling TEXT, whole_spelling TEXT);";

    //forum_plate_collection表语句
    private static final String CREATE_FORUM_PLATE_COLLECTION = "CREATE TABLE "
            + PlateCollectionDao.TABLE_NAME + " ("
            + PlateCollectionDao.COL_FAVID + " integer, " + PlateCollectionDao.COL_P_ID + " integer, "
            + PlateCollectionDao.COL_P_NAME + " TEXT, " + PlateCollectionDao.COL_TODAY_POSTS + " integer, "
            + PlateCollectionDao.COL_DATELINE + " Long"
            + ");";

    /**
     * DATABASE_NAME is static, so it can be passed to super before this object exists; the file is
     * opened lazily by the get*Database calls in the DAOs.
     */
    public ForumDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is first created, or when onUpgrade calls it after dropping
     * everything. It creates all nine tables, none of which has a primary key or unique
     * constraint, so duplicate rows are possible in every table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SUB_PLATES);

        db.execSQL(CREATE_FORUM_PLATE_TOPIC_LIST);

        // The column list comes from GroupPlateDao constants; its last column, emui5_icon_url, has
        // no declared type, which SQLite accepts.
        db.execSQL(CREATE_GROUP_PLATES);

        db.execSQL(CREATE_FORUM_PLATES);

        db.execSQL(CREATE_RECOMMEND_PLATES);

        db.execSQL(CREATE_MAIN_HOT_BLOG_LIST);

        // Built from RecommendSearchDao.TEXT and its two spelling column names.
        db.execSQL(CREATE_FORUM_RECOMMEND_SEARCH);

        db.execSQL(CREATE_FORUM_HISTORY_SEARCH);

        // Built from PlateCollectionDao constants; dateline is declared with the type name Long.
        db.execSQL(CREATE_FORUM_PLATE_COLLECTION);
    }

    /**
     * The version numbers are ignored: any upgrade drops every table, then onCreate rebuilds them,
     * so a table added to onCreate must also get a DROP here or the rebuild fails on an existing
     * table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS sub_plates");
        db.execSQL("DROP TABLE IF EXISTS forum_plate_topic_list");
        db.execSQL("DROP TABLE IF EXISTS " + GroupPlateDao.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS forum_plates");
        db.execSQL("DROP TABLE IF EXISTS recommend_plates");
        db.execSQL("DROP TABLE IF EXISTS main_hot_blog_list");
        db.execSQL("DROP TABLE IF EXISTS " + RecommendSearchDao.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS forum_history_search");
        db.execSQL("DROP TABLE IF EXISTS " + PlateCollectionDao.TABLE_NAME);
        // Must run after all the drops; otherwise the CREATE TABLE statements fail because the
        // tables still exist.
        onCreate(db);
    }


    public static final String DATABASE_NAME = "fans_forum.db";


}
