/*
 * Holds one vote post for a list, with public fields and getters and setters. Two getters derive
 * display text: getDateline and getEndtime turn Long millisecond timestamps into yyyy-MM-dd
 * strings. Both give an empty string when the value is null or 0, so joining the two yields only
 * the start text when endtime is unset.
 */
package com.huawei.fans.module.mine.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineVoteBean extends MineBaseBean {

    public int displayorder;//是否加精,1 加精 0 不加精
    /**
     * Stored as a Long in milliseconds since the epoch, the unit java.util.Date takes. setDateline
     * does no conversion.
     */
    public Long dateline;   //发帖时间
    public Long endtime;   //结束时间
    public int heatlevel;  //是否火爆 1是 0 不是
    public int tid;  //帖子ID，用户进入详情主题Id
    public int views;  //查看数
    public int voters;  //投票数
    public String addr; //地址
    public String iconurl;//社区icon
    public String imgurl;//封面
    public String subject;//帖子内容

    public String getAddr() {
        return addr;
    }

    /**
     * Returns "" when dateline is null or 0. Formats in the default time zone.
     */
    public String getDateline() {
        // The null test must come first. dateline != 0 unboxes the Long, and the && skips that
        // test when dateline is null.
        if (dateline != null && dateline != 0) {
            return  new SimpleDateFormat("yyyy-MM-dd").format(
                    new Date(dateline));
        }else {
            return "";
        }

    }

    public int getDisplayorder() {
        return displayorder;
    }

    /**
     * Adds a "~" before the formatted day. For an endtime of null or 0 it returns "" with no tilde
     * at all. Like getDateline, it checks null before 0 and formats in the default time zone.
     */
    public String getEndtime() {
        if (endtime != null && endtime != 0) {
            return  "~" + new SimpleDateFormat("yyyy-MM-dd").format(
                    new Date(endtime));
        }else {
            return "";
        }
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getImgurl() {
        return imgurl;
    }


    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public int getViews() {
        return views;
    }

    public int getVoters() {
        return voters;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDateline(Long dateline) {
        this.dateline = dateline;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setVoters(int voters) {
        this.voters = voters;
    }
}
