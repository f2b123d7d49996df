/*
 * Basic user profile made of name, id, head image URL, a VIP flag and a friend flag, read and
 * written through accessors; CircleMemberInfo builds on it. The four-argument constructor leaves
 * isMyFriend false. The no-argument constructor leaves strings null, the id 0 and both flags
 * false.
 */
package com.huawei.fans.module.circle.bean;

/**
 * 用户基本资料
 * 
 * 
 */
public class UserInfo {
    public String mName;
    public int mId;
    public String mHeadImageUrl;
    public boolean isVip;
    /**
     * The explicit false matches the field default. The four-argument and no-argument constructors
     * keep this value.
     */
    public boolean isMyFriend = false;

	
    public UserInfo(String name, int id, String headImageUrl, boolean isVip){
        mName = name;
        mId = id;
        mHeadImageUrl = headImageUrl;
        this.isVip = isVip;
    }
	
    public UserInfo(String name, int id, String headImageUrl, boolean isVip, boolean isMyFriend){
        mName = name;
        mId = id;
        mHeadImageUrl = headImageUrl;
        this.isVip = isVip;
        this.isMyFriend = isMyFriend;
    }
    
    public UserInfo(){
    }
    
    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }
	
    public int getId() {
        return mId;
    }
    
    public String getName() {
        return mName;
    }
    
    public boolean isMyFriend() {
		return isMyFriend;
	}
    
    public boolean isVip() {
        return isVip;
    }
	

    
    public void setHeadImageUrl(String headImageUrl) {
        mHeadImageUrl = headImageUrl;
    }
	
    public void setId(int id) {
        mId = id;
    }
	
    public void setMyFriend(boolean isMyFriend) {
		this.isMyFriend = isMyFriend;
	}
    
    public void setName(String name) {
        mName = name;
    }
    
    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

}
