/*
 * Holds one of the user's posts: its title, ids, a formatted submit time and two ranking inputs,
 * displayorder and heatlevel, from which getLevel derives a display tier.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.myusercenter.utils.Commons;

public class MyPostsBean
{
    private String title;
    
    private int id;
    
    private String sumit_time;
    
    private int level;
    
    private int displayorder;
    
    private int heatlevel;

    private int pid;
    
    public int getDisplayorder()
    {
        return displayorder;
    }
    
    public int getHeatlevel()
    {
        return heatlevel;
    }
    
    public int getId()
    {
        return id;
    }
    
    /**
     * The tier depends only on displayorder and heatlevel. A positive displayorder gives 3,
     * otherwise a positive heatlevel gives 2, otherwise the result is 1; for example, displayorder
     * 0 with heatlevel 5 gives 2.
     */
    public int getLevel()
    {
        return displayorder > 0 ? 3 : heatlevel > 0 ? 2 : 1;
    }
    
    public String getSumit_time()
    {
        return sumit_time;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setDisplayorder(int displayorder)
    {
        this.displayorder = displayorder;
    }
    
    public void setHeatlevel(int heatlevel)
    {
        this.heatlevel = heatlevel;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    /**
     * Stores local-time text, not the raw long.
     */
    public void setSumit_time(long sumit_time, Context context)
    {
        this.sumit_time = Commons.longToLocalTime(sumit_time, context);
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getPid()
    {
        return pid;
    }

    public void setPid(int pid)
    {
        this.pid = pid;
    }
}
