/*
 * Describes one entry in the list of followed communities: ids, title, founder data, heat level,
 * display order, follow, join and status flags, and a check flag. It redeclares follwoname,
 * faceUrl and mUserId, which hides the MineBaseBean fields of the same names, and overrides their
 * accessors to use its own copies. displayorder takes the values of the NORMAL, HOT and TOP
 * constants for ordinary, starred and pinned entries.
 */
package com.huawei.fans.module.mine.bean;

/**
 *  获取关注的社区列表
 */

public class MineFollowBean extends MineBaseBean {

    // 本类自有的名称、图标和用户id，与父类同名字段分开保存
    public String follwoname;
    public String faceUrl;
    public int mUserId;

    public String favtype;
    public int fid;
    public int favid;
    public int founderuid;
    public int isfounder;
    public int handphoto_activity;
    //主要是为置顶服务， 1为普通，2为加*，3为置顶
    public int displayorder;
    public int heatlevel;
    public int id;
    public String title;
    /**
     * Starts false and changes only through setCheck or direct field access.
     */
    public boolean check = false;


    //是否关注了当前的群
    public int isfollow;
    //判断是否已加入（ 0 ： 没有，1： 加入）
    public int mutual;
    //状态
    public int status;


    /**
     * Reads this class's own follwoname. A call through a MineBaseBean reference still lands here,
     * but direct field access through such a reference reads the hidden parent field. For example,
     * after setFollwoname("a"), bean.getFollwoname() returns a while ((MineBaseBean)
     * bean).follwoname stays null.
     */
    @Override
    public String getFollwoname() {
        return follwoname;
    }

    @Override
    public void setFollwoname(String follwoname) {
        this.follwoname = follwoname;
    }

    @Override
    public String getFaceUrl() {
        return faceUrl;
    }

    /**
     * Writes only the subclass faceUrl, so the inherited faceUrl keeps its default null. The same
     * split holds for mUserId, where the parent copy stays 0.
     */
    @Override
    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    @Override
    public int getmUserId() {
        return mUserId;
    }

    @Override
    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public String getFavtype() {
        return favtype;
    }

    public void setFavtype(String favtype) {
        this.favtype = favtype;
    }


    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFavid() {
        return favid;
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }

    public int getFounderuid() {
        return founderuid;
    }

    public void setFounderuid(int founderuid) {
        this.founderuid = founderuid;
    }

    public int getIsfounder() {
        return isfounder;
    }

    public void setIsfounder(int isfounder) {
        this.isfounder = isfounder;
    }

    public int getHandphoto_activity() {
        return handphoto_activity;
    }

    public void setHandphoto_activity(int handphoto_activity) {
        this.handphoto_activity = handphoto_activity;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getMutual() {
        return mutual;
    }

    public void setMutual(int mutual) {
        this.mutual = mutual;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints this class's own follwoname, faceUrl and mUserId rather than the hidden parent
     * copies, and leaves out isfollow, mutual and status.
     */
    @Override
    public String toString() {
        return "MineFollowBean{" +
                "follwoname='" + follwoname + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", mUserId=" + mUserId +
                ", favtype='" + favtype + '\'' +
                ", title='" + title + '\'' +
                ", fid=" + fid +
                ", favid=" + favid +
                ", founderuid=" + founderuid +
                ", isfounder=" + isfounder +
                ", handphoto_activity=" + handphoto_activity +
                ", displayorder=" + displayorder +
                ", heatlevel=" + heatlevel +
                ", id=" + id +
                ", check=" + check +
                '}';
    }


    /**
     * Values for displayorder, matching its note: 1 ordinary, 2 starred, 3 pinned.
     */
    public final static int NORMAL = 1;
    public final static int HOT = 2;
    public final static int TOP = 3;




}
