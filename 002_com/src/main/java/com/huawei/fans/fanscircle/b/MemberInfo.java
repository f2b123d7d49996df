/*
 * Represents a circle member as a UserInfo plus a level and a join time. The role constants run
 * from -2 for banned to 4 for owner.
 */
package com.huawei.fans.fanscircle.b;

public class MemberInfo extends UserInfo{
	
	public static final int ROLE_BANNED = -2;
	public static final int ROLE_GUEST = 0;
	public static final int ROLE_MEMBER = 1;
	public static final int ROLE_ADMIN = 2;
	public static final int ROLE_MODERATOR = 3;
	public static final int ROLE_OWNER = 4;
	
	private int level;
	private long joinedTime;
	
	public MemberInfo(String name, int id, String headImageUrl,
			boolean isVip, boolean isMyFriend, int level,
			long joinedTime) {
		super(name, id, headImageUrl, isVip, isMyFriend);
		this.level = level;
		this.joinedTime = joinedTime;
	}
	public MemberInfo(){
		// Gives an empty name, id 1 and no picture url; level and joinedTime stay 0.
		super("",1,"",false,false);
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
	public void setJoinedTime(long mJoinedTime) {
		this.joinedTime = mJoinedTime;
	}
	
}
