/*
 * Holds one poll's fields, mostly as strings, with status parsed to an int on demand.
 */
package com.huawei.fans.fanspoll.model;

import android.text.TextUtils;

public class PollItem {
	/**
	 * Values that getStatus can return for a stored status, besides -1.
	 */
	public static final int STATUS_NOT_STARTED = 0;
	public static final int STATUS_IN_PROGRESS = 1;
	public static final int STATUS_FINISHED = 2;

	private String time;
	private String title;
	private String imageUrl;
	private String voteCount;
	private boolean noImage;

	private boolean checked;
	private String message;
	private String status;
	private String address;
	private int tid;
	private String largeImg;

	public PollItem(String title,String time, String imgUrl, String voteCount,
			String largeImg, String message, String status, String address,
				int tid) {
		this.title = title;
		this.time = time;
		this.imageUrl = imgUrl;// null if hasNoImage
		this.voteCount = voteCount;
		this.largeImg = largeImg;
		this.status = status;
		this.address = address;

		this.message = message;
		this.tid = tid;

		// noImage is fixed at construction: only a null URL counts as no image, an empty string
		// does not.
		if (imgUrl == null) {
			noImage = true;
		} else {
			noImage = false;
		}

	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLargeImg() {
		return largeImg;
	}

	public String getVoteCount() {
		return voteCount;
	}

	public boolean hasNoImage() {
		return noImage;
	}

	public String getMessage() {
		return message;
	}

	public boolean isChecked() {
		return checked;
	}

	public int getStatus() {
		// Null or empty status gives -1, outside the STATUS_ constants; otherwise the text is
		// parsed, so "2" returns STATUS_FINISHED, and non-numeric text throws
		// NumberFormatException.
		if (TextUtils.isEmpty(status))
			return -1;
		else
			return Integer.valueOf(status);
	}

	public String getAddress() {
		return address;
	}

	public int getTid() {
		return tid;
	}
}
