package com.huawei.fans.module.mine.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of my posts: a thread or reply (id = tid, pid), or a local draft (publish, displayorder
 * -4).
 */
public class MinePostBean extends MineBaseBean {
    public int id;
    public int pid;
    public String title;
    public String time;
    public String views;
    public String avatar;
    public String username;
    public String iconurl;
    public int displayorder;
    public int heatlevel;
    public int isheyshow;
    public int isprivacy;
    public boolean isaudit;
    public boolean isstick;
    public boolean publish;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public int getIsprivacy() {
        return isprivacy;
    }

    public void setIsprivacy(int isprivacy) {
        this.isprivacy = isprivacy;
    }

    public void setIsaudit(boolean isaudit) {
        this.isaudit = isaudit;
    }

    public boolean isIsstick() {
        return isstick;
    }

    public void setIsstick(boolean isstick) {
        this.isstick = isstick;
    }

    public boolean isPublish() {
        return publish;
    }

    /** dateline is in seconds, as the server sends it. */
    public void setTime(long dateline) {
        this.time = format(dateline * 1000);
    }

    /** A row for a local draft, updated at updateTime (milliseconds). */
    public static MinePostBean createPublishHistroyItrm(String title, long updateTime) {
        MinePostBean bean = new MinePostBean();
        bean.title = title;
        bean.time = format(updateTime);
        bean.displayorder = -4;
        bean.publish = true;
        return bean;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
