/*
 * Holds one reminder about a post: the ids tid and pid, the title, and the sender's uid, name and
 * head image URL. It also carries a read status, a formatted submit time and a post type, which
 * starts as MY_POST_ACTION.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.myusercenter.utils.Commons;

/**
 * 提醒我的帖子
 *
 */
public class MyRemindPostBean
{
    /**
     * The three post-type values are 1, 2 and 3; setPosttype does not check its argument against
     * them.
     */
    public static final int MY_POST_ACTION = 0X01;
    
    public static final int MY_REPLY_ACTION = 0X02;
    
    public static final int HIS_REPLY_ACTION = 0X03;
    
    private String title;
    
    private int tid;

    private int pid;

    private int readStatus;
    
    private String sumit_time;
    
    private int fromuid;
    
    private String fromuser;

    /**
     * A bean whose type is never set reports MY_POST_ACTION, not zero.
     */
    private int posttype = MY_POST_ACTION;
    
    private String headUrl;
    
    public int getFromuid()
    {
        return fromuid;
    }
    
    public String getFromuser()
    {
        return fromuser;
    }
    
    public String getHeadUrl()
    {
        return headUrl;
    }

    public int getPid()
    {
        return pid;
    }

    public int getReadStatus()
    {
        return readStatus;
    }

    public String getSumit_time()
    {
        return sumit_time;
    }
    
    public int getTid()
    {
        return tid;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setFromuid(int fromuid)
    {
        this.fromuid = fromuid;
    }
    
    public void setFromuser(String fromuser)
    {
        this.fromuser = fromuser;
    }
    
    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }
    
    public void setPid(int pid)
    {
        this.pid = pid;
    }

    public void setReadStatus(int readStatus)
    {
        this.readStatus = readStatus;
    }

    /**
     * Formats the timestamp through Commons.longToLocalTime with the Context, so getSumit_time
     * returns display text rather than the number.
     */
    public void setSumit_time(Long sumit_time, Context context)
    {
        this.sumit_time = Commons.longToLocalTime(sumit_time,context);
    }
    
    public void setTid(int tid)
    {
        this.tid = tid;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getPosttype()
    {
        return posttype;
    }

    public void setPosttype(int posttype)
    {
        this.posttype = posttype;
    }
}
