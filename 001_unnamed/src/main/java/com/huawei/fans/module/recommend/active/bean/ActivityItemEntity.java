/*
 * Holds one activity list entry. The text fields arrive as strings, and the getters turn the
 * sign-up count and the status into ints each time they are read. The default-image flag is fixed
 * once in the constructor. The image and link URLs live in the ImageEntity base, and updateViews
 * is the only method that changes a field after construction.
 */
package com.huawei.fans.module.recommend.active.bean;

import android.text.TextUtils;

/**
 * 活动列表Item的entity
 *
 */
public class ActivityItemEntity extends ImageEntity {
    /**
     * 活动已经开始
     */
    public static final int ACTIVITY_STARTED = 0;
    /**
     * 活动未开始
     */
    public static final int ACTIVITY_WILL_START = 1;
    /**
     * 活动结束
     */
    public static final int ACTIVITY_OVER = 2;

    public String activityTime;// 活动时间
    public String activityTitle;// 活动标题
    public String applyCount;// 活动报名人数
    public String status;// 活动状态
    public String lagerImg;// 活动大图
    public int tid;// 活动id
    public String views;// 活动热度
    /** 是否显示默认的图标 */
    public boolean bUseDefaultImage;// 是否显示默认图标标志

    public ActivityItemEntity(String imageUrl, String pointUrl,
            String activityTitle, String activityTime, String applyCount,
            String lagerImg, String status, String views, int tid) {
        super(imageUrl, pointUrl);
        this.activityTime = activityTime;
        this.activityTitle = activityTitle;
        this.applyCount = applyCount;
        this.status = status;
        this.lagerImg = lagerImg;
        this.tid = tid;
        this.views = views;
        // Only a null imageUrl selects the default image; an empty but non-null URL still sets the
        // flag to false.
        if (imageUrl == null) {
            bUseDefaultImage = true;
        } else {
            bUseDefaultImage = false;
        }
    }

    public boolean isShowDefaultImageFlag() {
        return bUseDefaultImage;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    /**
     * applyCount must hold a decimal integer, so "12" returns 12; null or non-numeric text makes
     * Integer.valueOf throw NumberFormatException to the caller.
     */
    public int getApplyCount() {
        return Integer.valueOf(applyCount);
    }

    public String getLargeImg() {
        return lagerImg;
    }

    public int getStatus() {
        // Null or empty status gives -1, which matches none of the three constants; otherwise "2"
        // parses to 2, which is ACTIVITY_OVER.
        if (TextUtils.isEmpty(status)) {
            return -1;
        }
        return Integer.valueOf(status);
    }

    public int getTid() {
        return tid;
    }

    public String getviews() {
        return views;
    }

    public void updateViews() {
        try {
            String newVies = "";
            // Increments the count as text, so "41" becomes "42"; a null or non-numeric views
            // makes parseInt throw, and the catch leaves views unchanged.
            int intViews = Integer.parseInt(views);
            intViews += 1;
            newVies += intViews;
            views = newVies;
        } catch (NumberFormatException e) {
            // DO NOT NEED DO ANYTHING HERE!
        }
    }
}
