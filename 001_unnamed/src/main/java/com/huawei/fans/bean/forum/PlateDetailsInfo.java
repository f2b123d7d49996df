/*
 * Holds the details of one plate on top of BaseStateInfo: its name and status, favourite and
 * membership values, filter classes, sticky and normal thread lists, sub plates, a thread count
 * and a top image. It also keeps a PlateDataMode that callers set through setPlateDataMode. Two
 * derived counts, getNormalCount and getTotalCount, measure the loaded thread lists and treat a
 * null list as empty; neither reads the threads field.
 */
package com.huawei.fans.bean.forum;

import com.huawei.fans.module.forum.parser.PlateDataMode;

import java.util.List;

/**
 * @Description: 版块的具体信息
 */
public class PlateDetailsInfo extends BaseStateInfo {
    public long favid;
    public String forumname; // 名称
    public int forumstatus;
    public List<NameValue> frequencyclass;
    public int groupisopen;
    public int inthisgroup;

    public boolean isfavorite;
    
    public PlateDataMode mPlateDataMode;

    public boolean requiredclass;
    public List<BlogItemInfo> stickythreadlist; // 置顶 的列表
    public List<PlateItemInfo> subforums; // 子版块
    public List<TopicTypeInfo> threadclass;

    public List<BlogItemInfo> threadlist;

    /**
     * threads is stored as given and is separate from the sizes of the two thread lists, which
     * getTotalCount counts instead.
     */
    public int threads;

    public TopImage topimg;

    public long getFavid() {
        return favid;
    }

    public String getForumname() {
        return forumname;
    }

    public int getForumstatus() {
        return forumstatus;
    }

    public List<NameValue> getFrequencyclass() {
        return frequencyclass;
    }

    public int getGroupisopen() {
        return groupisopen;
    }

    public int getInthisgroup() {
        return inthisgroup;
    }

    /**
     * Returns the number of normal threads currently loaded, or 0 when threadlist is null.
     */
    public int getNormalCount() {
        return threadlist != null ? threadlist.size() : 0;
    }

    public PlateDataMode getPlateDataMode() {
        return mPlateDataMode;
    }

    public List<BlogItemInfo> getStickythreadlist() {
        return stickythreadlist;
    }

    public List<PlateItemInfo> getSubforums() {
        return subforums;
    }

    public List<TopicTypeInfo> getThreadclass() {
        return threadclass;
    }

    public List<BlogItemInfo> getThreadlist() {
        return threadlist;
    }

    public int getThreads() {
        return threads;
    }

    public TopImage getTopimg() {
        return topimg;
    }
    
    /**
     * Adds the sticky and normal thread counts, with each null list counting as 0. For example, 2
     * sticky and 10 normal give 12, and a null sticky list with 10 normal gives 10.
     */
    public int getTotalCount() {
        int total = 0;
        if (stickythreadlist != null) {
            total = stickythreadlist.size();
        }
        total += getNormalCount();
        return total;
    }

    public boolean isIsfavorite() {
        return isfavorite;
    }

    public boolean isRequiredclass() {
        return requiredclass;
    }
    
    public void setFavid(long favid) {
        this.favid = favid;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public void setForumstatus(int forumstatus) {
        this.forumstatus = forumstatus;
    }

    public void setFrequencyclass(List<NameValue> frequencyclass) {
        this.frequencyclass = frequencyclass;
    }

    public void setGroupisopen(int groupisopen) {
        this.groupisopen = groupisopen;
    }

    public void setInthisgroup(int inthisgroup) {
        this.inthisgroup = inthisgroup;
    }

    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setPlateDataMode(PlateDataMode plateDataMode) {
        this.mPlateDataMode = plateDataMode;
    }

    public void setRequiredclass(boolean requiredclass) {
        this.requiredclass = requiredclass;
    }

    public void setStickythreadlist(List<BlogItemInfo> stickythreadlist) {
        this.stickythreadlist = stickythreadlist;
    }

    public void setSubforums(List<PlateItemInfo> subforums) {
        this.subforums = subforums;
    }

    public void setThreadclass(List<TopicTypeInfo> threadclass) {
        this.threadclass = threadclass;
    }

    public void setThreadlist(List<BlogItemInfo> threadlist) {
        this.threadlist = threadlist;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public void setTopimg(TopImage topimg) {
        this.topimg = topimg;
    }

    /**
     * Describes the image shown at the top of the plate: an image url, a subject, a topimg string
     * and an int urltype, each kept as received.
     */
    public static class TopImage {
        public String imgurl;
        public String subject;
        public String topimg;

        public int urltype;

        public String getImgurl() {
            return imgurl;
        }

        public String getSubject() {
            return subject;
        }

        public String getTopimg() {
            return topimg;
        }

        public int getUrltype() {
            return urltype;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTopimg(String topimg) {
            this.topimg = topimg;
        }

        public void setUrltype(int urltype) {
            this.urltype = urltype;
        }

    }

}
