/*
 * Holds one message row: sender and receiver names and ids, title, avatar URL, a formatted time,
 * and the id, forward and status numbers from the reply.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.myusercenter.utils.Commons;

public class MyMessageBean {

    private String avaterUrl;
    private String fromWho;
    private String toWho;
    private String title;
    private String time;
    private int id;
    private int forward;
    /**
     * Numeric fields default to 0 and strings to null until set.
     */
    private int status;
    private int fromUid;
    private int toUid;

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public int getForward() {
        return forward;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getFromWho() {
        return fromWho;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getToUid() {
        return toUid;
    }

    public String getToWho() {
        return toWho;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromWho(String fromWho) {
        this.fromWho = fromWho;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes the time as a long and keeps only the string Commons.longToLocalTime returns, so the
     * raw value is not stored; getTime returns null before this is called.
     */
    public void setTime(long sumit_time, Context context) {
        this.time = Commons.longToLocalTime(sumit_time, context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setToWho(String toWho) {
        this.toWho = toWho;
    }

}
