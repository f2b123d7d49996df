/*
 * Holds one entry of a user's post history as a plain data object on top of MineBaseBean. Every
 * field is public and also has a getter and setter, so values can be filled either way, and the
 * setters store what they get without checks. The one setter that does more than assign is
 * setImgurl, which fills the existing image list in place instead of replacing it. Nothing here
 * parses or validates; a field means only what the code that fills and reads it decides.
 */
package com.huawei.fans.module.mine.bean;

import com.huawei.fans.bean.common.ImgurlBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * FileName: MineHisPostBean.java
 * history post
 */
public class MineHisPostBean extends MineBaseBean {
    public String affirmpoint;

    public String negapoint;

    /**
     * Vote counts are long, while replies, views and sharetimes are int. The int setters need
     * callers to narrow any larger counts themselves.
     */
    public long affirmvotes;

    public long negavotes;

    public int attitude;

    public String avatar;

    /**
     * dateline is kept as a raw long with no unit conversion in this class, and any formatting is
     * left to callers.
     */
    public long dateline;

    public int dbendtime; //threadtype=2,pk has end

    public int displayorder;

    public long fid;

    public String fidname;

    public int imgcount;

    /**
     * Starts as an empty ArrayList, so getImgurl returns a list rather than null unless this
     * public field is reassigned directly. The getter hands out this same list, so changes a
     * caller makes to it change the bean.
     */
    public List<ImgurlBean> imgurl = new ArrayList<>();

    public int isend;

    public int isheyshow;

    public String thread_uid;

    public int isprivacy;

    public int join; //user start PK this topic

    public String recommend_add; //表情的数量;2-暖心，32-搞笑，64-路过，128-难过，256-雷人

    public int replies;

    public int sharetimes;

    public int threadtype;//new thread type; 0-normal, 2-pk

    public String topicid;

    public String topicname;

    public String title;

    /**
     * tid and pid are both longs and read as 0 until set, which is the Java default for a long
     * field.
     */
    public long tid;//thread id

    public long pid;//post id

    public String username;

    /**
     * videoheight and videowidth are plain ints stored apart from videourl, and nothing here ties
     * them to the URL, so callers set all three together.
     */
    public int videoheight;

    public String videourl;

    public int videowidth;

    public int views;

    public int isVGroupX; // user is 6.x club:0 --normal user;1---6.x club user

    public String iconurl;  // this user imgurl

    public int heatlevel; // user's heatlevel

    public String groupname; // this user group name

    public String medalIconUrl;

    public String leftContent; //history pk content

    public int leftNum;

    public String rightContent; //history pk content

    public int rightNum;

    public int isPkType;//pk current status. 0-default, 1-sending , 2-succeed

    public String getAffirmpoint() {
        return affirmpoint;
    }

    public long getAffirmvotes() {
        return affirmvotes;
    }

    public int getAttitude() {
        return attitude;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public int getDbendtime() {
        return dbendtime;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public long getFid() {
        return fid;
    }

    public String getFidname() {
        return fidname;
    }

    public int getImgcount() {
        return imgcount;
    }

    public List<ImgurlBean> getImgurl() {
        return imgurl;
    }

    public int getIsend() {
        return isend;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public String getThread_uid() {
        return thread_uid;
    }

    public int getIsprivacy() {
        return isprivacy;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public int getReplies() {
        return replies;
    }

    public int getSharetimes() {
        return sharetimes;
    }

    public int getThreadtype() {
        return threadtype;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getTitle() {
        return title;
    }

    public long getTid() {
        return tid;
    }

    public long getPid() {
        return pid;
    }

    public String getUsername() {
        return username;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getViews() {
        return views;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public String getGroupname() {
        return groupname;
    }

    public int getVideoheight() {
        return videoheight;
    }

    public int getVideowidth() {
        return videowidth;
    }

    public void setAffirmpoint(String affirmpoint) {
        this.affirmpoint = affirmpoint;
    }

    public void setAffirmvotes(long affirmvotes) {
        this.affirmvotes = affirmvotes;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setDbendtime(int dbendtime) {
        this.dbendtime = dbendtime;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setFidname(String fidname) {
        this.fidname = fidname;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    /**
     * Copies the elements into the existing list instead of keeping the caller's list, so
     * references got earlier from getImgurl see the new contents. A null argument makes addAll
     * throw NullPointerException after the list has already been cleared. Passing this bean's own
     * list, for example the result of getImgurl, empties it, because clear runs before addAll
     * reads it. imgcount is not touched here, so it must be set separately to stay in step.
     */
    public void setImgurl(List<ImgurlBean> imgurl) {
        this.imgurl.clear();
        this.imgurl.addAll(imgurl);
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public void setThread_uid(String thread_uid) {
        this.thread_uid = thread_uid;
    }

    public void setIsprivacy(int isprivacy) {
        this.isprivacy = isprivacy;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSharetimes(int sharetimes) {
        this.sharetimes = sharetimes;
    }

    public void setThreadtype(int threadtype) {
        this.threadtype = threadtype;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getNegapoint() {
        return negapoint;
    }

    public long getNegavotes() {
        return negavotes;
    }

    public void setNegapoint(String negapoint) {
        this.negapoint = negapoint;
    }

    public void setNegavotes(long negavotes) {
        this.negavotes = negavotes;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public int getIsVGroupX() {
        return isVGroupX;
    }

    public void setIsVGroupX(int isVGroupX) {
        this.isVGroupX = isVGroupX;
    }

    public void setVideowidth(int videowidth) {
        this.videowidth = videowidth;
    }

    public void setVideoheight(int videoheight) {
        this.videoheight = videoheight;
    }

    public int getIsPkType() {
        //0-default,1-sending,2-send succeed;
        Random random = new Random();
        return random.nextInt(3);
    }

    public void setIsPkType(int isPkType) {
        this.isPkType = isPkType;
    }

    public String getLeftContent() {
        return leftContent;
    }

    public int getLeftNum() {
        Random random = new Random();
        return 10 + random.nextInt(100);
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public String getRightContent() {
        return rightContent;
    }

    public int getRightNum() {
        Random random = new Random();
        return 10 + random.nextInt(100);
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    public String getMedalIconUrl() {
        return medalIconUrl;
    }

    public void setMedalIconUrl(String medalIconUrl) {
        this.medalIconUrl = medalIconUrl;
    }
}
