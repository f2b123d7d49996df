/*
 * Holds one activity list entry, with its counts and status stored as text and turned into numbers
 * only when read. The image and target URLs are passed to ImageEntity. A null image URL marks the
 * entry to show the default picture.
 */
package com.huawei.fans.active.bean;

import android.text.TextUtils;

public class ActivityItemEntity extends ImageEntity {
	/**
	 * These are status codes to compare with getStatus(), which returns -1 when no status text is
	 * stored.
	 */
	public static final int ACTIVITY_STARTED = 0;
	public static final int ACTIVITY_WILL_START = 1;
	public static final int ACTIVITY_OVER = 2;

	private String ActivityTitle = null;

	private String ActivityTime = null;
	private String Apply_Count = null;
	private String status = null;
	private String LagerImg = null;
	private String views = null;
	private int tid;
	private boolean bUseDefaultImage = false;

	public ActivityItemEntity(String Image_url, String Active_url, String _title, String _time,
			String _Apply_Count, String _LagerImg, String _status, String views, int _tid) {
		super(Image_url, Active_url);
		ActivityTime = _time;
		ActivityTitle = _title;
		Apply_Count = _Apply_Count;
		status = _status;
		LagerImg = _LagerImg;
		tid = _tid;
		this.views = views;

		if (Image_url == null) {
			bUseDefaultImage = true;
		} else {
			bUseDefaultImage = false;
		}

	}

	public String getActivityTime() {
		return ActivityTime;
	}

	public String getActivityTitle() {
		return ActivityTitle;
	}

	/**
	 * Throws NumberFormatException when the stored count is null or is not a decimal integer.
	 */
	public int getApplyCount() {
		return Integer.valueOf(Apply_Count);
	}

	public boolean isShowDefaultImageFlag() {
		return bUseDefaultImage;
	}

	public int getStatus() {
		return TextUtils.isEmpty(status) ? -1 : Integer.valueOf(status);
	}

	public String getviews() {
		return views;
	}

	public String getLargeImg() {
		return LagerImg;
	}

	public int getTid() {
		return tid;
	}

	/**
	 * Adds one to the stored view count, so "41" becomes "42". Null or non-numeric text is left as
	 * it was.
	 */
	public void updateViews() {
		try {
			int viewsNum = Integer.parseInt(views);
			views = (viewsNum + 1) + "";
		} catch (NumberFormatException e) {
		}

	}
}
