package com.huawei.fans.module.mine.bean;

/**
 * One entry of the Mine tab's service grid or settings list: a built-in entry (isdefault) shows
 * its bundled icon iconRes, a server entry the icon URL.
 */
public class MineServiceBean {
    public String name;
    public String urlpath;
    public String icon;
    public int iconRes;
    public String type;
    public String id;
    public boolean isdefault;
    public boolean redPoint;

    public MineServiceBean() {
    }

    /** A built-in entry with a bundled icon. */
    public MineServiceBean(String name, String urlpath, int iconRes, String type) {
        this.name = name;
        this.urlpath = urlpath;
        this.iconRes = iconRes;
        this.type = type;
        this.isdefault = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlpath() {
        return urlpath;
    }

    public void setUrlpath(String urlpath) {
        this.urlpath = urlpath;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }
}
