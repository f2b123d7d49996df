/*
 * Holds one fan circle's display data, its counts and the current user's relation to it. Two
 * constructors set the identity and ordering fields, and everything else is filled through
 * setters. updateCircleInfo overwrites one instance in place from another. compareTo orders
 * circles by mRank ascending. equals matches on id, name, icon URL, type id and rank, and hashCode
 * uses mId alone, so equal instances always hash alike while circles of equal rank need not be
 * equal.
 */
package com.huawei.fans.fanscircle.bean;

import java.util.HashMap;
import java.util.List;

public class CircleInfo implements Comparable<CircleInfo> {
    /**
     * 我的状态：无
     */
    public static final int MY_STATUS_UNJOINED = 0;

    /**
     * 我的状态：已加入该粉丝圈
     */
    public static final int MY_STATUS_JOINED = 1;

    /**
     * 我的状态：已申请
     */
    public static final int MY_STATUS_APPLYED = 2;

    /**
     * 圈子的ID
     */
    private int mId;

    /**
     * 圈子的名字
     */
    private String mName;

    /**
     * 圈子图标的url地址
     */
    private String mIconUrl;

    /**
     * 圈子类型id
     */
    private int mTypeId;

    /**
     * 圈子排序号，升序
     */
    private int mRank;

    /**
     * 对于当前用户，该圈子的积分
     */
    private int mIntegral;

    /**
     * 圈子是否完全开放给粉丝
     */
    private boolean isOpen = true;

    /**
     * 我的状态：已加入，已申请，无
     */
    private int myStatus;

    /**
     * 我的权限列表
     */
    private HashMap<String, Integer> myAuthority;

    /**
     * 圈子的创建者
     */
    private CircleMemberInfo mCreator;

    /**
     * 该圈子的管理员列表
     */
    private List<CircleMemberInfo> mAdministrators;

    /**
     * 已加入该圈子的成员
     */
    private List<CircleMemberInfo> mJoinedMembers;

    /**
     * 该圈子的总人数
     */
    private int membersCount = 0;

    /**
     * 该圈子的累计帖子数
     */
    private int mTotalBlogNum;

    /**
     * 该圈子的今日帖子数
     */
    private int mTodayBlogNum;

    /**
     * 该圈子简介
     */
    private String mBriefIntroduction;

    /**
     * 该圈子的小黑板，公告
     */
    private String mSmallBlackboard;

    /**
     * 该圈子的主页的url地址
     */
    private String mHomePageUrl;

    /**
     * Fields not passed here keep their defaults: isOpen stays true, mTypeId and mRank are 0,
     * myStatus is 0 (MY_STATUS_UNJOINED), and lists, map and texts are null.
     */
    public CircleInfo(int id, String name, String iconUrl) {
        mId = id;
        mName = name;
        mIconUrl = iconUrl;
    }

    /**
     * Sets the fields that equals and compareTo read, plus isOpen. Counts, status and member lists
     * stay at their defaults until set.
     */
    public CircleInfo(int id, String type, String name, String iconUrl, int typeId, int rank, boolean openFlag) {
        mId = id;
        mName = name;
        mIconUrl = iconUrl;
        mTypeId = typeId;
        mRank = rank;
        isOpen = openFlag;
    }

    /**
     * Copies every field except mGroupStatus, which keeps its old value. newInfo must be non-null.
     * The lists, authority map and creator are shared by reference, so a later change to newInfo's
     * lists also shows up here.
     */
    public void updateCircleInfo(CircleInfo newInfo) {
        this.mId = newInfo.mId;
        this.mName = newInfo.mName;
        this.mIconUrl = newInfo.mIconUrl;
        this.mTypeId = newInfo.mTypeId;
        this.mRank = newInfo.mRank;
        this.isOpen = newInfo.isOpen;
        this.mIntegral = newInfo.mIntegral;
        this.myStatus = newInfo.myStatus;
        this.myAuthority = newInfo.myAuthority;
        this.mCreator = newInfo.mCreator;
        this.mAdministrators = newInfo.mAdministrators;
        this.mJoinedMembers = newInfo.mJoinedMembers;
        this.mTotalBlogNum = newInfo.mTotalBlogNum;
        this.mTodayBlogNum = newInfo.mTodayBlogNum;
        this.mBriefIntroduction = newInfo.mBriefIntroduction;
        this.mSmallBlackboard = newInfo.mSmallBlackboard;
        this.mHomePageUrl = newInfo.mHomePageUrl;
        this.membersCount = newInfo.membersCount;
    }

    /**
     * @return Returns the mId.
     */
    public int getId() {
        return mId;
    }

    /**
     * @param mId The mId to set.
     */
    public void setId(int mId) {
        this.mId = mId;
    }

    /**
     * @return Returns the mName.
     */
    public String getName() {
        return mName;
    }

    /**
     * @param mName The mName to set.
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * @return Returns the mIconUrl.
     */
    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * @param mIconUrl The mIconUrl to set.
     */
    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    /**
     * @return Returns the mTypeId.
     */
    public int getTypeId() {
        return mTypeId;
    }

    /**
     * @param mTypeId The mTypeId to set.
     */
    public void setTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }

    /**
     * @return Returns the mIntegral.
     */
    public int getIntegral() {
        return mIntegral;
    }

    /**
     * @param mIntegral The mIntegral to set.
     */
    public void setIntegral(int mIntegral) {
        this.mIntegral = mIntegral;
    }

    /**
     * @return Returns the mRank.
     */
    public int getRank() {
        return mRank;
    }

    /**
     * @param mRank The mRank to set.
     */
    public void setRank(int mRank) {
        this.mRank = mRank;
    }

    /**
     * @return Returns the isOpen.
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * @param isOpen The isOpen to set.
     */
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public HashMap<String, Integer> getMyAuthority() {
        return myAuthority;
    }

    public void setMyAuthority(HashMap<String, Integer> myAuthority) {
        this.myAuthority = myAuthority;
    }

    public CircleMemberInfo getCreator() {
        return mCreator;
    }

    public void setCreator(CircleMemberInfo creator) {
        this.mCreator = creator;
    }

    public List<CircleMemberInfo> getAdministrators() {
        return mAdministrators;
    }

    public void setAdministrators(List<CircleMemberInfo> administrators) {
        this.mAdministrators = administrators;
    }

    public List<CircleMemberInfo> getJoinedMembers() {
        return mJoinedMembers;
    }

    public void setJoinedMembers(List<CircleMemberInfo> joinedMembers) {
        this.mJoinedMembers = joinedMembers;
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

    public void setTotalBlogNum(int totalBlogNum) {
        this.mTotalBlogNum = totalBlogNum;
    }

    public int getTodayBlogNum() {
        return mTodayBlogNum;
    }

    public void setTodayBlogNum(int todayBlogNum) {
        this.mTodayBlogNum = todayBlogNum;
    }

    public String getBriefIntroduction() {
        return mBriefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.mBriefIntroduction = briefIntroduction;
    }

    public String getSmallBlackboard() {
        return mSmallBlackboard;
    }

    public void setmSmallBlackboard(String smallBlackboard) {
        this.mSmallBlackboard = smallBlackboard;
    }

    /**
     * True only for MY_STATUS_JOINED (1); an applied circle (2) or an unjoined one (0) returns
     * false.
     */
    public boolean isJoinedThisCircle() {
        return (myStatus == MY_STATUS_JOINED);
    }

    public String getHomePageUrl() {
        return mHomePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.mHomePageUrl = homePageUrl;
    }

    /**
     * Kept apart from myStatus. It is not copied by updateCircleInfo and is not compared by
     * equals.
     */
    private int mGroupStatus = 0;
    public int getGroupStatus() {
        return mGroupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.mGroupStatus = groupStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(CircleInfo another) {
        // Lower rank sorts first; for example, rank 3 against rank 7 returns -4.
        return this.mRank - another.mRank;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        // eq stays false unless a check below sets it, so any break before the last check reports
        // the objects as unequal.
        boolean eq = false;
        if (o != null && o instanceof CircleInfo) {
            // The do/while(false) only gives a block that break can leave early; it never repeats.
            do {
                if (this == o) {
                    eq = true;
                    break;
                }

                // Ids must match first. For example, two circles with id 5 but names "A" and "B"
                // stop at the name check.
                CircleInfo comp = (CircleInfo)o;
                if (this.mId != comp.mId) {
                    break;
                }

                // The comparison is null-safe: both names null count as equal, and exactly one
                // null counts as unequal.
                if (this.mName != null ? !this.mName.equals(comp.mName) : comp.mName != null) {
                    break;
                }

                if (this.mIconUrl != null ? !this.mIconUrl.equals(comp.mIconUrl)
                        : comp.mIconUrl != null) {
                    break;
                }

                // Only the type id and rank remain to be compared; status, counts, isOpen and
                // member lists never affect equality.
                if (this.mTypeId == comp.mTypeId && this.mRank == comp.mRank) {
                    eq = true;
                }
            } while (false);
        }

        return eq;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Matches equals because equal objects must share mId. Circles with the same id but
        // different names share a hash yet stay unequal.
        return this.mId;
    }
}
