/*
 * Holds one photo post as read from a JSON object. It has ids for the thread, type, user and
 * forum, counters and flags kept as plain ints, an image link with its width, height and color, a
 * long dateline and an avatar link. Objects come either from the static parse method, which fills
 * every field at once, or from the default constructor plus setters. Nothing here checks fields
 * against each other or keeps them consistent.
 */
package com.huawei.fans.forum.module;

import org.json.JSONObject;

public class PhotoThread {
	private int tid;
	private int typeid;
	private String username;
	private int uid;
    private int fid;
    private int praised;
    private int perfect;   
    private String imgurl;
    private int width;
    private int height;
    private int color;
    private int multigraph;
    private int report;
    private long dateline;
    private String avatar;
    

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getTypeid() {
		return typeid;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getFid() {
		return fid;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public int getPraised() {
		return praised;
	}
	public void setPraised(int praised) {
		this.praised = praised;
	}
	public int getPerfect() {
		return perfect;
	}
	public void setPerfect(int perfect) {
		this.perfect = perfect;
	}
	
	
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getMultigraph() {
		return multigraph;
	}
	public void setMultigraph(int multigraph) {
		this.multigraph = multigraph;
	}
	public int getReport() {
		return report;
	}
	public void setReport(int report) {
		this.report = report;
	}
	public long getDateline() {
		return dateline;
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}


	/**
	 * Returns null for a null object rather than an empty instance, so callers must check the
	 * result. Each missing or non-numeric int key falls back to 0. String keys use optString
	 * without a fallback argument, so an absent string yields optString's default rather than
	 * null.
	 */
	public static final PhotoThread parse(JSONObject obj) {
		PhotoThread info;
		if (obj == null) {
			info = null;
		} else {
			info = new PhotoThread();
			info.tid = obj.optInt("tid", 0);
			info.typeid = obj.optInt("typeid", 0);
			info.username = obj.optString("username");
			info.uid = obj.optInt("uid", 0);
			info.fid = obj.optInt("fid",0);
			info.praised = obj.optInt("praised",0);
			info.perfect = obj.optInt("perfect",0);
			info.imgurl = obj.optString("imgurl");
			info.width = obj.optInt("width", 0);
			info.height = obj.optInt("height", 0);
			info.color = obj.optInt("color", 0);
			info.multigraph = obj.optInt("multigraph", 0);
			info.report = obj.optInt("report", 0);
			// Read with optLong so a value beyond int range keeps its full width.
			info.dateline = obj.optLong("dateline", 0L);
			info.avatar = obj.optString("avatar");
			
		}
		return info;
	}
}
