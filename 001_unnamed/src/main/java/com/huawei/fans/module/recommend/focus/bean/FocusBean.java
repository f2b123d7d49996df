/*
 * Plain data holders for a response listing recommended threads: a header with flags, login id,
 * result and version, then recommended_threads, where each thread may carry a video, a debate and
 * a list of recommended users. There is no logic beyond field access; every field is public and
 * also has a getter and a setter. VideoinfoBean and RecommendedThreadsBean.DebateBean are also
 * used by RecommendBean.ListBean, so their shape serves both responses. Several values have a
 * different Java type here than their counterparts in RecommendBean, which matters wherever one
 * bean is filled from the other.
 */
package com.huawei.fans.module.recommend.focus.bean;

import com.huawei.fans.bean.common.ImgurlBean;

import java.util.List;

/**
 * Top-level response. Its list and object fields stay null until set, and int flags read 0 when
 * unset, which cannot be told apart from an explicit 0.
 */
public class FocusBean {

    public int is_notdynamic;
    public int is_noticefollow;
    /**
     * An int here, while RecommendBean keeps loginuid as a String. Values moved between the
     * two beans need an explicit conversion.
     */
    public int loginuid;
    public String result;
    public String ver;
    public String seq;
    public int showtype;
    /**
     * Stays null until set; nothing here supplies an empty list, so check before iterating.
     */
    public List<RecommendedThreadsBean> recommended_threads;

    public int getIs_notdynamic() {
        return is_notdynamic;
    }

    public int getIs_noticefollow() {
        return is_noticefollow;
    }

    public int getLoginuid() {
        return loginuid;
    }

    public List<RecommendedThreadsBean> getRecommended_threads() {
        return recommended_threads;
    }

    public String getResult() {
        return result;
    }

    public String getSeq() {
        return seq;
    }

    public int getShowtype() {
        return showtype;
    }

    public String getVer() {
        return ver;
    }

    public void setIs_notdynamic(int is_notdynamic) {
        this.is_notdynamic = is_notdynamic;
    }

    public void setIs_noticefollow(int is_noticefollow) {
        this.is_noticefollow = is_noticefollow;
    }

    public void setLoginuid(int loginuid) {
        this.loginuid = loginuid;
    }

    public void setRecommended_threads(List<RecommendedThreadsBean> recommended_threads) {
        this.recommended_threads = recommended_threads;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Video details shared with RecommendBean.ListBean. filesize is an int, so sizes above
     * Integer.MAX_VALUE, about 2.1e9, cannot be held. Width and height give an aspect ratio, for
     * example 1920 by 1080 gives 16:9, but any division must guard against a height of 0, the
     * default when unset.
     */
    public static class VideoinfoBean {
        public int filesize;
        public int videowidth;
        public int videoheight;
        public String videourl;

        public int getFilesize() {
            return filesize;
        }

        public int getVideoheight() {
            return videoheight;
        }

        public String getVideourl() {
            return videourl;
        }

        public int getVideowidth() {
            return videowidth;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public void setVideoheight(int videoheight) {
            this.videoheight = videoheight;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public void setVideowidth(int videowidth) {
            this.videowidth = videowidth;
        }
    }

    /**
     * One thread in recommended_threads. Compared with RecommendBean.ListBean it adds follow
     * state, recommended users, an icon address, an in-feed position and newthreadtype. It does
     * not implement ItemTypeEntity, so it has no row kind of its own.
     */
    public static class RecommendedThreadsBean {

        public String tid;
        public String fid;
        public String subject;
        public String author;
        public String authorid;
        public String dateline;
        public int views;
        /**
         * An int here, while RecommendBean.ListBean keeps replies as a String. Mapping between
         * the two beans needs a conversion.
         */
        public int replies;
        public String headimg;
        public boolean isvip;
        /**
         * A String here but an int in RecommendBean.ListBean, where it also picks the layout.
         * Copying it across needs Integer.parseInt, which throws NumberFormatException on a null
         * or non-numeric value.
         */
        public String threadtype;
        public String likes;
        public int imgcount;
        public String sharetimes;
        public String forumname;
        public boolean isfollow;
        public boolean isprise;
        public String topicname;
        public int isheyshow;
        /**
         * Defaults to 0 when unset, which cannot be told apart from an explicit position 0.
         */
        public int cs_position_infeeds;
        public String wearmedal;
        /**
         * Held apart from threadtype; setting one never changes the other.
         */
        public int newthreadtype;

        public List<ImgurlBean> imgurl;
        /**
         * Users recommended alongside this thread; null until set.
         */
        public List<RecommendedBean> recommended;
        public VideoinfoBean videoinfo;
        public String iconurl;
        public String groupname;

        /**
         * An int here, while RecommendBean.ListBean.topicid and TopiclistBean.topic_id are
         * Strings, so mapping between them needs a conversion each way.
         */
        public int topicid;
        /**
         * The same type that RecommendBean.ListBean.debate uses.
         */
        public DebateBean debate;


        /**
         * One recommended user attached to a thread. uid and user_order are Strings, so sorting
         * users by user_order compares text: "10" sorts before "9" unless the values are parsed
         * first.
         */
        public static class RecommendedBean {

            public String uid;
            public String username;
            public boolean isvip;
            public String headimg;
            public String intro;
            /**
             * This user's follow state, separate from the thread-level isfollow; changing one
             * leaves the other as it was.
             */
            public boolean isfollow;
            public String user_order;

            public String getHeadimg() {
                return headimg;
            }

            public String getIntro() {
                return intro;
            }

            public String getUid() {
                return uid;
            }

            public String getUser_order() {
                return user_order;
            }

            public String getUsername() {
                return username;
            }

            public boolean isIsfollow() {
                return isfollow;
            }

            public boolean isIsvip() {
                return isvip;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setIsfollow(boolean isfollow) {
                this.isfollow = isfollow;
            }

            public void setIsvip(boolean isvip) {
                this.isvip = isvip;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUser_order(String user_order) {
                this.user_order = user_order;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Debate details, shared with RecommendBean.ListBean. The affirm share is affirmvotes /
         * (affirmvotes + negavotes), so 30 and 10 give 0.75. Both counts default to 0, so check
         * the sum before dividing, and cast one side to double, since integer division would give
         * 0.
         */
        public static class DebateBean{

            /**
             * Kept as a String, so it must be parsed before comparing times; isend is held
             * separately and is not computed from it.
             */
            public String dbendtime;
            public String affirmpoint;
            public String negapoint;
            public int affirmvotes;
            public int isend;
            public int join;
            public int negavotes;

            public String getAffirmpoint() {
                return affirmpoint;
            }

            public int getAffirmvotes() {
                return affirmvotes;
            }

            public String getDbendtime() {
                return dbendtime;
            }

            public int getIsend() {
                return isend;
            }

            public int getJoin() {
                return join;
            }

            public String getNegapoint() {
                return negapoint;
            }

            public int getNegavotes() {
                return negavotes;
            }

            public void setAffirmpoint(String affirmpoint) {
                this.affirmpoint = affirmpoint;
            }

            public void setAffirmvotes(int affirmvotes) {
                this.affirmvotes = affirmvotes;
            }

            public void setDbendtime(String dbendtime) {
                this.dbendtime = dbendtime;
            }

            public void setIsend(int isend) {
                this.isend = isend;
            }

            public void setJoin(int join) {
                this.join = join;
            }

            public void setNegapoint(String negapoint) {
                this.negapoint = negapoint;
            }

            public void setNegavotes(int negavotes) {
                this.negavotes = negavotes;
            }
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public int getCs_position_infeeds() {
            return cs_position_infeeds;
        }

        public String getDateline() {
            return dateline;
        }

        public DebateBean getDebate() {
            return debate;
        }

        public String getFid() {
            return fid;
        }

        public String getForumname() {
            return forumname;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getIconurl() {
            return iconurl;
        }

        public int getImgcount() {
            return imgcount;
        }

        public List<ImgurlBean> getImgurl() {
            return imgurl;
        }

        public int getIsheyshow() {
            return isheyshow;
        }

        public String getLikes() {
            return likes;
        }

        public int getNewthreadtype() {
            return newthreadtype;
        }

        public List<RecommendedBean> getRecommended() {
            return recommended;
        }

        /**
         * Returns an int; RecommendBean.ListBean.getReplies returns a String for the same name.
         */
        public int getReplies() {
            return replies;
        }

        public String getSharetimes() {
            return sharetimes;
        }

        public String getSubject() {
            return subject;
        }

        /**
         * Returns the String form; RecommendBean.ListBean.getThreadtype returns an int.
         */
        public String getThreadtype() {
            return threadtype;
        }

        public String getTid() {
            return tid;
        }

        public int getTopicid() {
            return topicid;
        }

        public String getTopicname() {
            return topicname;
        }

        public VideoinfoBean getVideoinfo() {
            return videoinfo;
        }

        public int getViews() {
            return views;
        }

        public String getWearmedal() {
            return wearmedal;
        }

        public boolean isIsfollow() {
            return isfollow;
        }

        public boolean isIsprise() {
            return isprise;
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

        public void setCs_position_infeeds(int cs_position_infeeds) {
            this.cs_position_infeeds = cs_position_infeeds;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        /**
         * Stores the given object by reference, so a DebateBean shared with a ListBean row shows
         * edits made through either bean.
         */
        public void setDebate(DebateBean debate) {
            this.debate = debate;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setForumname(String forumname) {
            this.forumname = forumname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public void setImgcount(int imgcount) {
            this.imgcount = imgcount;
        }

        public void setImgurl(List<ImgurlBean> imgurl) {
            this.imgurl = imgurl;
        }

        public void setIsfollow(boolean isfollow) {
            this.isfollow = isfollow;
        }

        public void setIsheyshow(int isheyshow) {
            this.isheyshow = isheyshow;
        }

        public void setIsprise(boolean isprise) {
            this.isprise = isprise;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public void setNewthreadtype(int newthreadtype) {
            this.newthreadtype = newthreadtype;
        }

        public void setRecommended(List<RecommendedBean> recommended) {
            this.recommended = recommended;
        }

        /**
         * Takes an int; converting from ListBean's String replies needs a parse first.
         */
        public void setReplies(int replies) {
            this.replies = replies;
        }

        public void setSharetimes(String sharetimes) {
            this.sharetimes = sharetimes;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        /**
         * Takes a String, while ListBean.setThreadtype takes an int for the same name.
         */
        public void setThreadtype(String threadtype) {
            this.threadtype = threadtype;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        /**
         * Takes an int, while topic ids in RecommendBean are Strings.
         */
        public void setTopicid(int topicid) {
            this.topicid = topicid;
        }

        public void setTopicname(String topicname) {
            this.topicname = topicname;
        }

        /**
         * Stores the given object by reference; a VideoinfoBean shared with a ListBean row shows
         * edits made through either bean.
         */
        public void setVideoinfo(VideoinfoBean videoinfo) {
            this.videoinfo = videoinfo;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public void setWearmedal(String wearmedal) {
            this.wearmedal = wearmedal;
        }
    }
}
