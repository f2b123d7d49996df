/*
 * Plain data holders for one recommend-feed response and the rows built from it; there is no
 * parsing or drawing logic here, only fields and accessors. The top-level bean carries response
 * header values and four lists: welfare entries, quick entries, top advertisement items and thread
 * rows. Thread rows pick their own layout from threadtype, not from the outer itemType. Debate and
 * video details on a row reuse the nested types of FocusBean, so a change to those types reaches
 * both beans.
 */
package com.huawei.fans.module.recommend.bean;

import com.huawei.fans.module.recommend.focus.bean.FocusBean;

import android.widget.ImageView;

import com.huawei.fans.bean.common.ImgurlBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemTypeEntity;

/**
 * Response bean for the recommend feed. It implements ItemTypeEntity, so a single instance also
 * serves as one adapter row, whose kind is the value passed to the constructor. Top-level fields
 * and nested beans are all public and mutable, with accessors alongside, so a field can change
 * through either path.
 */
public class RecommendBean implements ItemTypeEntity {

    /**
     * Each list stays null unless the constructor or its setter supplies one; nothing in this
     * class creates an empty list, so readers must check for null before iterating.
     */
    public List<RecommendBean.WelfarelistBean> welfarelist;
    public List<RecommendBean.QuickenterlistBean> quickenterlist;
    /**
     * Typed by the nested AdvertisementItem, which is itself an ArrayList, so each element of this
     * list is also a list.
     */
    public List<RecommendBean.AdvertisementItem> topformationlist;
    /**
     * Thread rows; each ListBean reports its own row kind through threadtype.
     */
    public List<RecommendBean.ListBean> list;
    /** intelligentrecommend: the last thread id sent, how many are new since last time, and their ids. */
    public String lasttid;
    public int newcount;
    public List<String> newtids;

    public String getLasttid() {
        return lasttid;
    }

    public int getNewcount() {
        return newcount;
    }

    public List<String> getNewtids() {
        return newtids;
    }

    /**
     * The header values below have no constructor parameter, so they stay null or 0 until a field
     * or setter is written.
     */
    public String ver;
    /**
     * Set by the constructor and returned by getItemType; there is no setter, but the public field
     * can still be reassigned directly.
     */
    public int itemType;
    public String seq;
    public String result;
    public String loginuid;
    public int quickentertime;
    public int needupdate;
    public String rsptime;

    /**
     * Builds a bean of the given kind with any of the four lists. A null argument is simply not
     * assigned, which leaves that field at its default null. For example, new RecommendBean(k,
     * null, quick, null, null) gives a bean whose only non-null list is quickenterlist, with all
     * header fields null or 0. Non-null lists are stored by reference, so later changes to the
     * caller's list show through this bean.
     */
    public RecommendBean(int itemType, List<RecommendBean.WelfarelistBean> welfarelist, List<RecommendBean.QuickenterlistBean> quickenterlist, List<RecommendBean.AdvertisementItem> topformationlist, List<RecommendBean.ListBean> list) {
        this.itemType = itemType;

        if (welfarelist != null) {
            this.welfarelist = welfarelist;
        }
        if (quickenterlist != null) {
            this.quickenterlist = quickenterlist;
        }
        if (topformationlist != null) {
            this.topformationlist = topformationlist;
        }
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getItemType() {
        // Returns the kind given to the constructor, or whatever was later written to the public
        // field; thread rows inside list answer separately through ListBean.getItemType.
        return itemType;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes rows changes this bean too.
     */
    public List<ListBean> getList() {
        return list;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public int getNeedupdate() {
        return needupdate;
    }

    public List<QuickenterlistBean> getQuickenterlist() {
        return quickenterlist;
    }

    public int getQuickentertime() {
        return quickentertime;
    }

    public String getResult() {
        return result;
    }

    public String getRsptime() {
        return rsptime;
    }

    public String getSeq() {
        return seq;
    }

    public List<AdvertisementItem> getTopformationlist() {
        return topformationlist;
    }

    public String getVer() {
        return ver;
    }

    public List<WelfarelistBean> getWelfarelist() {
        return welfarelist;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setNeedupdate(int needupdate) {
        this.needupdate = needupdate;
    }

    public void setQuickenterlist(List<QuickenterlistBean> quickenterlist) {
        this.quickenterlist = quickenterlist;
    }

    public void setQuickentertime(int quickentertime) {
        this.quickentertime = quickentertime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRsptime(String rsptime) {
        this.rsptime = rsptime;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setTopformationlist(List<AdvertisementItem> topformationlist) {
        this.topformationlist = topformationlist;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setWelfarelist(List<WelfarelistBean> welfarelist) {
        this.welfarelist = welfarelist;
    }

    @Override
    public String toString() {
        // Leaves out lasttid, newcount and newtids, so those values never appear in this output;
        // lists are printed through each element's own toString.
        return "RecommendBean{" +
                "itemType=" + itemType +
                ", welfarelist=" + welfarelist +
                ", ver='" + ver + '\'' +
                ", seq='" + seq + '\'' +
                ", result='" + result + '\'' +
                ", loginuid='" + loginuid + '\'' +
                ", quickentertime=" + quickentertime +
                ", quickenterlist=" + quickenterlist +
                ", needupdate=" + needupdate +
                ", rsptime='" + rsptime + '\'' +
                ", topformationlist=" + topformationlist +
                ", list=" + list +
                '}';
    }

    /**
     * One entry of welfarelist. Every value except isheyshow is a String, position included, while
     * QuickenterlistBean keeps position as an int, so comparing positions across the two needs a
     * parse.
     */
    public static class WelfarelistBean {

        public String icon;
        public String id;
        public String name;
        public String type;
        public String urlpath;
        public String position;
        public String status;
        public String is_home;

        public String getIs_home() {
            return is_home;
        }

        public void setIs_home(String is_home) {
            this.is_home = is_home;
        }

        /**
         * The same int field also appears on ListBean, AdvertisementItem and
         * FocusBean.RecommendedThreadsBean.
         */
        public int isheyshow;

        public int getIsheyshow() {
            return isheyshow;
        }

        public void setIsheyshow(int isheyshow) {
            this.isheyshow = isheyshow;
        }

        /**
         * A String here, while ListBean and TopiclistBean keep views as an int.
         */
        public String views;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUrlpath() {
            return urlpath;
        }

        public String getViews() {
            return views;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrlpath(String urlpath) {
            this.urlpath = urlpath;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }

    /**
     * One entry of quickenterlist. It holds two image addresses, icon and pressicon, and
     * hasfestival is false whenever it has not been set.
     */
    public static class QuickenterlistBean {

        public String icon;
        public String id;
        public String name;
        public String type;
        public String urlpath;
        public int position;
        public String pressicon;
        public boolean hasfestival;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public String getPressicon() {
            return pressicon;
        }

        public String getType() {
            return type;
        }

        public String getUrlpath() {
            return urlpath;
        }

        public boolean isHasfestival() {
            return hasfestival;
        }

        public void setHasfestival(boolean hasfestival) {
            this.hasfestival = hasfestival;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setPressicon(String pressicon) {
            this.pressicon = pressicon;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrlpath(String urlpath) {
            this.urlpath = urlpath;
        }
    }

    /**
     * One thread row from list. It implements ItemTypeEntity itself, so a row can stand as an item
     * apart from the outer bean.
     */
    public static class ListBean implements ItemTypeEntity {

        /** The feed's other item kinds: debates, videos, topic rows, the author's medal and group. */
        public boolean isprise;
        /**
         * Debate and video details reuse FocusBean's nested classes, so both beans share one shape
         * for these parts, and a field added there appears here too.
         */
        public FocusBean.RecommendedThreadsBean.DebateBean debate;
        public FocusBean.VideoinfoBean videoinfo;
        public String topicname;
        public String topicid;
        /**
         * topiclist, debate, videoinfo, topicname, topicid, wearmedal, groupname, hidetitle and
         * isheyshow have getters but no setters, so they are written only through the public
         * fields.
         */
        public List<TopiclistBean> topiclist;
        public String wearmedal;
        public String groupname;
        public boolean hidetitle;
        public int isheyshow;

        public boolean isIsprise() {
            return isprise;
        }

        public void setIsprise(boolean isprise) {
            this.isprise = isprise;
        }

        public FocusBean.RecommendedThreadsBean.DebateBean getDebate() {
            return debate;
        }

        public FocusBean.VideoinfoBean getVideoinfo() {
            return videoinfo;
        }

        public String getTopicname() {
            return topicname;
        }

        public String getTopicid() {
            return topicid;
        }

        public List<TopiclistBean> getTopiclist() {
            return topiclist;
        }

        public String getWearmedal() {
            return wearmedal;
        }

        public String getGroupname() {
            return groupname;
        }

        public boolean isHidetitle() {
            return hidetitle;
        }

        /** The row layout: the thread type (0 normal, 1 photo, 2 normal, 3 video, 4 PK, 5 link, 6 topics). */
        @Override
        public int getItemType() {
            // Returns threadtype rather than any itemType field, so setThreadtype also changes the
            // row's layout kind; a row whose threadtype was never set reports 0.
            return threadtype;
        }

        public int getIsheyshow() {
            return isheyshow;
        }

        /** One topic of a topic row. */
        public static class TopiclistBean {
            /**
             * Fields here have getters only and are written through the public fields. topic_id is
             * a String, like ListBean.topicid, while FocusBean.RecommendedThreadsBean holds
             * topicid as an int.
             */
            public String topic_id;
            public String topic_name;
            public int views;
            public int is_hot;
            public int is_new;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public int getViews() {
                return views;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public int getIs_new() {
                return is_new;
            }
        }

        public int id;
        public String tid;
        public String fid;
        public String idtype;
        public String subject;
        public String author;
        public String authorid;
        public String dateline;
        /**
         * views is the only count on this row kept as an int; replies, likes and sharetimes are
         * Strings, so any arithmetic on them needs a parse first.
         */
        public int views;
        public String replies;
        public String headimg;
        public boolean isvip;
        /**
         * Read back by getItemType, so this value is the row's layout kind as well as thread data.
         */
        public int threadtype;
        public String likes;
        /**
         * Set on its own; nothing here keeps it equal to imgurl.size(), so the count and the
         * images present can differ.
         */
        public int imgcount;
        public String sharetimes;
        public String forumname;
        public String url;

        public List<ImgurlBean> imgurl;

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getFid() {
            return fid;
        }

        public String getForumname() {
            return forumname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getId() {
            return id;
        }

        public String getIdtype() {
            return idtype;
        }

        public int getImgcount() {
            return imgcount;
        }

        public List<ImgurlBean> getImgurl() {
            return imgurl;
        }

        public String getLikes() {
            return likes;
        }

        public String getReplies() {
            return replies;
        }

        public String getSharetimes() {
            return sharetimes;
        }

        public String getSubject() {
            return subject;
        }

        public int getThreadtype() {
            return threadtype;
        }

        public String getTid() {
            return tid;
        }

        public String getUrl() {
            return url;
        }

        public int getViews() {
            return views;
        }

        public boolean isIsvip() {
            return isvip;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setForumname(String forumname) {
            this.forumname = forumname;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public void setImgcount(int imgcount) {
            this.imgcount = imgcount;
        }

        public void setImgurl(List<ImgurlBean> imgurl) {
            this.imgurl = imgurl;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public void setSharetimes(String sharetimes) {
            this.sharetimes = sharetimes;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        /**
         * Changes the row's layout kind as well, since getItemType returns this field.
         */
        public void setThreadtype(int threadtype) {
            this.threadtype = threadtype;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setViews(int views) {
            this.views = views;
        }
    }

    /**
     * Extends ArrayList of the same-named AdvertisementItem type nested in another package's
     * Recommend class, so each item is also a list of those objects, and the fields below sit
     * beside the list contents. equals and hashCode come from ArrayList and compare only the
     * elements: two items with different titles but the same, for example empty, contents are
     * equal. toString is overridden and shows the fields but none of the elements.
     */
    public static class AdvertisementItem extends ArrayList<com.huawei.fans.bean.Recommend.AdvertisementItem> {

        /**
         * Four image addresses, one per size suffix; none is derived from another, so each must be
         * set on its own.
         */
        public String mImageUrlXXH;
        public String mImageUrlXh;
        public String mImageUrlH;
        public String mImageUrlM;

        /**
         * Null until setImageView is called; the view's own toString is included in this item's
         * toString.
         */
        public ImageView mImageView = null;
        public String mInformationId;
        public String mInformationUrl;
        public String mTitle;
        public int isheyshow;



        public String getImageUrlH() {
            return mImageUrlH;
        }

        public String getImageUrlM() {
            return mImageUrlM;
        }


        public String getImageUrlXXH() {
            return mImageUrlXXH;
        }


        public  String getImageUrlXh() {
            return mImageUrlXh;
        }



        public ImageView getImageView() {
            return mImageView;
        }

        public String getInformationUrl() {
            return mInformationUrl;
        }

        public String getInformationid() {
            return mInformationId;
        }

        public int getIsheyshow() {
            return isheyshow;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setImageUrlH(String mImageUrlH) {
            this.mImageUrlH = mImageUrlH;
        }

        public void setImageUrlM(String mImageUrlM) {
            this.mImageUrlM = mImageUrlM;
        }

        public void setImageUrlXXH(String mImageUrlXXH) {
            this.mImageUrlXXH = mImageUrlXXH;
        }

        public void setImageUrlXh(String mImageUrlXh) {
            this.mImageUrlXh = mImageUrlXh;
        }

        public void setImageView(ImageView mImageView) {
            this.mImageView = mImageView;
        }

        public void setInformationId(String mInformationId) {
            this.mInformationId = mInformationId;
        }

        public void setInformationUrl(String mInformationUrl) {
            this.mInformationUrl = mInformationUrl;
        }

        public void setIsheyshow(int isheyshow) {
            this.isheyshow = isheyshow;
        }

        public void setTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        /**
         * Leaves every field null or 0 and the inherited list empty.
         */
        public AdvertisementItem(){

        }

        /**
         * Sets title, id, link and isheyshow; the four image addresses and the view stay null, and
         * the inherited list starts empty.
         */
        public AdvertisementItem(String mTitle, String mInformationId,
                                 String mInformationUrl, int isheyshow) {
            this.mTitle = mTitle;
            this.mInformationId = mInformationId;
            this.mInformationUrl = mInformationUrl;
            this.isheyshow = isheyshow;

        }

        @Override
        public String toString() {
            return "AdvertisementItem{" +
                    "mImageUrlXXH='" + mImageUrlXXH + '\'' +
                    ", mImageUrlXh='" + mImageUrlXh + '\'' +
                    ", mImageUrlH='" + mImageUrlH + '\'' +
                    ", mImageUrlM='" + mImageUrlM + '\'' +
                    ", mImageView=" + mImageView +
                    ", mInformationId='" + mInformationId + '\'' +
                    ", mInformationUrl='" + mInformationUrl + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    ", isheyshow=" + isheyshow +
                    '}';
        }
    }
}
