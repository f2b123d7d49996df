/*
 * Holds four public string constants used as photo API names.
 */
package unnamed;

public class PhotoApiNames {

    public static final String HAND_PHOTO_FIND= "gethandphotofind";
    public static final String HAND_PHOTO_BEST= "gethandphotobest"; // 用户精选
    public static final String HAND_PHOTO_EVENT= "gethandphotoevent"; // 论坛活动图片

    public static final String SNAPSHOT_FIND="snapshotfind";//随手拍
}
