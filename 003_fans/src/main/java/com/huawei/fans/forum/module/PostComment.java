/*
 * Represents one comment on a post floor, built from JSON. It carries the author, a timestamp, the
 * text, a score, the commenter's client address and the user being replied to. parseList walks a
 * JSON array and hands each element to parse, which maps keys to fields one to one. Getters and
 * setters then expose each field on its own.
 */
package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostComment {
	private int id;
	private int tid;
	 private int pid; // 楼层UID
	 private String author; // 楼层作者
	 private int authorid; // 楼层作者id
	 private long dateline; // 发表时间
	 private String comment; // 评论内容
	 private int score; // 积分
	 private String useip; // 楼层回复人客户端IP地址
	 private int port; // 客户端IP地址端口
	 private int rpid;
	 private int touid; // 楼层回复楼层交别人的UID
	 private String tousername; // 楼层回复楼层交别人的UAME
	 private int topcid;
	 
	 
	 
	 public int getId() {
		 return id;
	 }
	
	 public int getTid() {
		 return tid;
	 }
	 public int getPid() {
		 return pid;
	 }
	 public String getAuthor() {
		 return author;
	 }
	 public int getAuthorid() {
		 return authorid;
	 }
	 public long getDateline() {
		 return dateline;
	 }
	 public String getComment() {
		 return comment;
	 }
	 public int getScore() {
		 return score;
	 }
	 
	 public String getUseip() {
		 return useip;
	 }
	 public int getPort() {
		 return port;
	 }
	 public int getRpid() {
		 return rpid;
	 }
	 public int getTouid() {
		 return touid;
	 }
	 public String getTousername() {
		 return tousername;
	 }
	 public int getTopcid() {
		 return topcid;
	 }
	 
	
	 public void setId(int id) {
		 this.id = id;
	 }
	 public void setTid(int tid) {
		 this.tid = tid;
	 }
	 public void setPid(int pid) {
		 this.pid = pid;
	 }
	 public void setAuthor(String author) {
		 this.author = author;
	 }
	 public void setAuthorid(int authorid) {
		 this.authorid = authorid;
	 }
	 public void setDateline(long dateline) {
		 this.dateline = dateline;
	 }
	 public void setComment(String comment) {
		 this.comment = comment;
	 }
	 public void setScore(int score) {
		 this.score = score;
	 }
	 public void setUseip(String useip) {
		 this.useip = useip;
	 }
	 public void setPort(int port) {
		 this.port = port;
	 }
	 public void setRpid(int rpid) {
		 this.rpid = rpid;
	 }
	 public void setTouid(int touid) {
		 this.touid = touid;
	 }
	 public void setTousername(String tousername) {
		 this.tousername = tousername;
	 }
	 public void setTopcid(int topcid) {
		 this.topcid = topcid;	
	 }
	
	 /**
	  * Returns null for a null array but an empty list for an empty one. Every index adds exactly
	  * one element, so a non-object entry, where optJSONObject yields null, becomes a null element
	  * instead of being skipped. For example, a three-item array whose second item is a number
	  * gives a list of size 3 with null at index 1, and callers iterating it must handle that
	  * null.
	  */
	 public static List<PostComment> parseList(
				JSONArray array) {
			List<PostComment> infos;
			if (array == null) {
				infos = null;
			} else {
				infos = new ArrayList<PostComment>();
				for (int i = 0; i < array.length(); i++) {
					PostComment info = parse(array
							.optJSONObject(i));
					infos.add(info);
				}
			}
			return infos;
		}
	 
	 /**
	  * Returns null for a null object. Missing or non-numeric int keys become 0, and dateline is
	  * read as a long. String keys use optString, so absent strings come back as optString's
	  * default, not null.
	  */
	 public static PostComment parse(JSONObject obj) {
			PostComment info;
			if (obj == null) {
				info = null;
			} else {
				info = new PostComment();
				info.id = obj.optInt("id", 0);
				info.tid = obj.optInt("tid", 0);
				info.pid = obj.optInt("pid", 0);
				info.author = obj.optString("author");
				info.authorid = obj.optInt("authorid", 0);
				info.dateline = obj.optLong("dateline", 0L);
				info.comment = obj.optString("comment");
				info.score = obj.optInt("score", 0);
				info.useip = obj.optString("useip");
				info.port = obj.optInt("port",0);//客户端端口
				info.rpid = obj.optInt("rpid", 0);
				info.touid = obj.optInt("touid",0);
				info.tousername = obj.optString("tousername");
				info.topcid = obj.optInt("topcid",0);
			}
			return info;
		}
}
