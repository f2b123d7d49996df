package com.huawei.fans.bean.forum;

import java.util.List;

/**
 * A thread as a list shows it (plate pages, recommendations, search): title, author, counts and
 * the first pictures.
 */
public class BlogItemInfo {
    public long tid;
    public long fid;
    public String subject;
    public String author;
    public long authorid;
    public String avatar;
    public long dateline;
    public String iconurl;
    public int isVGroup;
    public String wearmedal;
    public int views;
    public String replies;
    public String sharetimes;
    public String recommendnums;
    public boolean isprise;
    public int special;
    public int isheyshow;
    public int heatlevel;
    public int digest;
    public int displayorder;
    public long topicid;
    public String topicname;
    public String threadurl;
    public Debate debate;
    public VideoShow videoinfo;
    public List<AttachImg> attachimg;

    public long getTid() {
        return tid;
    }

    public long getFid() {
        return fid;
    }

    public String getSubject() {
        return subject;
    }

    public String getAuthor() {
        return author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public String getWearmedal() {
        return wearmedal;
    }

    public int getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public String getSharetimes() {
        return sharetimes;
    }

    public String getRecommendnums() {
        return recommendnums;
    }

    public void setRecommendnums(String recommendnums) {
        this.recommendnums = recommendnums;
    }

    public boolean isIsprise() {
        return isprise;
    }

    public void setIsprise(boolean isprise) {
        this.isprise = isprise;
    }

    public int getSpecial() {
        return special;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public int getDigest() {
        return digest;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public long getTopicid() {
        return topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getThreadurl() {
        return threadurl;
    }

    public Debate getDebate() {
        return debate;
    }

    public VideoShow getVideoinfo() {
        return videoinfo;
    }

    public List<AttachImg> getAttachimg() {
        return attachimg;
    }
}
