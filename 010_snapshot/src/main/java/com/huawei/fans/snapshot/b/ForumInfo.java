/*
 * Holds the fields describing one forum entry: ids, display order, icon and image URLs,
 * moderators, view and post permissions, and name. Each field is a String with a plain getter and
 * setter, so numbers and flags stay unparsed and no value is checked on the way in.
 */
package com.huawei.fans.snapshot.b;

public class ForumInfo {
	
	private String typeId;
	private String fid;
	/**
	 * Kept as a String, so ordering entries by this value compares text: "10" sorts before "9".
	 */
	private String displayOrder;
	private String icon;
	private String moderators;
	private String handPhoto;
	private String allowView;
	private String allowPost;
	private String imageUrl;
	private String name;
	
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeid) {
		this.typeId = typeid;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(String displayorder) {
		this.displayOrder = displayorder;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getModerators() {
		return moderators;
	}
	public void setModerators(String moderators) {
		this.moderators = moderators;
	}
	public String getHandPhoto() {
		return handPhoto;
	}
	public void setHandPhoto(String handphoto_activity) {
		this.handPhoto = handphoto_activity;
	}
	public String getAllowView() {
		return allowView;
	}
	public void setAllowView(String allowview) {
		this.allowView = allowview;
	}
	public String getAllowPost() {
		return allowPost;
	}
	public void setAllowPost(String allowpost) {
		this.allowPost = allowpost;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageurl) {
		this.imageUrl = imageurl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
