/*
 * Collects the string keys used to read fields from server JSON replies, grouped by screen in
 * nested classes, together with a few int codes for list levels, a settings result and list modes.
 * Nested classes reuse member names such as LIST, TOTAL, UID and TITLE with different strings, so
 * a key must always be qualified with its class. The parsers in HisUserCenterData and
 * MorePraiseBean spell the same keys as literals, so renaming a value here does not change what
 * they read.
 */
package com.huawei.fans.myusercenter.bean;

public class ConstKey {

    // these are usercenter common key now just for details info through them
    public static final String UID = "uid";
    public static final String PID = "pid";
    public static final String TID = "tid";
    public static final String TITLE = "title";
    public static final String LIST = "list";
    /**
     * result holds the reply status; the parsers shown treat 0 as success, and their getResult
     * methods return -1 when the key is absent or the reply cannot be parsed.
     */
    public static final String RESULT = "result";
    public static final String RESULT_MSG = "resultmsg";

    public static final String INTERFACE = "interface";
    public static final String VER = "ver";

    /**
     * Top-level NICK_NAME equals MyUserCenter.NICK_NAME, while AVATAR is "avatar", not the
     * "avaterurl" key used by the user center, remind and message replies.
     */
    public static final String NICK_NAME = "nickname";
    public static final String AVATAR = "avatar";

    public static final String TOTAL = "total";
    public static final String SEQ = "seq";
    public static final String URL = "url";

    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String VALUE = "value";

    /**
     * Row levels for vote and post lists: MyVoteAdapter switches on these to choose the normal,
     * hot or top icon, and MyCollectionBeans defines the same three values for the level it
     * derives.
     */
    public static final int NORMAL = 1;
    public static final int HOT = 2;
    public static final int TOP = 3;


    // MyRemind start
    public static class MyRemind {
        /**
         * MyRemind.LIST is "noticelist" rather than "list", STATUS reads the "new" flag, and
         * IMG_URL keeps the server's "avaterurl" spelling.
         */
        public static final String LIST = "noticelist";
        public static final String TOTAL = "total";
        public static final String IMG_URL = "avaterurl";
        public static final String TITLE = "title";
        public static final String NOTES = "note";
        public static final String DATELINE = "dateline";
        public static final String FROMUSER = "fromuser";
        public static final String FROMUID = "fromuid";
        public static final String PID = "pid";
        public static final String TID = "tid";
        public static final String STATUS = "new";
        public static final String FORM_POSTTYPE = "form_posttype";
    }

    /**
     * Type strings for remind, post, collection and message lists. MY_POST_THEME and
     * MY_COLLECTION_THREAD are both "thread", so a type string by itself cannot tell those two
     * apart.
     */
    public static class tpye {
        public static final String MY_REMIND_REPLY = "post";
        public static final String MY_REMIND_COMMENT = "pcomment";
        public static final String MY_REMIND_AT = "at";
        public static final String MY_REMIND_SYSTEM = "system";
        public static final String MY_POST_THEME = "thread";
        public static final String MY_POST_REPLY = "reply";
        public static final String MY_COLLECTION_THREAD = "thread";
        public static final String MY_COLLECTION_FORUM = "forum";
        public static final String MY_MESSAGE_PRIVATE = "privatepm";
        public static final String MY_MESSAGE_PUBLIC = "announcepm";
    }

    // MyRemind end

    // these are UserCenter related key now
    public static class MyUserCenter {
        /**
         * Keys of the user center reply; HisUserCenterData.parser reads nickname, avaterurl,
         * groupname, totalcredits, isfriend, isme and credits under these same strings.
         */
        public static final String NICK_NAME = "nickname";
        public static final String GROUP_NAME = "groupname";
        public static final String PORTRAIT_URL = "avaterurl";
        public static final String TOTAL_CREDITS= "totalcredits";
        public static final String IS_FRIEND = "isfriend";
        public static final String IS_ME = "isme";

        /**
         * FANS_CREDITS names the array that HisUserCenterData reads by position, each element
         * carrying entries under the top-level NAME and VALUE strings.
         */
        public static final String FANS_CREDITS = "credits";
        public static final String FANS_MONNEY = "fansmonney";
        public static final String FANS_MONNEY_NAME = "fansmonneyname";
        public static final String FANS_AUTHORITY = "fansauthority";
        public static final String FANS_AUTHORITY_NAME = "fansauthorityname";
        public static final String FANS_POPULARITY = "fansPopularity";
        public static final String FANS_POPULARITY_NAME = "fansPopularityName";

        public static final String NEW_FRIENDS_NUM = "newfriends";
        public static final String NEWEST_FRIEND_AVATAR = "newfriendavatar";

        public static final String SIGN_STATUS = "signstatus";
        public static final String SIGN_DESCRIPTION = "signdescription";
        public static final String TASK = "task";
        public static final String TASK_ON = "taskon";
        public static final String TASK_APPLY = "apply";
        public static final String TASK_DRAW = "draw";

        public static final String MESSAGESTATUS = "newpm";
        public static final String REMINDSTATUS = "newprompt";
        public static final String UPGRADESTATUS = "upgrade";
    }
    
    // MySearchedFriends start
    public static class MySearchedFriends {
        /**
         * Search results keep their count under "totalnum" and the user's name under "username";
         * STATUS shares the "isfriend" key with MyUserCenter.IS_FRIEND.
         */
        public static final String LIST = "list";
        public static final String TOTAL = "totalnum";
        public static final String UID = "uid";
        public static final String NICKNAME = "username";
        public static final String AVATERURL = "avaterurl";
        public static final String REGDATE = "regdate";
        public static final String STATUS = "isfriend";
        public static final String AVATAR_STATUS= "avatarstatus";
        public static final String FOLLOW = "follow";
    }

    // MyNewFriends related key start
    public static class MyNewFriends
    {
        /**
         * New-friend entries use other spellings than search results: the id is "fuid", the name
         * "fname", the avatar "avatar", and PS reads "note".
         */
        public static final String LIST = "list";
        public static final String TOTAL = "totalnum";
        public static final String UID = "fuid";
        public static final String NICKNAME = "fname";
        public static final String AVATERURL = "avatar";
        public static final String GID = "gid";
        public static final String PS = "note";
        public static final String TIME = "dateline";
    }

    // MyNewFriends related key end
    // my vote related key start
    public static class MyVote {
        /**
         * HEATLEVEL and DISPLAYORDER carry the raw values a hot or top level is derived from, as
         * MyCollectionBeans.getLevel does for collections: a positive display order means top,
         * otherwise a positive heat level means hot.
         */
        public static final String LIST = "list";
        public static final String TOTAL = "totalnum";
        public static final String ID = "tid";
        public static final String IMGURL = "imgurl";
        public static final String TITLE = "subject";
        public static final String ADDR = "addr";
        public static final String VOTERS = "voters";
        public static final String DATELINE = "dateline";
        public static final String HEATLEVEL = "heatlevel";
        public static final String DISPLAYORDER = "displayorder";
    }

    // my vote related key end
    // my task related key start
    public static class MyTask {
        /**
         * Task list keys; the list itself sits under "tasklist", not "list".
         */
        public static final String MY_TASK_LIST = "tasklist";
        public static final String MY_TASK_NAME = "name";
        public static final String MY_TASK_ICON = "icon";
        public static final String MY_TASK_ID = "taskid";
        public static final String MY_TASK_DESCRIPTION = "description";
        public static final String MY_TASK_TASKLIMITS = "tasklimits";
        public static final String MY_TASK_APPLYPERM = "applyperm";
        public static final String MY_TASK_APPLYPERIOD = "applyperiod";
        public static final String MY_TASK_REWARD = "reward";
        public static final String MY_TASK_BONUS = "bonus";
        public static final String MY_TASK_PRIZE = "prize";
        public static final String MY_TASK_APPLICANTS = "applicants";
        public static final String MY_TASK_SHAREURL = "shareurl";
        public static final String MY_TASK_COMMENT = "comment";
        public static final String MY_TASK_VIEWMESSAGE = "viewmessage";
        public static final String MY_TASK_CSC = "csc";
        public static final String MY_TASK_STATUS = "status";
        public static final String MY_TASK_RELATEDTASKID = "relatedtaskid";
        public static final String MY_TASK_RELATEDTASKNAME = "relatedtaskname";
        public static final String MY_TASK_USERSTATUS = "userstatus";
    }

    // my task related key end

    // settings related key start
    public static class Settings {
        // settings activity result
        public static final int RESULT_FROM_SETTINGS_EXIT = 1;
        /**
         * Keys for the two picture-loading options, stored as strings unlike the int result code
         * above.
         */
        public static final String NO_PICTURE_MODULE = "no_picture_module";
        public static final String PICTURE_AUTO_MODULE = "picture_auto_module";
    }

    // settings related key end
    // Action related key start
    public static class Action {
        /**
         * Intent actions match by exact string, so sender and receiver must both use this same
         * constant.
         */
        public static final String NM_CANCEL = "com.huawei.fans.action.notification.cancel";
    }

    // Action related key end
    public static class interfaces {
    }

    // MyMessage related key begin
    public static class MyMessage {
        /**
         * Message entries: TID reads "mid", FROMUSER and FROMUID read "msgfrom" and "msgfromid",
         * and TOUSER and TOUID the receiver's name and id.
         */
        public static final String LIST = "list";
        public static final String TOTAL = "total";
        public static final String STATUS = "status";
        public static final String TID = "mid";
        public static final String PID = "pid";
        public static final String TITLE = "title";
        public static final String MESSAGE = "message";
        public static final String AVATERURL = "avaterurl";
        public static final String DATELINE = "dateline";
        public static final String FORWARD = "forward";
        public static final String FROMUSER = "msgfrom";
        public static final String FROMUID = "msgfromid";
        public static final String TOUSER = "tousername";
        public static final String TOUID = "msgtoid";
    }

    // MyMessage related key end

    // MyPost related key begin
    public static class MyPost {
        /**
         * Post lists sit under "mythreadlist" despite the FAVORITE_LIST name, and share the
         * dateline, displayorder and heatlevel keys with votes and collections.
         */
        public static final String FAVORITE_LIST = "mythreadlist";
        public static final String TOTAL = "total";
        public static final String ID = "tid";
        public static final String TITLE = "title";
        public static final String DATELINE = "dateline";
        public static final String DISPLAYORDER = "displayorder";
        public static final String HEATLEVEL = "heatlevel";
    }

    // MyPost related key end

    // MyCollectionBeans related key begin
    public static class MyCollectionPost {
        /**
         * Collection entries match the fields of MyCollectionBeans: favid, idtype, id, title,
         * description, displayorder, heatlevel and dateline.
         */
        public static final String FAVORITE_LIST = "favoritelist";
        public static final String TOTAL = "total";
        public static final String FAV_ID = "favid";
        public static final String ID_TYPE = "idtype";
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String DISPLAYORDER = "displayorder";
        public static final String HEATLEVEL = "heatlevel";
        public static final String DATELINE = "dateline";
    }

    // MyCollectionBeans related key end

    // PhotoMorePraise related key begin
    public static class PhotoMorePraise {
        /**
         * Praise lists sit under "perfectlist"; MorePraiseBean.parser reads these same strings as
         * literals and stores fromuser as its titile.
         */
        public static final String LIST = "perfectlist";
        public static final String TOTAL = "total";
        public static final String UID = "fromuid";
        public static final String NICKNAME = "fromuser";
        public static final String AVATERURL = "avaterurl";
    }

    // PhotoMorePraise related key end
    public static class Mode {
        /**
         * Two list modes, 1 and 2; MODE_NORMAL shares the value 1 with NORMAL and
         * RESULT_FROM_SETTINGS_EXIT, so each code only has meaning in its own context.
         */
        public static final int MODE_NORMAL = 1;
        public static final int MODE_EDIT = 2;
    }
}
