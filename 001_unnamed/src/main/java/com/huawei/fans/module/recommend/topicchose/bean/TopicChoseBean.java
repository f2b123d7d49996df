/*
 * Holds a parsed topic-list response: the envelope strings result, ver, seq and loginuid, plus a
 * DateBean whose two lists carry Bean topic entries. Every class here is a plain holder with
 * public fields and matching getters and setters, and none of them checks, copies or defaults a
 * value. A field that was never set therefore stays null, 0 or false. Each Bean also carries an
 * ischose flag that its only constructor requires.
 */
package com.huawei.fans.module.recommend.topicchose.bean;

import java.util.List;

public class TopicChoseBean {

    public String result;
    public String ver;
    public String seq;
    public String loginuid;
    /**
     * Null until setDate is called or the field is assigned directly, so callers must check it
     * before reaching the nested lists.
     */
    public DateBean date;


    public DateBean getDate() {
        return date;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public String getResult() {
        return result;
    }

    public String getSeq() {
        return seq;
    }


    public String getVer() {
        return ver;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }


    public void setVer(String ver) {
        this.ver = ver;
    }



    /**
     * Groups the topics into two lists, recently and list; the getters hand back the stored list
     * references themselves.
     */
    public static class DateBean {

        public List<Bean> recently;
        public List<Bean> list;

        public List<Bean> getList() {
            return list;
        }

        /**
         * Reads the recently field despite its name; getTop and setTop are the only accessors the
         * class offers for recently.
         */
        public List<Bean> getTop() {
            return recently;
        }

        public void setList(List<Bean> list) {
            this.list = list;
        }

        public void setTop(List<Bean> recently) {
            this.recently = recently;
        }

        /**
         * One topic entry. The only constructor takes ischose, so every instance is created with a
         * selection state; the class has no no-argument constructor.
         */
        public static class Bean{

            public String topic_id;  //话题Id
            public String topic_name; //话题名;
            /**
             * is_hot, is_top and is_new are int flags rather than booleans, and nothing here
             * limits them to 0 or 1.
             */
            public int is_hot;    //是否热门
            public int is_top;      //是否置顶
            public String topic_order;
            public int is_new;     //是否最新
            public String topic_bg;
            /**
             * views, todayviews and posts are kept as strings even though they hold counts, so the
             * caller must parse them before any arithmetic or numeric sorting.
             */
            public String views;
            public String todayviews; //今日浏览
            public String posts;        //主题数
            public int rank;
            public String dateline;
            /**
             * Set only by the constructor or setIschose, and read through isIschose.
             */
            public boolean ischose;

            public Bean(boolean ischose) {
                this.ischose = ischose;
            }

            public String getDateline() {
                return dateline;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public int getIs_new() {
                return is_new;
            }

            public int getIs_top() {
                return is_top;
            }

            public String getPosts() {
                return posts;
            }

            public int getRank() {
                return rank;
            }

            public String getTodayviews() {
                return todayviews;
            }

            public String getTopic_bg() {
                return topic_bg;
            }

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getTopic_order() {
                return topic_order;
            }

            public String getViews() {
                return views;
            }

            public boolean isIschose() {
                return ischose;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public void setIs_top(int is_top) {
                this.is_top = is_top;
            }

            public void setIschose(boolean ischose) {
                this.ischose = ischose;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setTodayviews(String todayviews) {
                this.todayviews = todayviews;
            }

            public void setTopic_bg(String topic_bg) {
                this.topic_bg = topic_bg;
            }

            public void setTopic_id(String topic_id) {
                this.topic_id = topic_id;
            }

            public void setTopic_name(String topic_name) {
                this.topic_name = topic_name;
            }

            public void setTopic_order(String topic_order) {
                this.topic_order = topic_order;
            }

            public void setViews(String views) {
                this.views = views;
            }
        }
    }
}
