/*
 * Plain holder for one activity entry's id, type id, expired flag, image URL and title, all kept
 * as strings for ActiveListAdapter to bind into a row.
 */
package com.huawei.fans.snapshot.b;

public class ActiveItem {
	
	private String tid;
	private String typeId;
	/**
	 * ActiveListAdapter compares this against "1" to choose the stopped state text.
	 */
	private String expired;
	private String imgUrl;
	private String title;
	
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeid) {
		this.typeId = typeid;
	}
	public String getExpired() {
		return expired;
	}
	public void setExpired(String expired) {
		this.expired = expired;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgurl) {
		this.imgUrl = imgurl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
