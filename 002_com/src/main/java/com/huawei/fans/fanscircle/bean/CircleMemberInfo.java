package com.huawei.fans.fanscircle.bean;

/**
 * A user's membership in one circle. mMemberLevel takes one of the MEMBER_TYPE_* values, and
 * MEMBER_TYPE_UNJOINED (-2) marks a non-member.
 */
public class CircleMemberInfo extends UserInfo {
    /**
     * 圈子成员类型：申请人
     */
    public static final int MEMBER_TYPE_APPLYED = 0;

    /**
     * 圈子成员类型：创建者，群主
     */
    public static final int MEMBER_TYPE_GROUP_MASTER = 1;

    /**
     * 圈子成员类型：副群主，管理员
     */
    public static final int MEMBER_TYPE_VICE_GROUP_MASTER = 2;

    /**
     * 圈子成员类型：圈子明星/大哥
     */
    public static final int MEMBER_TYPE_STAR = 3;

    /**
     * 圈子成员类型：普通圈子成员
     */
    public static final int MEMBER_TYPE_NORMAL = 4;

    /**
     * 成员未加入圈子
     */
    public static final int MEMBER_TYPE_UNJOINED = -2;

    /**
     * 成员的等级：0 申请人，1 创建者，2 管理员，3 明星/大哥，4 普通成员
     */
    private int mMemberLevel;

    /**
     * 成员加入圈子的时间
     */
    private long mJoinedTime;

    /**
     * @param name
     * @param userId
     * @param headImageUrl
     * @param hasBigc
     * @param found
     * @param memberLevel
     * @param joinedTime
     */
    public CircleMemberInfo(String name, int userId, String headImageUrl, boolean hasBigc,
            boolean found, int memberLevel, long joinedTime) {
        super(name, userId, headImageUrl, hasBigc, found);
        mMemberLevel = memberLevel;
        mJoinedTime = joinedTime;
    }

    /**
     * Passes fixed placeholder values to UserInfo. mMemberLevel starts at 0, the same value as
     * MEMBER_TYPE_APPLYED, and mJoinedTime starts at 0.
     */
    public CircleMemberInfo() {
        super("" , 1, "", false, false);
    }

    /**
     * @return Returns the mMemberLevel.
     */
    public int getMemberLevel() {
        return mMemberLevel;
    }

    /**
     * @param level The mMemberLevel to set.
     */
    public void setMemberLevel(int level) {
        this.mMemberLevel = level;
    }

    /**
     * @return Returns the mJoinedTime.
     */
    public long getJoinedTime() {
        return mJoinedTime;
    }

    /**
     * @param mJoinedTime The mJoinedTime to set.
     */
    public void setJoinedTime(long mJoinedTime) {
        this.mJoinedTime = mJoinedTime;
    }

}
