package com.huawei.fans.fanscircle.b;

/**
 * Adds a group level, one of the LEVEL_* constants, and a join time to a user profile.
 */
public class GroupMember extends UserProfile {

    /**
     * Group level of the member.
     */
    private int level;

    /**
     * The time the member joined the group.
     */
    private long joinedTime;

    // Member levels

    /**
     * The member has been banned.
     */
    public static final int LEVEL_BANNED = -2;

    /**
     * A passer-by.
     */
    public static final int LEVEL_GUEST = 0;

    /**
     * Common member.
     */
    public static final int LEVEL_MEMBER = 1;

    /**
     * Moderator of the group.
     */
    public static final int LEVEL_MODERATOR = 2;

    /**
     * Administrator of the group.
     */
    public static final int LEVEL_ADMIN = 3;

    /**
     * Owner of the group.
     */
    public static final int LEVEL_OWNER = 4;

    public GroupMember(String name, int id, String headImageUrl, boolean isVip, boolean isMyFriend, int level, long joinedTime) {
        super(name, id, headImageUrl, isVip, isMyFriend);
        this.level = level;
        this.joinedTime = joinedTime;
    }

    /**
     * Defaults to an empty name and image URL, id 1, not VIP, not a friend, level 0 (LEVEL_GUEST)
     * and join time 0.
     */
    public GroupMember(){
        super("", 1, "", false, false);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getJoinedTime() {
        return joinedTime;
    }

    public void setJoinedTime(long joinedTime) {
        this.joinedTime = joinedTime;
    }
}
