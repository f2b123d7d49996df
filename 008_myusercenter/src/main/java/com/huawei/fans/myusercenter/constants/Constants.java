/*
 * Gathers string keys and integer codes into one top-level class and nested groups per feature, so
 * other code refers to them by name instead of by literal text. Every member is a static final
 * constant, so the String and int values are inlined at compile time into the classes that read
 * them, and changing one means rebuilding those readers. Several groups hold the same text under
 * different names, such as "total", "dateline" and "title", and several names differ from their
 * text. It is the string, not the identifier, that any lookup matches.
 */
package com.huawei.fans.myusercenter.constants;

public class Constants
{
    public static final String INTERFACE = "interface";

    public static final String RESULT = "result";

    public static final String RESULT_MSG = "resultmsg";

    public static final String NAME = "name";

    public static final String VALUE = "value";

    public static final String VER = "ver";

    public static final String UID = "uid";

    public static final String AVATAR = "avatar";

    public static final String NICKNAME = "nickname";

    public static final String TYPE = "type";

    public static final String TOTAL = "total";

    public static final String LIST = "list";

    public static final String PID = "pid";

    public static final String SEQ = "seq";

    public static final String TID = "tid";

    public static final String URL = "url";

    public static final String TITLE = "title";

    /**
     * The integer codes 1 to 4 are all distinct, and TOP takes 3, between TYPE_TWO and TYPE_FOUR,
     * so code testing them must use the numbers, not declaration order.
     */
    public static final int NORMAL = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_FOUR = 4;

    public static final int TOP = 3;

    /**
     * MODE_NORMAL and MODE_TWO hold 1 and 2, the same numbers as NORMAL and TYPE_TWO, so a mode
     * and a type cannot be told apart by value alone.
     */
    public static class Mode
    {
        public static final int MODE_NORMAL = 1;

        public static final int MODE_TWO = 2;
    }

    public static class Action
    {
        /**
         * Compared by exact text wherever it is used, so any code that must agree on this action
         * should read this constant rather than repeat the literal.
         */
        public static final String ACTION_CANCEL_NOTIFICATION = "com.huawei.fans.action.notification.cancel";
    }

    public static class Setting
    {
        public static final int PUSH_CODE = 74580;

        /**
         * The three setting names are distinct strings, so none of them collides with another.
         */
        public static final String NO_PICTURE_MODULE = "no_picture_module";

        public static final String PICTURE_AUTO_MODULE = "picture_auto_module";

        public static final String PUSH_STATE_MODULE = "push_state_module";
    }

    public static class Message
    {
        /**
         * TOTAL and LIST here repeat the top-level "total" and "list" texts.
         */
        public static final String TO_USERNAME = "tousername";

        public static final String MSG_FROM_ID = "msgfromid";

        public static final String MSG_TO_ID = "msgtoid";

        public static final String MSG_FROM = "msgfrom";

        public static final String TOTAL = "total";

        public static final String MESSAGE = "message";

        public static final String LIST = "list";

        public static final String DATELINE = "dateline";

        public static final String STATUS = "status";

        public static final String TITLE = "title";

        public static final String PID = "pid";

        public static final String MID = "mid";

        /**
         * The text is "avaterurl", spelled the same way in Message, Notice, UserInfo, Friend and
         * Perfect, so lookups must use exactly this spelling.
         */
        public static final String AVATAR_URL = "avaterurl";

        public static final String FORWARD = "forward";
    }

    public static class NoticeType
    {
        public static final String AT = "at";

        public static final String PCOMMENT = "pcomment";

        /**
         * Same text as PCOMMENT, so the two names are interchangeable and cannot mark different
         * types.
         */
        public static final String PCOMMENT_ALT = "pcomment";

        public static final String POST = "post";

        public static final String REPLY = "reply";

        public static final String PRIVATE_PM = "privatepm";

        public static final String FORUM = "forum";

        public static final String SYSTEM = "system";

        /**
         * Same text as THREAD, so these two names are interchangeable as well.
         */
        public static final String THREAD_ALT = "thread";

        public static final String THREAD = "thread";

        public static final String ANNOUNCE_PM = "announcepm";
    }

    public static class Notice
    {
        public static final String FROM_USER = "fromuser";

        public static final String DATELINE = "dateline";

        public static final String NOTICE_LIST = "noticelist";

        public static final String PID = "pid";

        /**
         * NOTES maps to the singular "note".
         */
        public static final String NOTES = "note";

        public static final String FROM_UID = "fromuid";

        public static final String AVATAR_URL = "avaterurl";

        /**
         * STATUS maps to "new", not "status", unlike Task.STATUS.
         */
        public static final String STATUS = "new";

        public static final String JUMP = "jump";

        public static final String TITLE = "title";

        public static final String TID = "tid";

        public static final String TOTAL = "total";

        public static final String FORM_POST_TYPE = "form_posttype";
    }

    /**
     * TASK_NAME in this group is "name", the same text as the top-level NAME.
     */
    public static class Task
    {
        /**
         * 整个任务情况
         */
        public static final String TASK_LIST = "tasklist";

        /**
         * 当前的任务信息
         */
        public static final String TASK_ID = "taskid";

        /**
         * 当前任务的icon
         */
        public static final String ICON = "icon";

        /**
         * 任务名字
         */
        public static final String TASK_NAME = "name";

        public static final String REWARD = "reward";

        public static final String BONUS = "bonus";

        /**
         * 反馈给用户的礼品
         */
        public static final String PRIZE = "prize";

        /**
         * 当前用户的状态
         */
        public static final String USER_STATUS = "userstatus";

        /**
         * 反馈给用户的评论信息
         */
        public static final String COMMENT = "comment";

        /**
         * RELATED_TASK_ID and RELATED_TASK_NAME differ from TASK_ID and TASK_NAME only by the
         * "related" prefix in their text.
         */
        public static final String RELATED_TASK_ID = "relatedtaskid";

        public static final String RELATED_TASK_NAME = "relatedtaskname";

        public static final String SHARE_URL = "shareurl";

        /**
         * 提示给用户的信息
         */
        public static final String DESCRIPTION = "description";

        public static final String APPLY_PERM = "applyperm";

        /**
         * 用户领取奖励的时间
         */
        public static final String APPLY_PERIOD = "applyperiod";

        /**
         * 申请人
         */
        public static final String APPLICANTS = "applicants";

        public static final String VIEW_MESSAGE = "viewmessage";

        /**
         * 任务条件
         */
        public static final String TASK_LIMITS = "tasklimits";

        /**
         * 任务的状态
         */
        public static final String STATUS = "status";

        public static final String CSC = "csc";
    }

    /**
     * NICKNAME and UID here map to "fname" and "fuid", not to the top-level "nickname" and "uid",
     * so they cannot be swapped for the top-level constants.
     */
    public static class FriendRequest
    {
        public static final String DATELINE = "dateline";

        public static final String GID = "gid";

        public static final String TOTAL_NUM = "totalnum";

        public static final String NOTE = "note";

        public static final String NICKNAME = "fname";

        public static final String UID = "fuid";

        public static final String IS_ACCEPT = "isaccept";

        public static final String AVATAR = "avatar";

        public static final String LIST = "list";
    }

    /**
     * ID maps to "tid", the same text as the top-level TID and Activities.ID.
     */
    public static class MyThread
    {
        public static final String TOTAL = "total";

        public static final String DISPLAY_ORDER = "displayorder";

        public static final String ID = "tid";

        public static final String TITLE = "title";

        public static final String HEAT_LEVEL = "heatlevel";

        public static final String MY_THREAD_LIST = "mythreadlist";

        public static final String DATELINE = "dateline";
    }

    /**
     * ID here is plain "id", with ID_TYPE as "idtype", unlike the "tid" behind MyThread.ID and
     * Activities.ID.
     */
    public static class Favorite
    {
        public static final String DISPLAY_ORDER = "displayorder";

        public static final String DESCRIPTION = "description";

        public static final String TOTAL = "total";

        public static final String HANDPHOTO_ACTIVITY = "handphoto_activity";

        public static final String FAV_ID = "favid";

        public static final String HEAT_LEVEL = "heatlevel";

        public static final String FAVORITE_LIST = "favoritelist";

        public static final String DATELINE = "dateline";

        public static final String ID = "id";

        public static final String ID_TYPE = "idtype";

        public static final String TITLE = "title";
    }

    public static class Activities
    {
        /**
         * TITLE maps to "subject", not "title" as in the other groups.
         */
        public static final String TITLE = "subject";

        public static final String ADDR = "addr";

        public static final String DATELINE = "dateline";

        public static final String VOTERS = "voters";

        public static final String HEAT_LEVEL = "heatlevel";

        public static final String LIST = "list";

        public static final String TOTAL_NUM = "totalnum";

        public static final String DISPLAY_ORDER = "displayorder";

        public static final String ID = "tid";

        public static final String IMG_URL = "imgurl";
    }

    /**
     * Most keys in this group are lowercase, but FANS_POPULARITY, FANS_POPULARITY_NAME and
     * IS_V_GROUP use mixed case, so any case-sensitive match must keep it.
     */
    public static class UserInfo
    {
        public static final String IS_FRIEND = "isfriend";

        public static final String IS_ME = "isme";

        public static final String TASK = "task";

        public static final String APPLY = "apply";

        public static final String DRAW = "draw";

        public static final String TASK_ON = "taskon";

        public static final String NICKNAME = "nickname";

        public static final String FANS_AUTHORITY = "fansauthority";

        public static final String FANS_AUTHORITY_NAME = "fansauthorityname";

        public static final String CREDITS = "credits";

        /**
         * The text is "fansmonney", with a double n, and matches only in that exact form.
         */
        public static final String FANS_MONEY = "fansmonney";

        public static final String FANS_MONEY_NAME = "fansmonneyname";

        public static final String FANS_POPULARITY = "fansPopularity";

        public static final String FANS_POPULARITY_NAME = "fansPopularityName";

        public static final String GROUP_NAME = "groupname";

        public static final String NEW_PM = "newpm";

        public static final String IS_V_GROUP = "isVGroup";

        public static final String AVATAR_URL = "avaterurl";

        public static final String NEW_PROMPT = "newprompt";

        public static final String SIGN_DESCRIPTION = "signdescription";

        public static final String SIGN_STATUS = "signstatus";

        public static final String TOTAL_CREDITS = "totalcredits";

        public static final String UPGRADE = "upgrade";

        public static final String NEW_FRIENDS = "newfriends";

        public static final String NEW_FRIEND_AVATAR = "newfriendavatar";
    }

    /**
     * FRIEND_LIST, STATUS and NICKNAME map to "list", "isfriend" and "username"; STATUS shares its
     * text with UserInfo.IS_FRIEND.
     */
    public static class Friend
    {
        public static final String AVATAR_STATUS = "avatarstatus";

        public static final String REG_DATE = "regdate";

        public static final String FOLLOW = "follow";

        public static final String AVATAR_URL = "avaterurl";

        public static final String UID = "uid";

        public static final String FRIEND_LIST = "list";

        public static final String STATUS = "isfriend";

        public static final String TOTAL_NUM = "totalnum";

        public static final String NICKNAME = "username";
    }

    /**
     * NICKNAME and UID read "fromuser" and "fromuid", the same texts as Notice.FROM_USER and
     * Notice.FROM_UID.
     */
    public static class Perfect
    {
        public static final String NICKNAME = "fromuser";

        public static final String AVATAR_URL = "avaterurl";

        public static final String PERFECT_LIST = "perfectlist";

        public static final String TOTAL = "total";

        public static final String UID = "fromuid";
    }
}
