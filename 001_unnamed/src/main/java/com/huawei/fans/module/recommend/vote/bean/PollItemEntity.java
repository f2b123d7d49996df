/*
 * Holds one poll's display data as built by parsePollList and as written to the cache by
 * savePollItems. Status is kept as text and converted to an int only when getStatus is called, and
 * the POLL_* constants name three status codes.
 */
package com.huawei.fans.module.recommend.vote.bean;

import android.text.TextUtils;

/**
 * Poll item entity
 */
public class PollItemEntity {
    public String voteTitle;
    public String time;
    public String imageUrl;
    public String voteCount;
    public String largeImageUrl;
    public String status;
    public String addr;
    public String voteMessage;
    /**
     * The constructor never sets this, so isVoteOver returns false unless code outside the
     * constructor assigns it.
     */
    public boolean bVoteOver;
    public boolean bUseDefaultImage;
    public int tid;

    public PollItemEntity(String voteTitle,
                          String time,
                          String imageUrl,
                          String voteCount,
                          String largeImageUrl,
                          String voteMessage,
                          String status,
                          String addr,
                          int tid) {
        this.voteTitle = voteTitle;
        this.time = time;
        this.imageUrl = imageUrl;
        this.voteCount = voteCount;
        this.largeImageUrl = largeImageUrl;
        this.status = status;
        this.addr  = addr;
        this.voteMessage = voteMessage;
        this.tid = tid;

        // True only for a null URL; an empty string, which optString returns for a missing key,
        // does not count.
        if (imageUrl == null) bUseDefaultImage = true;
        else bUseDefaultImage = false;
    }

    public String getAddr() {
        return addr;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public String getTime() {
        return time;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLargeImage() {
        return largeImageUrl;
    }

    public boolean isVoteOver() {
        return bVoteOver;
    }

    /**
     * Returns -1 for null or empty text. Otherwise Integer.valueOf parses it, so "1" gives 1 and
     * non-numeric text throws NumberFormatException.
     */
    public int getStatus() {
        if(TextUtils.isEmpty(status)) {
            return -1;
        }
        return Integer.valueOf(status);
    }

    public boolean getShowDefaultImageFlag() {
        return bUseDefaultImage;
    }

    public String getVoteMessage() {
        return voteMessage;
    }

    public int getTid() {
        return tid;
    }

    public static final int POLL_STARTED = 0;
    public static final int POLL_OVER = 1;
    public static final int POLL_WILL_START = 2;
}
