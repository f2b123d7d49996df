package com.huawei.fans.module.recommend.topic.bean;

import com.huawei.fans.module.recommend.focus.bean.FocusBean;

import java.util.List;

/**
 * A topic's page (interface topicdetails): the topic's name, summary, picture, thread count and
 * whether it is closed to new posts, with one page of its threads.
 */
public class TopicListBean {
    public String result;
    public String resultmsg;
    public String topicid;
    public String topicname;
    public String summary;
    public String imgurl;
    public int num;
    public int isclose;
    public List<ListBean> list;

    public String getTopicid() {
        return topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getNum() {
        return num;
    }

    public int getIsclose() {
        return isclose;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One thread of the topic: a thread as the recommended lists show it, which may be pushed. */
    public static class ListBean extends FocusBean.RecommendedThreadsBean {
        public boolean is_push_thread;

        public boolean isIs_push_thread() {
            return is_push_thread;
        }
    }
}
