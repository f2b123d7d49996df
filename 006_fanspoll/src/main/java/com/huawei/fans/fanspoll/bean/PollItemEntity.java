/*
 * Holds one poll list entry, built either from the server's JSON or from a cached database row,
 * and hands its fields to the list adapter and the cache writer. Most fields are stored exactly as
 * given. The default-image flag is worked out once in the constructor, and the status text is
 * parsed to an int only when it is read.
 */
package com.huawei.fans.fanspoll.bean;

import android.text.TextUtils;

public class PollItemEntity {

    private String VoteTitle;
    private String time;
    private String imageUrl;
    private String large_imageUrl;
    private String VoteCount;
    private boolean bVoteOver;
    private boolean bUseDefaultImage;
    private String  VoteMessage;
    private String status;
    private String addr;
    private int    tid;

    public static final int POLL_STARTED = 0;//投票中
    public static final int POLL_OVER = 1;//投票结束
    public static final int POLL_WILL_START = 2;//投票未开始

    public PollItemEntity(String title, String time, String Image_url,String voteCount,String largeImg
            , String message,String status, String addr,int tid) {
        this.VoteTitle = title;
        this.time = time;
        this.imageUrl = Image_url;
        this.VoteCount = voteCount;
        this.large_imageUrl = largeImg;
        this.status = status;
        this.addr = addr;
        this.VoteMessage = message;
        this.tid=tid;
        // The flag depends only on null, so an empty image URL still counts as having an image.
        if (Image_url == null) {
            bUseDefaultImage = true;
        } else {
            bUseDefaultImage = false;
        }
    }


    public String getTime() {
        return time;
    }

    public String getVoteTitle() {
        return VoteTitle;
    }

    public String getImageUrl() {

        return imageUrl;
    }

    public String getLargeImage(){
        return large_imageUrl;
    }

    public String getVoteCount() {
        return VoteCount;
    }

    public boolean getShowDefaultImageFlag() {
        return bUseDefaultImage;
    }

    public String getVoteMessage() {
        return VoteMessage;
    }

    public boolean isVoteOver() {
        return bVoteOver;
    }

    public int getStatus() {
        // A null or empty status gives -1, which matches none of the three poll constants; any
        // other text is parsed, so "2" gives POLL_WILL_START.
        return TextUtils.isEmpty(status) ? -1 : Integer.valueOf(status);
    }

    public String getAddr() {
        return addr;
    }

    public int getTid(){
        return tid;
    }
}
