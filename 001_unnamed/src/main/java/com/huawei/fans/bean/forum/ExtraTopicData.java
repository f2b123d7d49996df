/*
 * Holds two lists of topic entries, a recommended list and a recently viewed list, each made of
 * ExtraTopic items. ExtraTopic carries a topic's id, name, description, background image, counters
 * and flags, and it is Serializable so single entries can travel where Java serialization is used.
 * Its only logic, getResId, turns the hot and new flags into a badge drawable resource for
 * display, and every other member is a plain accessor.
 */
package com.huawei.fans.bean.forum;

import com.huawei.fans.R;

import java.io.Serializable;
import java.util.List;

import unnamed.ViewUtils;

public class ExtraTopicData {
    public List<ExtraTopic> list; // 推荐内容
    public List<ExtraTopic> recently;  // 最近浏览

    public List<ExtraTopic> getList() {
        return list;
    }

    public List<ExtraTopic> getRecently() {
        return recently;
    }

    public void setList(List<ExtraTopic> list) {
        this.list = list;
    }

    public void setRecently(List<ExtraTopic> recently) {
        this.recently = recently;
    }


    /**
     * Counters such as posts, views and todayviews are Strings as received, so callers must parse
     * them before doing any arithmetic. dateline is a long, and the flags are ints.
     */
    public static class ExtraTopic implements Serializable {
        public long dateline;

        public int is_hot;
        public int is_new;
        public int is_top;
        public String posts; // 帖子数
        public String todayviews;
        public String topic_about;
        public String topic_bg; // 背景图
        public long topic_id; // 主题ID
        public String topic_name;
        public int topic_order;
        public int topic_status;
        public String views;

        public long getDateline() {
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

        /**
         * Checks is_hot before is_new through ViewUtils.isNonZero, so an entry that passes both
         * checks shows the hot drawable; for example, is_hot 1 and is_new 1 give ic_topic_huo.
         * Every other case returns 0, which is never a generated resource id, so callers can test
         * for it before setting an image.
         */
        public int getResId() {
            if (ViewUtils.isNonZero(getIs_hot())) // 热门
                return R.drawable.ic_topic_huo;
            else if (ViewUtils.isNonZero(getIs_new())) // 新
                return R.drawable.ic_topic_xin;
            else if (ViewUtils.isNonZero(getIs_top())) // 置顶
                ;
            return 0;
        }

        public String getTodayviews() {
            return todayviews;
        }

        public String getTopic_about() {
            return topic_about;
        }

        public String getTopic_bg() {
            return topic_bg;
        }

        public long getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public int getTopic_order() {
            return topic_order;
        }

        public int getTopic_status() {
            return topic_status;
        }

        public String getViews() {
            return views;
        }

        public void setDateline(long dateline) {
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

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public void setTodayviews(String todayviews) {
            this.todayviews = todayviews;
        }

        public void setTopic_about(String topic_about) {
            this.topic_about = topic_about;
        }

        public void setTopic_bg(String topic_bg) {
            this.topic_bg = topic_bg;
        }

        public void setTopic_id(long topic_id) {
            this.topic_id = topic_id;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setTopic_order(int topic_order) {
            this.topic_order = topic_order;
        }

        public void setTopic_status(int topic_status) {
            this.topic_status = topic_status;
        }

        public void setViews(String views) {
            this.views = views;
        }

    }

}
