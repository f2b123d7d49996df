package com.huawei.fans.module.mine.bean;

import java.util.List;

/**
 * One thread of a user's centre: its counts, plate and the thumbnails and attachments of its
 * images (same index, same image).
 */
public class HisPostBean {
    public int tid;
    public String title;
    public String dateline;
    public int imgcount;
    public List<String> thumb;
    public List<String> attachment;
    public String message;
    public String fidname;
    public int views;
    public int sharetimes;
    public int replies;
    public int recommend_add;
    public String publishtime;
    public int attitude;

    public HisPostBean(int tid, String title, String dateline, int imgcount, List<String> thumb, List<String> attachment,
            String message, String fidname, int views, int sharetimes, int replies, int recommend_add, String publishtime,
            int attitude) {
        this.tid = tid;
        this.title = title;
        this.dateline = dateline;
        this.imgcount = imgcount;
        this.thumb = thumb;
        this.attachment = attachment;
        this.message = message;
        this.fidname = fidname;
        this.views = views;
        this.sharetimes = sharetimes;
        this.replies = replies;
        this.recommend_add = recommend_add;
        this.publishtime = publishtime;
        this.attitude = attitude;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public List<String> getThumb() {
        return thumb;
    }

    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    public String getFidname() {
        return fidname;
    }

    public void setFidname(String fidname) {
        this.fidname = fidname;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getSharetimes() {
        return sharetimes;
    }

    public void setSharetimes(int sharetimes) {
        this.sharetimes = sharetimes;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }
}
