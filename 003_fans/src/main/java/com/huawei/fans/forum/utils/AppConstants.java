/*
 * Holds constants shared by the forum module: server result codes grouped by kind, extra and
 * request codes, preference file and key names, time spans and limits. Only REQUIRED_PERMISSIONS
 * is set at class load rather than at compile time, because its contents depend on the SDK level
 * of the running device.
 */
package com.huawei.fans.forum.utils;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用相关常量定义
 */

public class AppConstants {
    //公共 Begin
    //自定义Extra的key，附加额外参数时，将它们保存在该Bundle中
    public static final String CUSTOM_BUNDLE_INTENT_EXTRA_KEY = "custom_param_bundle";

    //帖子操作返回code
    public static final class ResultCodes {
        public static final class FlagCodes{
            public static final int FLAG_DEFAULT = 8;
            public static final int CODE_3325 = 3325;
            public static final int CODE_3326 = 3326;
            public static final int CODE_3103 = 3103;
        }
        /**
         * Each group is a separate nested class, so a code is always named with its group, as in
         * ResultCodes.ReplyCodes.CODE_3201.
         */
        public static final class ReplyCodes{
            public static final int CODE_3201 = 3201;
        }
        public static final class StatusCodes{
            public static final int CODE_3205 = 3205;
            public static final int CODE_3210 = 3210;
            public static final int CODE_3211 = 3211;
            public static final int CODE_3212 = 3212;
            public static final int CODE_3204 = 3204;
            public static final int CODE_3213 = 3213;
            public static final int CODE_3214 = 3214;
        }
        public static final class NetworkCodes{
            public static final int CODE_3202 = 3202;
            public static final int CODE_3203 = 3203;
            public static final int CODE_3221 = 3221;
            public static final int CODE_3222 = 3222;
            public static final int CODE_4901  = 4901;
            public static final int CODE_4902  = 4902;
        }
        public static final class ActionCodes {
            public static final int CODE_ZERO  = 0;
            public static final int CODE_ONE   = 1;
            public static final int CODE_TWO   = 2;
            public static final int CODE_FOUR  = 4;
            /**
             * Same value as StatusCodes.CODE_3205, so a check against either constant matches the
             * same result.
             */
            public static final int CODE_3205  = 3205;
        }
    }

    public static final class ForumActions {
        public static final String GET_FORUM_ALL = "getforumall";
    }


    //公共 End

    public static final int MAX_PHOTOS_PER_DAY = 10;
    public static final int TITLE_MAX_LENGTH = 100;

    //照片上传相关
    public static final String PREF_UPLOADED_PHOTO_COUNT_TODAY = "ALREADY_UPLOAD_PHOTO_NUM_TODAY";
    // 最近一次上传照片的时间
    public static final String PREF_LAST_UPLOAD_PHOTO_TIME = "last_upload_photo_time";
    // 一天的时间毫秒值
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Evaluates to 10 * 1000 = 10,000.
     */
    public static final int MAX_UPLOAD_BYTES = 10 * 1000;

    //发帖编辑框内容的草稿
    public static final String BLOG_EDIT_DRAFT_KEY = "blog_edit_draft";
    /**
     * The edit and new-post draft keys differ, so a draft of an edited post and a draft of a new
     * post are stored apart.
     */
    public static final String BLOG_NEW_DRAFT_KEY = "blog_new_draft";

    /**
     * 0x70 is 112 and 0x71 is 113; the distinct values let an activity result be matched to the
     * photo picker or to camera capture.
     */
    public static final int REQUEST_PICK_PHOTO = 0x70;
    public static final int REQUEST_CODE_CAPTURE = 0x71;
    /**
     * Assigned once in the static block below and wrapped as unmodifiable, so add or remove on it
     * throws UnsupportedOperationException.
     */
    public static final List<String> REQUIRED_PERMISSIONS;

    static {
        // Capacity 2 fits both permissions. READ_EXTERNAL_STORAGE is added only on JELLY_BEAN (API
        // 16) and later, so older devices get only the write permission.
        List<String> requiredPermissionsList = new ArrayList<String>(2);
        requiredPermissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            requiredPermissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        REQUIRED_PERMISSIONS = Collections.unmodifiableList(requiredPermissionsList);
    }

    // 开启应用带的参数
    public static final String URL_PARAM_MODULE = "mod";
    /**
     * Possible values of the URL_PARAM_MODULE parameter.
     */
    public static final String MODULE_VIEW_THREAD = "viewthread";
    public static final String MODULE_FORUM_DISPLAY = "forumdisplay";
    public static final String MODULE_GROUP = "group";  //小组
    public static final String MODULE_SPACE = "space";  //个人空间

    public static final String PARAM_THREAD_ID = "tid";
    public static final String PARAM_FORUM_ID = "fid";
    public static final String PARAM_USER_ID = "uid";

    /**
     * Same string as the preferences file name used in AccountPrefs; PREF_USER_ID is the same
     * "uid" string as PARAM_USER_ID.
     */
    public static final String PREF_MY_NAME = "my_name";
    public static final String PREF_USER_ID = "uid";

    public static final String PREF_ALL_PLATES_UPDATE_TOKEN = "all_plateslast_update_token";

    public static final String PREF_MAIN_FRAGMENT_UPDATE_TIME = "main_fragment_last_update_time";

    //服务器配置数据
    public static final String PREF_SERVER_CONFIG = "server_config";
    /**
     * Keys inside the PREF_SERVER_CONFIG data for the cached config JSON, its last update time and
     * its last update token.
     */
    public static final String PREF_CONFIG_JSON = "config_json";
    public static final String PREF_CONFIG_UPDATE_TIME = "config_last_update_time";
    public static final String PREF_CONFIG_UPDATE_TOKEN = "config_last_update_token";

    // 一小时的时间毫秒值
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000L;

    // 客户端获取版块数据最后一次更新时间
    public static final String PREF_ALL_PLATE_UPDATE_TIME = "all_plate_data_last_update_time";
    /**
     * PREFS_FILE_FORUM names a preferences file, while PREF_LAST_REPLIES is a key whose stored
     * string is spelled "last_replys".
     */
    public static final String PREFS_FILE_FORUM = "forum_sp";
    public static final String PREF_LAST_REPLIES = "last_replys";
}
