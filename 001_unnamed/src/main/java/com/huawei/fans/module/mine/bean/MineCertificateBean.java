/*
 * Holds one achievement-certificate record: identifiers, the user, a post subject and image, view,
 * like and reply totals and maxima, and image size and thumbnail fields. Most members are plain
 * accessors. The one piece of logic is getDateline, which turns the stored seconds value into a
 * formatted date string, so the raw number goes in as a long and comes out as text. certdateline
 * is a separate stored timestamp that nothing here derives.
 */
package com.huawei.fans.module.mine.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 成就证书业务Bean
 */
public class MineCertificateBean extends MineBaseBean {

    public  String id;
    public String result;
    public String key;
    public  String username;
    public  int uid;
    /**
     * getDateline treats this value as seconds since the Unix epoch. The setter takes the raw long
     * but the getter returns text, so the number itself can only be read through the field.
     */
    public  long dateline;
    /**
     * Set only through setCertDateline or the field; no code in this class computes it from
     * dateline or from anything else.
     */
    public  long certdateline; // 计算出来的时间
    public  String tid;
    public String subject;
    public  String image;
    public String seq;
    public String headimg;
    public String attachment;
    public String aid;
    public String loginuid;
    /**
     * Kept as text, unlike the int totals that follow, so any numeric use needs parsing by the
     * caller.
     */
    public String total;
    public  int total_views;
    public  int total_likes;
    public  int total_replies;
    public String notice;
    public String value;
    public int max_views;
    public int max_likes;
    public int max_replies;
    public int thread_count;
    public String name;
    public int width;
    public int height;
    public String thumb;
    public String ver;

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getKey() {
        return key;
    }

    public String getUsername() {
        return username;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Multiplies the seconds by 1000 in long arithmetic, wraps the result in a Date, and formats
     * it with the JVM default time zone and locale. The Chinese characters after the date are not
     * ASCII letters, so SimpleDateFormat copies them literally. Example: dateline 86400 becomes
     * 86,400,000 ms and prints 1970/01/02 plus the suffix in UTC, but 1970/01/01 in zones west of
     * UTC. A new formatter is built on each call, so calls share no formatter state.
     */
    public String getDateline() {
        return new SimpleDateFormat("yyyy/MM/dd发表").format(new Date(dateline * 1000));
    }

    public String getTid() {
        return tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getImage() {
        return image;
    }

    public String getSeq() {
        return seq;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAid() {
        return aid;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public String getTotal() {
        return total;
    }

    public int getTotal_views() {
        return total_views;
    }

    public int getTotal_likes() {
        return total_likes;
    }

    public int getTotal_replies() {
        return total_replies;
    }

    public String getNotice() {
        return notice;
    }

    public String getValue() {
        return value;
    }

    public int getMax_views() {
        return max_views;
    }

    public int getMax_likes() {
        return max_likes;
    }

    public int getMax_replies() {
        return max_replies;
    }

    public int getThread_count() {
        return thread_count;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVer() {
        return ver;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Stores the raw seconds value that getDateline later formats; a value of zero formats as the
     * epoch date.
     */
    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    /**
     * 计算得到的时间戳
     */
    public long getCertDateline() {
        return certdateline;
    }

    /**
     * Stores the value exactly as given, with no conversion between seconds and milliseconds.
     */
    public void setCertDateline(long certdateline) {

        this.certdateline = certdateline;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_views(int total_views) {
        this.total_views = total_views;
    }

    public void setTotal_likes(int total_likes) {
        this.total_likes = total_likes;
    }

    public void setTotal_replies(int total_replies) {
        this.total_replies = total_replies;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setMax_views(int max_views) {
        this.max_views = max_views;
    }

    public void setMax_likes(int max_likes) {
        this.max_likes = max_likes;
    }

    public void setMax_replies(int max_replies) {
        this.max_replies = max_replies;
    }

    public void setThread_count(int thread_count) {
        this.thread_count = thread_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
