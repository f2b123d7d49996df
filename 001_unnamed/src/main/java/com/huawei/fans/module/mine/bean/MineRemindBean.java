/*
 * Holds one reminder entry as plain public fields with matching getters and setters, so it can be
 * filled field by field and read back by callers. Sender data (fromuid, fromuser, headUrl), target
 * ids (tid, pid, fid, hcid), jump strings and read state sit side by side with no checks or links
 * between them. The only derived value is getSumitTime, which turns the stored millisecond
 * timestamp into a yyyy-MM-dd string. toString also prints two inherited fields.
 */
package com.huawei.fans.module.mine.bean;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息提醒的信息类
 *
 */

public class MineRemindBean extends MineBaseBean {

    public int fromuid;
    public int pid;

    public int readStatus;

    public int tid;

    public int fid;

    /**
     * Starts at 1, the same value as MY_POST_ACTION below, so a bean whose post type is never set
     * reads as that action.
     */
    public int posttype = 1;

    public int notificationid;

    /**
     * Boxed Long holding milliseconds since the epoch, the unit java.util.Date takes. It stays
     * null until it is set directly or through setSumitTime.
     */
    public Long sumitTime;

    public String jump;
    public String type;
    public String fromuser;
    public String headUrl;

    public String title;
    public String note;
    public int hcid;

    //跳转
    public String newJump;
    public String jumpurl;

    /**
     * Starts false and changes only through setCheck or a direct field write. toString leaves it
     * out.
     */
    public boolean check = false;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFromuid() {
        return fromuid;
    }

    public String getFromuser() {
        return fromuser;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getJump() {
        return jump;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getNewJump() {
        return newJump;
    }

    public String getNote() {
        return note;
    }

    public int getPid() {
        return pid;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getSumitTime() {

        // Builds a new SimpleDateFormat on each call with the default locale and time zone, so the
        // same instant can show a different day on devices in different zones. Callers must set
        // sumitTime first, because the Long is unboxed for the Date constructor.
        return new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(sumitTime)); //返回日期
    }

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public
    String getType() {
        return type;
    }

    public void setFromuid(int fromuid) {
        this.fromuid = fromuid;
    }

    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public void setHcid(int hcid) {
        this.hcid = hcid;
    }

    public int getHcid() {
        return hcid;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setNewJump(String newJump) {
        this.newJump = newJump;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Stores the raw millisecond value as given. Formatting happens later, in getSumitTime.
     */
    public void setSumitTime(Long sumitTime, Context context) {
        this.sumitTime = sumitTime;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosttype() {
        return posttype;
    }

    public void setPosttype(int posttype) {
        this.posttype = posttype;
    }

    /**
     * Values 1 to 3 meant for posttype. Nothing in this class checks posttype against them.
     */
    public static final int MY_POST_ACTION = 1;
    public static final int MY_REPLY_ACTION = 2;
    public static final int HIS_REPLY_ACTION = 3;

    public int getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(int notificationid) {
        this.notificationid = notificationid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        // Includes follwoname and faceUrl from MineBaseBean but omits hcid, newJump, jumpurl and
        // check, so those won't show when the bean is logged.
        return "MineRemindBean{" +
                "follwoname='" + follwoname + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", fromuid=" + fromuid +
                ", pid=" + pid +
                ", readStatus=" + readStatus +
                ", tid=" + tid +
                ", fid=" + fid +
                ", posttype=" + posttype +
                ", notificationid=" + notificationid +
                ", sumitTime=" + sumitTime +
                ", jump='" + jump + '\'' +
                ", type='" + type + '\'' +
                ", fromuser='" + fromuser + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", title='" + title + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
