/*
 * Holds one message card for the user's message list: the sender's uid, name and avatar URL, a
 * title, a body, a forward value and an id, each set and read through plain accessors. The time is
 * not stored as given: setTime turns a raw timestamp into display text when it is set, so getTime
 * returns text that is already formatted.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.myusercenter.utils.Commons;

/**
 * 我的消息消息卡片bean
 */
public class MyMessageCardBean
{
    private String message;
    
    private String title;
    
    private int forward;
    
    private int fromUid;
    
    private String fromWho;
    
    private String fromImgURl; 
    
    private String time;
    
    private int id;
    
    public int getForward()
    {
        return forward;
    }

    public String getFromImgURl()
    {
        return fromImgURl;
    }

    public int getFromUid()
    {
        return fromUid;
    }

    public String getFromWho()
    {
        return fromWho;
    }

    public int getId()
    {
        return id;
    }

    public String getMessage()
    {
        return message;
    }

    public String getTime()
    {
        return time;
    }

    public String getTitle()
    {
        return title;
    }

    public void setForward(int forward)
    {
        this.forward = forward;
    }

    public void setFromImgURl(String fromImgURl)
    {
        this.fromImgURl = fromImgURl;
    }

    public void setFromUid(int fromUid)
    {
        this.fromUid = fromUid;
    }

    public void setFromWho(String fromWho)
    {
        this.fromWho = fromWho;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Formats the timestamp with Commons.longToLocalTime and the passed Context, so a Context must
     * be at hand whenever the time is set; the raw long is not kept.
     */
    public void setTime(long sumit_time,Context context)
    {
        this.time = Commons.longToLocalTime(sumit_time,context);
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
