/*
 * Represents a user's display data: name, id, avatar url, VIP flag and friend flag. Values are set
 * through the constructors or the setters.
 */
package com.huawei.fans.fanscircle.b;

public class UserInfo {
	private String mName;
	private int id;
	private String headImageUrl; // userpic
	
	private boolean vip;
	private boolean isFriend=false; //朋友？

	/**
	 * Leaves the strings null, id 0 and both flags false.
	 */
	public UserInfo() {
	}

	/**
	 * Leaves isFriend at its false default; only the five-argument constructor or setMyFriend sets
	 * it.
	 */
	public UserInfo(String name, int id, String headImageUrl, boolean isVip) {
		this.mName = name;
		this.id = id;
		this.headImageUrl = headImageUrl;
		this.vip=isVip;
	}
	/**
	 * Used by MemberInfo to set the friend flag along with the other fields.
	 */
	public UserInfo(String name, int id, String headImageUrl, boolean isVip,boolean isMyFriend) {
		this.mName = name;
		this.id = id;
		this.headImageUrl = headImageUrl;
		this.vip=isVip;		
		this.isFriend=isMyFriend;
	}
	

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public int getId() {
		return id;
	}

	public void setId(int mId) {
		this.id = mId;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String mHeadImageUrl) {
		this.headImageUrl = mHeadImageUrl;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean isVip) {
		this.vip = isVip;
	}

	public boolean isMyFriend() {
		return isFriend;
	}

	public void setMyFriend(boolean isMyFriend) {
		this.isFriend = isMyFriend;
	}
	
	
}
