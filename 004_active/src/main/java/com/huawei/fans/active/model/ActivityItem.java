/*
 * Holds one activity entry whose fields mostly stay as raw strings, adding time, title, counts,
 * status, a large image and a tid to the image and link kept by ImageEntity. Apply count and
 * status are parsed into ints only when read.
 */
package com.huawei.fans.active.model;

import android.text.TextUtils;

import com.huawei.fans.active.bean.ImageEntity;

/**
 * Activity list entry with time, title, apply count, status and view count.
 */
public class ActivityItem extends ImageEntity {

	private String time;

	private String title;

	private String applyCount;

    private String status;

	public static final int STATUS_OPEN = 0;

	public static final int STATUS_WILL_START = 1;

	public static final int STATUS_OVER = 2;

    private String largeImage;

	private boolean noImage;

	private String views;

	private int tid;

	public ActivityItem(String imageUrl, String activeUrl, String title, String time, String applyCount, String lagerImg, String status, String views, int tid) {
		super(imageUrl, activeUrl);
		this.time = time;
		this.title = title;
		this.applyCount = applyCount;
        this.status = status;
        this.largeImage = lagerImg;
		this.tid = tid;
		this.views = views;
		// Only a null imageUrl marks the item as having no image; an empty string still counts as
		// having one.
		if (imageUrl == null) {
			this.noImage = true;

		} else {
			this.noImage = false;
		}

	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getApplyCount() {
		// A null or non-numeric applyCount makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(applyCount);
	}

	public boolean hasNoImage() {
		return noImage;
	}

	/** Returns the status code, or -1 when no status is set. */
    public int getStatus() {
        // A non-empty status that is not a number throws NumberFormatException here.
        return TextUtils.isEmpty(status) ? -1 : Integer.valueOf(status);
    }

	public String getViews() {
		return views;
	}

    public String getLargeImage() {
        return largeImage;
    }

	public int getTid() {
		return tid;
	}

	/** Increments the view count; a non-numeric count is left unchanged. */
	public void incrementViews() {
		try {
			int viewsNum = Integer.parseInt(views);
			// For example, "41" becomes "42"; a null count also makes parseInt throw, so it stays
			// null.
			views = viewsNum + 1 + "";
		} catch (NumberFormatException e) {

		}
	}

}
