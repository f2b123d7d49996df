/*
 * Holds one favourite from the collection list, with its ids, title, description, formatted time
 * and a selection mark, and derives a display level from its order and heat values.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.myusercenter.utils.Commons;

public class MyCollectionBeans {
    private Boolean selectedMark = false;
    private String description;
    private String idtype;
    private String sumit_time;
    private String title;
    private String url;
    private int displayorder;
    private int favid;
    private int heatlevel;
    private int id;
    private int level;

    /**
     * Same values as ConstKey.NORMAL, HOT and TOP, so either set can drive the icon switch in a
     * list adapter.
     */
    public static final int NORMAL = 1;
    public static final int HOT = 2;
    public static final int TOP = 3;

    public MyCollectionBeans()
    {
    }

    /**
     * Computed on every call, with display order taking precedence: displayorder 1 and heatlevel 5
     * give TOP (3), 0 and 2 give HOT (2), and 0 and 0, or any negatives, give NORMAL (1).
     */
    public int getLevel() {
        if (displayorder > 0)
            return TOP;
        else if (heatlevel > 0)
            return HOT;
        else
            return NORMAL;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public String getIdtype() {
        return idtype;
    }

    public String getSumit_time() {
        return sumit_time;
    }

    public Boolean getSelectedMark() {
        return selectedMark;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public int getFavid() {
        return favid;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public int getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setSelectedMark(Boolean selectedMark) {
        this.selectedMark = selectedMark;
    }

    /**
     * Stores the string Commons.longToLocalTime returns for the long time; unlike MyCardBean, any
     * exception from that call reaches the caller.
     */
    public void setSumit_time(long sumit_time, Context context) {
        this.sumit_time = Commons.longToLocalTime(sumit_time, context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
