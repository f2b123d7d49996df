/*
 * Extends UserInfo with a member level and a join time for someone in a circle. The role constants
 * run from -2 for not joined to 4 for a normal member. The no-argument constructor fills the base
 * with an empty name and head URL, id 1, and both flags false.
 */
package com.huawei.fans.module.circle.bean;

/**
 * 用户详细资料
 * 
 * 
 */
public class CircleMemberInfo extends UserInfo {
	
	//角色种类
	public static final  int MEMBER_TYPE_UNJOINED			= -2;
	public static final  int MEMBER_TYPE_APPLYED			= 0;
	public static final  int MEMBER_TYPE_GROUP_MASTER 		= 1;   	//群主
	public static final  int MEMBER_TYPE_VICE_GROUP_MASTER 	= 2;  	//副群主
	public static final  int MEMBER_TYPE_STAR 				= 3;  	//星空
	public static final  int MEMBER_TYPE_NORMAL				= 4;	//普通成员

	
	public int mMemberLevel;
    public long mJoinedTime;

    /**
     * Passes the first five arguments to the five-argument UserInfo constructor and stores level
     * and join time here.
     */
    public CircleMemberInfo(String name, int id, String headImageUrl, boolean isVip, boolean isMyFriend, int level, long joinedTime) {
        super(name, id, headImageUrl, isVip, isMyFriend);
        this.mMemberLevel = level;
        this.mJoinedTime = joinedTime;
    }
	
    public CircleMemberInfo(){
        super("", 1, "", false, false);
    }
    
    public long getJoinedTime() {
        return mJoinedTime;
    }
	public int getMemberLevel() {
        return mMemberLevel;
    }
    
    public void setJoinedTime(long joinedTime) {
        mJoinedTime = joinedTime;
    }
    

	
    public void setMemberLevel(int level) {
        mMemberLevel = level;
    }
    
    
}
