/*
 * Describes one circle: its id, name, cover, type, points, rank, open and manager flags, and the
 * current user's status in it. It also holds the creator, administrators, members, post counts,
 * introduction, notice board text and group chat link. Values arrive only through the setters or
 * the three-field constructor, since this class has no parsing code. Circles sort by rank
 * ascending. Equality compares id, name, icon URL, type and rank, while hashing uses id alone,
 * which stays consistent because equal circles share an id.
 */
package com.huawei.fans.fanscircle.bean;

import java.util.List;

/**
 * @ClassName: CircleDetailInfo
 * @Description: 圈子详细信息类
 * 
 */

public class CircleDetailInfo implements Comparable<CircleDetailInfo> {

    /** 用户未加入当前圈子 */
    public static final int MY_STATUS_UNJOINED = 0;
    /** 用户已加入当前圈子 */
    public static final int MY_STATUS_JOINED = 1;

    /** 用户已申请加入当前圈子 */
    public static final int MY_STATUS_APPLYED = 2;

    /** 用户是管理员 */
    public static final int MY_STATUS_MANAGER = 1;

    /** 圈子id */
    private int mId;

    /** 圈子名称 */
    private String mName;

    /** 圈子封面 */
    private String mIconUrl;

    /** 圈子类型 */
    private int mTypeId;

    /** 圈子建立积分 */
    private int mIntegral;

    /** 圈子排名 */
    private int mRank;

    /**
     * Open flag kept as an int; it is read with isOpen() and written only by setOpen.
     */
    private int isOpen;
    
    /**
     * Manager flag kept separate from myStatus, because MY_STATUS_MANAGER shares the value 1 with
     * MY_STATUS_JOINED and a status alone cannot tell them apart.
     */
    private int isManager;

    /** 加入的成员数 */
    private int mJoinedMemberNum;

    /** 我在这个圈子的状态 */
    private int myStatus = 0;

    /** 圈创建者 */
    private CircleMemberInfo mCreator;

    /** 管理员列表 */
    private List<CircleMemberInfo> mAdministrators;

    /** 已加入成员 */
    private List<CircleMemberInfo> mJoinedMembers;

    /** 已加入成员数 */
    private int membersCount = 0;

    /** 总贴数 */
    private int mTotalBlogNum;

    /** 今日贴数 */
    private int mTodayBlogNum;

    /** 圈简介 */
    private String mBriefIntroduction;

    /** 小黑板通知 */
    private String mSmallBlackboard;

    /** 群聊天室链接 */
    private String groupUrl;

    /**
     * Leaves every member list null and myStatus at 0, which matches MY_STATUS_UNJOINED.
     */
    public CircleDetailInfo() {
    }

    /**
     * Sets only the id, name and icon, so two circles built this way with equal values still
     * differ in equals if their type or rank is changed later.
     */
    public CircleDetailInfo(int id, String name, String iconUrl) {
        this.mId = id;
        this.mName = name;
        this.mIconUrl = iconUrl;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }

    public int getIntegral() {
        return mIntegral;
    }

    public void setIntegral(int mIntegral) {
        this.mIntegral = mIntegral;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int mRank) {
        this.mRank = mRank;
    }

    public int isOpen() {
        return isOpen;
    }

    public void setOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setPublic(int isOpen) {
       
    }

    public int getJoinedMemberNum() {
        return mJoinedMemberNum;
    }

    /**
     * mJoinedMemberNum and membersCount are separate fields with their own setters, and nothing
     * here keeps them in step.
     */
    public void setJoinedMemberNum(int mJoinedMemberNum) {
        this.mJoinedMemberNum = mJoinedMemberNum;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int mStatus) {
        this.myStatus = mStatus;
    }

    public CircleMemberInfo getCreator() {
        return mCreator;
    }

    public void setCreator(CircleMemberInfo mCreator) {
        this.mCreator = mCreator;
    }

    public List<CircleMemberInfo> getAdministrators() {
        return mAdministrators;
    }

    public void setAdministrators(List<CircleMemberInfo> mAdministrators) {
        this.mAdministrators = mAdministrators;
    }

    public List<CircleMemberInfo> getJoinedMembers() {
        return mJoinedMembers;
    }

    public void setJoinedMembers(List<CircleMemberInfo> mJoinedMembers) {
        this.mJoinedMembers = mJoinedMembers;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public int getTotalBlogNum() {
        return mTotalBlogNum;
    }

    public void setTotalBlogNum(int mTotalBlogNum) {
        this.mTotalBlogNum = mTotalBlogNum;
    }

    public int getTodayBlogNum() {
        return mTodayBlogNum;
    }

    public void setTodayBlogNum(int mTodayBlogNum) {
        this.mTodayBlogNum = mTodayBlogNum;
    }

    public String getBriefIntroduction() {
        return mBriefIntroduction;
    }

    public void setBriefIntroduction(String mBriefIntroduction) {
        this.mBriefIntroduction = mBriefIntroduction;
    }

    public String getSmallBlackboard() {
        return mSmallBlackboard;
    }

    public void setmSmallBlackboard(String mSmallBlackboard) {
        this.mSmallBlackboard = mSmallBlackboard;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    /**
     * @Title: isJoinedThisCircle
     * @Description: 当前用户是否已申请加入这个圈子
     */
    public boolean isJoinedThisCircle() {
        // Returns true only for status 2 (applied). A joined status of 1 returns false.
        if (myStatus == MY_STATUS_APPLYED) {
            return true;
        }
        return false;
    }

    @Override
    public int compareTo(CircleDetailInfo another) {
        // Ascending by rank through subtraction. For example, rank 2 against rank 5 gives -3, so
        // the rank-2 circle sorts first.
        return this.mRank - another.mRank;
    }

    @Override
    public boolean equals(Object o) {
        if ((o == null) || !(o instanceof CircleDetailInfo)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        CircleDetailInfo another = (CircleDetailInfo) o;

        // Fields are compared from cheapest to most costly, starting with the int id, so
        // mismatches usually exit before any string comparison.
        if (this.mId != another.mId) {
            return false;
        }

        // Null-safe comparison: two null names count as equal, while null against a non-null name
        // does not.
        if ((this.mName != null) ? !this.mName.equals(another.mName) : (another.mName != null)) {
            return false;
        }

        if ((this.mIconUrl != null) ? !this.mIconUrl.equals(another.mIconUrl) : (another.mIconUrl != null)) {
            return false;
        }

        if (this.mTypeId != another.mTypeId) {
            return false;
        }

        // Because rank is part of equality, two objects for the same circle id differ once their
        // ranks diverge, even though compareTo and hashCode treat rank and id separately.
        if (this.mRank != another.mRank) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashing on id alone is enough for hash collections, since objects that are equal always
        // share an id.
        return mId;
    }

    /**
     * Stored as-is without any check against myStatus; getIsManager returns exactly what was last
     * set here.
     */
    public void setIsManager(int mIsMananger) {
        this.isManager = mIsMananger;
    }

    public int getIsManager() {
        return isManager;
    }

}
