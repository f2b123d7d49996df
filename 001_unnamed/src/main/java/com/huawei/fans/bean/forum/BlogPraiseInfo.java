/*
 * Praise state of one thread, holding its tid, whether it is praised and the count, set in the
 * constructor and read through getters.
 */
package com.huawei.fans.bean.forum;

public class BlogPraiseInfo {

	public long tid;
	public boolean praised;
	public int praiseCount;

	public BlogPraiseInfo(long tid, boolean praised, int praiseCount) {
		this.tid = tid;
		this.praised = praised;
		this.praiseCount = praiseCount;
	}

	public long getTid() {
		return tid;
	}

	public boolean isPraised() {
		return praised;
	}

	public int getPraiseCount() {
		return praiseCount;
	}
}
