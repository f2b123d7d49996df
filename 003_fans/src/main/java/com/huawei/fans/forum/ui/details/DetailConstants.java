/*
 * Integer constants for the blog detail screens: a load flag passed to the detail request's load
 * call, and a group of numeric status codes.
 */
package com.huawei.fans.forum.ui.details;

public class DetailConstants {
	/**
	 * ForumBlogDetailsFragment passes this to load() when it fetches a thread's details.
	 */
	public static final int LOAD_FLAG_REFRESH = 1;
	public static final int STATUS_3232 = 3232;
	public static final int STATUS_3328 = 3328;
	public static final int STATUS_3319 = 3319;
	public static final int STATUS_3325 = 3325;
	public static final int STATUS_3326 = 3326;
	public static final int STATUS_3402 = 3402;
	public static final int STATUS_3404 = 3404;
	public static final int STATUS_3312 = 3312;
	public static final int STATUS_3218 = 3218;
}
