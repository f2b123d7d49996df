/*
 * Holds one public or broadcast message for the message list as plain fields with getters and
 * setters. The only conversion is in setTime, which takes a millisecond timestamp and stores it
 * already formatted, so time is read back as text.
 */
package com.huawei.fans.module.mine.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineMessagePublicBean extends MineBaseBean {
    /**
     * title :
     * message : hahahaha
     * fromWho : 132
     * id : 1
     * time : 1476863723783
     * forward : 1 //forward=0，代表的是普通的群发消息，点击此类消息，目前不做跳转，但是可以长按删除消息
     * forward=1,代表的是安全公告的通知类消息，点击未阅读此类消息时，将会跳转到未阅读的公告列表下，点击已阅读的消息时
     * ，将会跳转到已阅读的公告列表下，长按是可以删除此类消息
     * forward=2,代表的是系统群发消息，点击时可以进入相应的系统通知列表，长按可以删除此类消息
     * forward=3,代表的是HMS服务消息,点击时可以进入HMS相应写的通知列表，长按可以删除此类消息
     */

    public String title;
    public String message;
    public String fromWho;
    public int id;

    public int fromUid;
    /**
     * Stored as formatted text rather than as a number, so ordering by time needs the string
     * parsed back.
     */
    public String time;
    public int forward;
    public String fromImgURl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromWho() {
        return fromWho;
    }

    public void setFromWho(String fromWho) {
        this.fromWho = fromWho;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    /**
     * Formats with "yyyy-MM-dd HH:mm" in the default time zone, treating the argument as
     * milliseconds since the epoch. Seconds and milliseconds are dropped, so two times within the
     * same minute produce the same string.
     */
    public void setTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.time = sdf.format(new Date(time));
    }

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromImgURl() {
        return fromImgURl;
    }

    public void setFromImgURl(String fromImgURl) {
        this.fromImgURl = fromImgURl;
    }
}
