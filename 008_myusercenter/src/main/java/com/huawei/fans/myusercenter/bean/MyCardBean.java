/*
 * Holds one card row's URL, title, reply text and formatted submit time.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.utils.Commons;

public class MyCardBean {
	private String url;
	private String title;
	private String sumit_time;
	private String reply;

	public String getReply() {
		return reply;
	}

	public String getSumit_time() {
		return sumit_time;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	/**
	 * Takes a time as a long and stores the string Commons.longToLocalTime returns; if that call
	 * throws, the error is logged and the previous value, null at first, stays.
	 */
	public void setSumit_time(long sumit_time, Context context) {
		try {
			this.sumit_time = Commons.longToLocalTime(sumit_time, context);
		} catch (Exception e) {
			FansLog.e(e.toString());
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
