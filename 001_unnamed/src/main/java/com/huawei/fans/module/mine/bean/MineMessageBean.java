package com.huawei.fans.module.mine.bean;

import android.content.Context;

import unnamed.TimeUtils2;

/**
 * One private-message conversation of the message list; time holds the formatted date, check
 * the row's selection in edit mode.
 */
public class MineMessageBean extends MineBaseBean {
    public int id;
    public int fromUid;
    public String fromWho;
    public String toWho;
    public String title;
    public String avaterUrl;
    public String time;
    public int status;
    public int forward;
    public boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromWho() {
        return fromWho;
    }

    public void setFromWho(String fromWho) {
        this.fromWho = fromWho;
    }

    public void setToWho(String toWho) {
        this.toWho = toWho;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** dateline is in seconds, as the server sends it. */
    public void setTime(long dateline, Context context) {
        this.time = TimeUtils2.formatTimestamp(String.valueOf(dateline), context, 2);
    }
}
