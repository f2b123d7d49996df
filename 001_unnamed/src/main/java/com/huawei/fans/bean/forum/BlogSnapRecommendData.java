/*
 * Response carrying a list of BlogSnapItem entries along with the joinnum, num and expired
 * integers. It has no logic beyond its accessors.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

public class BlogSnapRecommendData extends BaseStateInfo {
	public int joinnum;
	public int num;
	public int expired;
	/**
	 * Entries compare by tid, so contains and remove on this list match by tid alone.
	 */
	public List<BlogSnapItem> list;

	public BlogSnapRecommendData() {
		super();
	}

	public int getJoinnum() {
		return joinnum;
	}

	public void setJoinnum(int joinnum) {
		this.joinnum = joinnum;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getExpired() {
		return expired;
	}

	public void setExpired(int expired) {
		this.expired = expired;
	}

	public List<BlogSnapItem> getList() {
		return list;
	}

	public void setList(List<BlogSnapItem> list) {
		this.list = list;
	}

}
