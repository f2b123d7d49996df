/*
 * Holds the data for one circle's detail page: identity (id, name, icon, type), blog and member
 * counts, creator and member lists, the viewer's status, and settings flags. equals compares id,
 * name, icon URL, type and rank. hashCode uses only the id, so equal objects always share a hash.
 * compareTo orders by rank ascending, and most other members are plain accessors over public
 * fields.
 */
package com.huawei.fans.module.circle.bean;

import java.util.List;

/**
 * 圆圈详情页实体类
 * 
 */
public class CircleDetailInfo implements Comparable<CircleDetailInfo>{
    public int mId;
    public String mName;

    public int mRank;
    /**
     * Compared against the MY_STATUS constants below. Because JOINED and MANAGER are both 1, this
     * field alone cannot separate a member from a manager; isManager is stored apart.
     */
    public int myStatus;
    public static final int MY_STATUS_UNJOINED=0;     //未加入
    public static final int MY_STATUS_JOINED=1;       //加入
    /**
     * Has the same value as MY_STATUS_JOINED, so the two cannot both be case labels in one switch.
     */
    public static final int MY_STATUS_MANAGER=1;       //管理员
    public static final int MY_STATUS_APPLYED=2;    //已申请
    public String mIconUrl;
    public int mTotalBlogNum;

    public int mTodayBlogNum;
    public int mJoinedMemberNum;
    public String mBriefIntroduction;

    public CircleMemberInfo mCreator;
    public List<CircleMemberInfo> mAdministrators;

    public List<CircleMemberInfo> mJoinedMembers;
    public int mIntegral;

    public int mTypeId;
    public String groupUrl;
    /**
     * Kept apart from mJoinedMemberNum and set only through setMembersCount; it starts at 0.
     */
    public int membersCount = 0;
    public int isManager;
    public int isCirclePublic;
    public String mSmallBlackboard ;
   
    
	public CircleDetailInfo() {

    }


    public CircleDetailInfo(int id, String name, String iconUrl){
        mId = id;
        mName = name;
        mIconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Subclass instances pass the instanceof test, so equality is not limited to the exact
        // class.
        if (o == null || !(o instanceof CircleDetailInfo)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        CircleDetailInfo that = (CircleDetailInfo) o;
        if (mId != that.mId) {
            return false;
        }

        // Null-safe comparison in which two null names count as equal. mIconUrl is handled the
        // same way below.
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) {
            return false;
        }
        if (mIconUrl != null ? !mIconUrl.equals(that.mIconUrl) : that.mIconUrl != null) {
            return false;
        }

        if (mTypeId != that.mTypeId) {
            return false;
        }

        if (mRank != that.mRank) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Only the id is hashed, which agrees with equals because equal objects share mId. Two
        // circles with id 7 but different names are unequal yet land in the same bucket.
        int id = mId;
        return id;
    }

    public List<CircleMemberInfo> getAdministrators() {
        return mAdministrators;
    }

    public String getBriefIntroduction() {
        return mBriefIntroduction;
    }

    public CircleMemberInfo getCreator() {
        return mCreator;
    }

    public String getGroupUrl() {
    	return groupUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getId() {
        return mId;
    }

    public int getIntegral() {
        return mIntegral;
    }

    public int getIsManager() {
		return isManager;
	}

    public int getJoinedMemberNum() {
        return mJoinedMemberNum;
    }

    public List<CircleMemberInfo> getJoinedMembers() {
        return mJoinedMembers;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public int getMyStatus() {
		return myStatus;
	}

    public String getName() {
        return mName;
    }

    public int getRank() {
        return mRank;
    }

    public String getSmallBlackboard() {
		return mSmallBlackboard;
	}

    public int getTodayBlogNum() {
        return mTodayBlogNum;
    }

    public int getTotalBlogNum() {
        return mTotalBlogNum;
    }

    public int getTypeId() {
        return mTypeId;
    }

    /**
     * Returns the int stored by setOpen, not a boolean.
     */
    public int isOpen() {
		return isCirclePublic;
	}

	/**
	 * True only when myStatus equals MY_STATUS_JOINED (1). A status of 2 gives false.
	 */
	public boolean isJoinedThisCircle() {
		// Managers stored with status 1 also count as joined, since MY_STATUS_MANAGER equals
		// MY_STATUS_JOINED.
		return myStatus == MY_STATUS_JOINED;
	}

    public void setAdministrators(List<CircleMemberInfo> administrators) {
        mAdministrators = administrators;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        mBriefIntroduction = briefIntroduction;
    }

    public void setCreator(CircleMemberInfo creator) {
        mCreator = creator;
    }

    public void setGroupUrl(String groupUrl) {
    	this.groupUrl = groupUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setIntegral(int integral) {
        mIntegral = integral;
    }

    public void setIsManager(int isManager) {
		this.isManager = isManager;
	}

    public void setJoinedMemberNum(int joinedMemberNum) {
        mJoinedMemberNum = joinedMemberNum;
    }

    public void setJoinedMembers(List<CircleMemberInfo> joinedMembers) {
        mJoinedMembers = joinedMembers;
    }

    public void setMembersCount(int mMembersCount) {
        this.membersCount = mMembersCount;
    }

    public void setMyStatus(int myStatus) {
		this.myStatus = myStatus;
	}

    public void setName(String name) {
        mName = name;
    }

    public void setOpen(int isOpen) {
		this.isCirclePublic = isOpen;
	}

    public void setPublic(int isPublic) {
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setTodayBlogNum(int todayBlogNum) {
        mTodayBlogNum = todayBlogNum;
    }

    public void setTotalBlogNum(int totalBlogNum) {
        mTotalBlogNum = totalBlogNum;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    public void setmSmallBlackboard(String mSmallBlackboard) {
		this.mSmallBlackboard = mSmallBlackboard;
	}

	@Override
	public int compareTo(CircleDetailInfo circleDetailInfo) {
		// Example: ranks 3 and 5 give -2, so the lower rank sorts first. Any two circles of equal
		// rank compare as 0 even when equals is false.
		return mRank - circleDetailInfo.mRank;
	}

}
