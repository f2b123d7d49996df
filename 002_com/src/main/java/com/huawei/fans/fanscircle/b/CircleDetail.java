/*
 * Models one circle as the client sees it: its id, name and icon, counters, member lists, creator
 * and the current user's relation to it. Sorting uses compareTo, which orders by rank ascending.
 * equals needs the same id plus the same name, icon URL, type and rank, while hashCode uses the id
 * alone, so equal objects always share a hash. Manager rights come from flag through isManager,
 * which is set apart from myStatus.
 */
package com.huawei.fans.fanscircle.b;

import java.util.List;

public class CircleDetail implements Comparable {

    /**
     * myStatus holds the server's inthisgroup: 0 not joined, 1 member, 2 asked to join.
     */
    public static final int MY_STATUS_NONE = 0;
    /**
     * PENDING is 2 and MEMBER is 1, so these values do not rise with the strength of the tie; test
     * myStatus against the named constant, never by size.
     */
    public static final int MY_STATUS_PENDING = 2;
    public static final int MY_STATUS_MEMBER = 1;
    /** The canmanage flag (getFlag) of a user who manages the circle. */
    public static final int MY_STATUS_ADMIN = 1;

    private int typeId;// 讨论组类型
    private int integral;
    private int rank;
    private int isOpen;// 是否开放
    private int joinedMemberNum;// 加入的圈子的人数
    private int myStatus;// 当前用户的状态，参见MY_STATUS_***
    private int circleId;// 讨论组唯一ID
    private String mName;// 讨论组名
    private String iconUrl;// 缩略图地址
    private List<GroupMember> administrators;// 讨论组的管理者列表
    private List<GroupMember> joinedMembers;// 加入的讨论组的成员
    private GroupMember creator;// 创建讨论组的用户
    private int totalBlogNum;// 该讨论组所有博客个数
    private int todayBlogNum;// 该讨论组当天博客个数
    private String briefIntroduction;// 简单介绍
    private String smallBlackboard;// 小黑板
    private String groupUrl;// 网页地址

    /**
     * Starts at 0 and changes only through setCount.
     */
    private int count = 0;
    /**
     * Read by isManager against MY_STATUS_ADMIN; that constant shares the value 1 with
     * MY_STATUS_MEMBER but is meant for this field, not for myStatus.
     */
    private int flag;

    /**
     * Raw Comparable, so the argument is cast and anything but a CircleDetail throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareByRank((CircleDetail) another);
    }

    public CircleDetail() {
    }
    
    /**
     * Sets only id, name and icon; the other ints stay 0, and the lists and creator stay null
     * until their setters run.
     */
    public CircleDetail(int id, String name, String iconUrl)
    {
    	circleId = id;
        mName = name;
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return circleId;
    }

    public void setId(int id) {
        circleId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getJoinedMemberNum() {
        return joinedMemberNum;
    }

    public void setJoinedMemberNum(int joinedMemberNum) {
        this.joinedMemberNum = joinedMemberNum;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public GroupMember getCreator() {
        return creator;
    }

    public void setCreator(GroupMember creator) {
        this.creator = creator;
    }

    public List<GroupMember> getAdministrators() {
        return administrators;
    }

    /**
     * The caller's list reference is kept as is, so later changes to that list show through
     * getAdministrators; setJoinedMembers works the same way.
     */
    public void setAdministrators(List<GroupMember> mAdministrators) {
        this.administrators = mAdministrators;
    }

    public List<GroupMember> getJoinedMembers() {
        return joinedMembers;
    }

    public void setJoinedMembers(List<GroupMember> mJoinedMembers) {
        this.joinedMembers = mJoinedMembers;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalBlogNum() {
        return totalBlogNum;
    }

    public void setTotalBlogNum(int totalBlogNum) {
        this.totalBlogNum = totalBlogNum;
    }

    public int getTodayBlogNum() {
        return todayBlogNum;
    }

    public void setTodayBlogNum(int todayBlogNum) {
        this.todayBlogNum = todayBlogNum;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getSmallBlackboard() {
        return smallBlackboard;
    }

    public void setSmallBlackboard(String smallBlackboard) {
        this.smallBlackboard = smallBlackboard;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    /**
     * True only when the canmanage flag is MY_STATUS_ADMIN (1); myStatus plays no part.
     */
    public boolean isManager() {
        return flag == MY_STATUS_ADMIN;
    }

    /**
     * Subtracts ranks, so rank 3 against rank 5 gives -2 and the lower rank sorts first.
     */
    public int compareByRank(CircleDetail another) {
        return this.rank - another.rank;
    }

    /**
     * Same instance is equal at once; otherwise both circleId and the fields in equalsAttributes
     * must match. Counters, status, flag and member lists are ignored, so two copies that differ
     * only in joinedMemberNum are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof CircleDetail) {
            return (this == o) || ((this.circleId == ((CircleDetail) o).circleId) && equalsAttributes((CircleDetail) o));
        } else {
            return false;
        }
    }

    /**
     * Null-safe string checks: both names null counts as a match, and one null against a non-null
     * does not.
     */
    private boolean equalsAttributes(CircleDetail another) {
        return ((mName == null ? another.mName == null : mName.equals(another.mName))
                && (iconUrl == null ? another.iconUrl == null : iconUrl.equals(another.iconUrl))
                && (typeId == another.typeId) && (rank == another.rank));
    }

    /**
     * The id alone is enough here, because equals already demands matching ids.
     */
    @Override
    public int hashCode() {
        return circleId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    // 保留接口，不做处理
    public void setReserved(int reserved) {
    }

}
