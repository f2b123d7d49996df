package com.huawei.fans.bean.photograph;

/**
 * A photo type of the event tab ("types" of gethandphotoevent): finding photos by type starts from it.
 */
public class ClassfinationInfo {
    public String typeid;
    public String fid;
    public String name;
    public String displayorder;
    public String icon;
    public String moderators;
    public String handphoto_activity;
    public String imageurl;
    public String allowview;
    public String allowpost;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getModerators() {
        return moderators;
    }

    public void setModerators(String moderators) {
        this.moderators = moderators;
    }

    public String getHandphoto_activity() {
        return handphoto_activity;
    }

    public void setHandphoto_activity(String handphoto_activity) {
        this.handphoto_activity = handphoto_activity;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getAllowview() {
        return allowview;
    }

    public void setAllowview(String allowview) {
        this.allowview = allowview;
    }

    public String getAllowpost() {
        return allowpost;
    }

    public void setAllowpost(String allowpost) {
        this.allowpost = allowpost;
    }
}
