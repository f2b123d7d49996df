/*
 * Holds one post row: a title, a URL, a level number and a submit time, which setSumit_time stores
 * as local-time text formatted by Commons.longToLocalTime with the given Context.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.myusercenter.utils.Commons;

public class MyPostBean
{
    
    private String url;
    
    private String title;
    
    private int level;
    
    private String sumit_time;
    
    public int getLevel()
    {
        return level;
    }
    
    public String getSumit_time()
    {
        return sumit_time;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    /**
     * The raw timestamp is not kept; getSumit_time returns only the formatted text.
     */
    public void setSumit_time(Long sumit_time, Context context)
    {
        this.sumit_time = Commons.longToLocalTime(sumit_time,context);
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
}
