/*
 * Describes a single hand photo post: its ids, author name and avatar, an image url with width,
 * height and color, and its counters and flags. The static parser builds one from a JSONObject and
 * reads each key with a default, so a missing key never throws; the other members are plain
 * accessors. Two boolean keys from the JSON are stored as 1 or 0 ints, while isvideoshow stays a
 * boolean.
 */
package com.huawei.fans.bean.forum;

import org.json.JSONObject;

public class HandPhotoItemInfo {
    public String avatar; // 头像
    public int color;    // 背景色
    public long dateline;
    public int fid;
    public int height;   // 长
    public String imgurl;
    public int isVGroup;
    public boolean isvideoshow;
    public int multigraph; // 图画数量
    public int perfect;

    public int praised;
    public int report;
    public String subject; // 说明
    public int tid;
    public int typeid;
    public int uid;
    public String username;
    public int width;    // 宽

    /**
     * Returns null for a null object; otherwise every field is filled. A missing or unconvertible
     * numeric key becomes 0, and a missing string key comes back from optString as an empty string
     * rather than null. For example, {"tid":5,"width":640} gives tid 5, width 640 and 0 for every
     * other number.
     */
    public static final HandPhotoItemInfo parser(JSONObject json) {
        if (json == null)
            return null;
        HandPhotoItemInfo iteminfo = new HandPhotoItemInfo();
        iteminfo.tid = json.optInt("tid", 0);
        iteminfo.typeid = json.optInt("typeid", 0);
        iteminfo.username = json.optString("username");
        iteminfo.uid = json.optInt("uid", 0);
        iteminfo.fid = json.optInt("fid", 0);
        iteminfo.perfect = json.optInt("perfect", 0);
        iteminfo.imgurl = json.optString("imgurl");
        iteminfo.width = json.optInt("width", 0);
        iteminfo.height = json.optInt("height", 0);
        // multigraph is read on the same line as color, and both default to 0.
        iteminfo.color = json.optInt("color", 0); iteminfo.multigraph = json.optInt("multigraph", 0);
        iteminfo.report = json.optInt("report", 0);
        iteminfo.dateline = json.optLong("dateline", 0);
        iteminfo.avatar = json.optString("avatar");
        // praised and isVGroup are read as JSON booleans and flattened to 1 for true and 0 for
        // false or a missing key, so getPraised and getIsVGroup return ints.
        iteminfo.praised = json.optBoolean("praised") ? 1 : 0; 
        iteminfo.isVGroup = json.optBoolean("isVGroup") ? 1 : 0; 
        // isvideoshow keeps the raw boolean and is false when the key is absent.
        iteminfo.isvideoshow = json.optBoolean("isvideoshow");
        iteminfo.subject = json.optString("subject");
        
        return iteminfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getColor() {
        return color;
    }

    public long getDateline() {
        return dateline;
    }

    public int getFid() {
        return fid;
    }

    public int getHeight() {
        return height;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public int getMultigraph() {
        return multigraph;
    }

    public int getPerfect() {
        return perfect;
    }

    public int getPraised() {
        return praised;
    }

    public int getReport() {
        return report;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public int getTypeid() {
        return typeid;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getWidth() {
        return width;
    }

    public boolean isIsvideoshow() {
        return isvideoshow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public void setIsvideoshow(boolean isvideoshow) {
        this.isvideoshow = isvideoshow;
    }

    public void setMultigraph(int multigraph) {
        this.multigraph = multigraph;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
