/*
 * Holds one post in a list, with its vote count, filled only through setters. Its display level is
 * derived from displayorder and heatlevel. The posting time is turned into display text as it is
 * set, using a Context and Commons.longToLocalTime.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.myusercenter.utils.Commons;

public class MyVoteBean {
    private int level; // 1普通 2热 3固顶

    private int tid;
    private String subject;
    private String addr;
    private String dateline;
    private int voters;
    private String imgurl;
    // 普通 : 0 heatlevel, 0 displayorder
    // 热贴： >0 heatlevel, 0 displayorder
    // 固顶： 不限 heatlevel, >0 displayorder
    private int displayorder;
    private int heatlevel;

    public String getAddr() {
        return addr;
    }

    public String getDateline() {
        return dateline;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public String getImg() {
        return imgurl;
    }

    /**
     * Pinning outranks heat: displayorder 1 with heatlevel 5 gives 3, displayorder 0 with
     * heatlevel 5 gives 2, and both at 0 give 1.
     */
    public int getLevel() {
        if (displayorder > 0) {
            return 3;
        } else if (heatlevel > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public int getVoters() {
        return voters;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public void setImg(String img) {
        this.imgurl = img;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Stores the text returned by Commons.longToLocalTime rather than the number, so getDateline
     * returns that string.
     */
    public void setSumit_time(long sumit_time, Context context) {
        this.dateline = Commons.longToLocalTime(sumit_time, context);
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setVoters(int voters) {
        this.voters = voters;
    }
}
