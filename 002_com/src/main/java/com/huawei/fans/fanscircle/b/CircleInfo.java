/*
 * Holds one circle's identity, display data, the current user's membership state and its member
 * and blog figures, filled through the constructors and setters and, in SubCategory.parseCircle,
 * from a JSON circle entry. Identity and ordering rest on different fields: hashCode uses only id,
 * equals compares id, name, icon URL, type id and rank, and compareTo orders by rank alone.
 * copyFrom overwrites one instance with another's values so an existing object can be refreshed in
 * place.
 */
package com.huawei.fans.fanscircle.b;

import java.util.List;
import java.util.Map;

/**
 * Data model class of the circle information.
 */
public class CircleInfo implements Comparable {

    /**
     * The user has not joined this circle.
     */
    public static final int STATUS_NOT_JOINED = 0;

    /**
     * The user has joined this circle.
     */
    public static final int STATUS_JOINED = 1;

    /**
     * The user has applied to join this circle.
     */
    public static final int STATUS_APPLYING = 2;

    /**
     * Id of the circle.
     */
    private int id;

    /**
     * Name of the circle.
     */
    private String mName;

    /**
     * Icon image url of the circle.
     */
    private String iconUrl;

    /**
     * Type id of the circle.
     */
    private int typeId;

    /**
     * Score of the circle.
     */
    private int integral;

    /**
     * Rank of the circle.
     */
    private int rank;

    /**
     * If this circle is open.
     */
    private boolean open = true;

    /**
     * User's joined status of the circle.
     */
    private int myStatus;

    /**
     * Authority information of this circle.
     */
    private Map<String, Integer> authority;

    /**
     * Creator of this circle.
     */
    private GroupMember creator;

    /**
     * Administrators of this circle.
     */
    private List<GroupMember> administrators;

    /**
     * Joined members of this circle.
     */
    private List<GroupMember> joinedMembers;

    /**
     * Total count of blogs.
     */
    private int totalBlogNum;

    /**
     * Count of Blogs today.
     */
    private int todayBlogNum;

    /**
     * Brief introduction of the circle.
     */
    private String briefIntroduction;

    /**
     * Content of blackboard.
     */
    private String smallBlackboard;

    /**
     * Home page url of the circle.
     */
    private String homePageUrl;

    /**
     * Kept apart from joinedMembers; SubCategory.parseCircle fills it from the groupmembercount
     * value, not from the size of any list.
     */
    private int memberCount = 0;

    /**
     * Holds the same STATUS_ values as myStatus and starts as STATUS_NOT_JOINED;
     * SubCategory.parseCircle writes one JSON status into both, while isMember reads only
     * myStatus.
     */
    private int groupStatus = STATUS_NOT_JOINED;

    private boolean extended;

    /**
     * Leaves typeId, rank and every count at 0, open true and both status fields at
     * STATUS_NOT_JOINED; SubCategory.parseCircle uses this form.
     */
    public CircleInfo(int id, String name, String iconUrl) {
        this.id = id;
        mName = name;
        this.iconUrl = iconUrl;
    }

    /**
     * parentId is stored as typeId, and viewFlag replaces the default open value of true.
     */
    public CircleInfo(int id, String name, String iconUrl, int parentId, int rank,
                      boolean viewFlag) {
        this.id = id;
        mName = name;
        this.iconUrl = iconUrl;
        typeId = parentId;
        this.rank = rank;

        open = viewFlag;
    }

    @Override
    public String toString() {
        // Lists every field except extended, several under labels that differ from the field
        // names, for example id as mId.
        return "CircleInfo [mId=" + id + ", mName=" + mName + ", mIconUrl=" + iconUrl
                + ", mTypeId=" + typeId + ", mIntegral=" + integral + ", mRank=" + rank
                + ", open=" + open + ", myStatus=" + myStatus + ", myAuthority=" + authority
                + ", mCreator=" + creator + ", mAdministrators=" + administrators
                + ", mJoinedMembers=" + joinedMembers + ", mTotalBlogNum=" + totalBlogNum
                + ", mTodayBlogNum=" + todayBlogNum + ", mBriefIntroduction=" + briefIntroduction
                + ", mSmallBlackboard=" + smallBlackboard + ", membersCount=" + memberCount
                + ", mGroupStatus=" + groupStatus
                + ", mHomePageUrl=" + homePageUrl + "]";
    }

    /**
     * Copies every field except extended, which keeps this instance's own value. The map, lists
     * and GroupMember are assigned, not cloned, so both instances then share the same authority
     * map, member lists and creator object, and a change made through one is seen through the
     * other. newInfo must not be null.
     */
    public void copyFrom(CircleInfo newInfo) {
        this.id = newInfo.id;
        this.mName = newInfo.mName;
        this.iconUrl = newInfo.iconUrl;
        this.typeId = newInfo.typeId;
        this.rank = newInfo.rank;

        this.open = newInfo.open;
        this.integral = newInfo.integral;
        this.myStatus = newInfo.myStatus;

        this.authority = newInfo.authority;
        this.creator = newInfo.creator;
        this.administrators = newInfo.administrators;
        this.joinedMembers = newInfo.joinedMembers;

        this.totalBlogNum = newInfo.totalBlogNum;
        this.todayBlogNum = newInfo.todayBlogNum;

        this.briefIntroduction = newInfo.briefIntroduction;
        this.smallBlackboard = newInfo.smallBlackboard;

        this.homePageUrl = newInfo.homePageUrl;
        this.memberCount = newInfo.memberCount;
        this.groupStatus = newInfo.groupStatus;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public Map<String, Integer> getAuthority() {
        return authority;
    }

    public void setAuthority(Map<String, Integer> myAuthority) {
        authority = myAuthority;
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

    public void setAdministrators(List<GroupMember> mAdministrators) {
        administrators = mAdministrators;
    }

    public List<GroupMember> getJoinedMembers() {
        return joinedMembers;
    }

    public void setJoinedMembers(List<GroupMember> mJoinedMembers) {
        joinedMembers = mJoinedMembers;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int count) {
        this.memberCount = count;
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

    /**
     * Only STATUS_JOINED counts; STATUS_APPLYING and STATUS_NOT_JOINED both give false, and
     * groupStatus is not consulted.
     */
    public boolean isMember() {
        return myStatus == STATUS_JOINED;
    }

    /**
     * Whether lists of this circle show their extended layout; nothing sets it yet, so false.
     */
    public boolean isExtended() {
        return extended;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    /**
     * Negative when this circle's rank value is lower, for example rank 2 against rank 5 gives -3,
     * so an ascending sort puts lower rank values first.
     */
    public int compareRank(CircleInfo another) {
        return this.rank - another.rank;
    }

    /**
     * Throws ClassCastException for an argument that is not a CircleInfo; two circles with the
     * same rank compare as 0 even when equals is false, so a sorted set keeps only one of them.
     */
    @Override
    public int compareTo(Object o) {
        return compareRank((CircleInfo) o);
    }

    @Override
    public boolean equals(Object o) {
        // Names and icon URLs match when both are null or equal by String.equals; counts, status,
        // members and the other fields play no part in equality.
        return o != null && o instanceof CircleInfo && (this == o
                || (id == ((CircleInfo) o).id && (mName != null ? mName
                .equals(((CircleInfo) o).mName) : ((CircleInfo) o).mName == null)
                && (iconUrl != null ? iconUrl.equals(((CircleInfo) o).iconUrl)
                : ((CircleInfo) o).iconUrl == null)
                && typeId == ((CircleInfo) o).typeId && rank == ((CircleInfo) o).rank));
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since equal circles always share an id; circles with the same id but
        // different names land in the same hash bucket.
        return id;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

}
