/*
 * Holds one PK post entry as plain data on top of MineBaseBean. Every field is public and has a
 * getter and a setter that store values as given, including nulls. No method derives one field
 * from another, so values such as result, isend and join mean only what the code that fills them
 * assigns.
 */
package com.huawei.fans.module.mine.bean;

/**
 * FileName: MinePkPostBean.java
 * pk post
 */
public class MinePkPostBean extends MineBaseBean {
    public String affirmpoint;

    public String negapoint;

    /**
     * affirmvotes and negavotes are long, while views, sharetimes and allreplies are int, so the
     * int setters need callers to narrow larger counts themselves.
     */
    public long affirmvotes;

    public long negavotes;

    public int attitude;

    public String avatar;

    /**
     * icon, avatar and iconurl are three separate String fields; setting one does not fill the
     * others.
     */
    public String icon;

    /**
     * dateline and joindateline are raw longs stored without any unit conversion here.
     */
    public long dateline;

    public int dbendtime; //threadtype=2,pk has end

    public long fid;

    public String fidname;

    public int isend;

    public String thread_uid;

    public int isVGroup;

    public int join; //user start PK this topic

    public long joindateline;

    public String recommend_add; //表情的数量;2-暖心，32-搞笑，64-路过，128-难过，256-雷人

    public int sharetimes;

    /**
     * topicid, loginuid, ver and seq are kept as Strings while tid and fid are longs, so matching
     * ids across these fields needs a parse.
     */
    public String topicid;

    public String topicname;

    public String title;

    public long tid;//thread id

    public String username;

    public int views;

    public String iconurl;

    public String groupname; // this user group name

    public String result; //pk result; 1 mean the same board

    public String loginuid;

    public String ver;

    public String seq;

    /**
     * wearmedal is kept as an unparsed String.
     */
    public String wearmedal;

    public int allreplies;

    public String getAffirmpoint() {
        return affirmpoint;
    }

    public void setAffirmpoint(String affirmpoint) {
        this.affirmpoint = affirmpoint;
    }

    public long getAffirmvotes() {
        return affirmvotes;
    }

    public void setAffirmvotes(long affirmvotes) {
        this.affirmvotes = affirmvotes;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getDbendtime() {
        return dbendtime;
    }

    public void setDbendtime(int dbendtime) {
        this.dbendtime = dbendtime;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public String getFidname() {
        return fidname;
    }

    public void setFidname(String fidname) {
        this.fidname = fidname;
    }

    public int getIsend() {
        return isend;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public String getThread_uid() {
        return thread_uid;
    }

    public void setThread_uid(String thread_uid) {
        this.thread_uid = thread_uid;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getSharetimes() {
        return sharetimes;
    }

    public void setSharetimes(int sharetimes) {
        this.sharetimes = sharetimes;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getGroupname() {
        return groupname;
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

    public int getIsVGroup() {
        return isVGroup;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getJoindateline() {
        return joindateline;
    }

    public void setJoindateline(long joindateline) {
        this.joindateline = joindateline;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getWearmedal() {
        return wearmedal;
    }

    public void setWearmedal(String wearmedal) {
        this.wearmedal = wearmedal;
    }

    public int getAllreplies() {
        return allreplies;
    }

    public void setAllreplies(int allreplies) {
        this.allreplies = allreplies;
    }
}
