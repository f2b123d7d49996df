package com.huawei.fans.module.forum.activity.publish.base;

import com.huawei.fans.bean.forum.ExtraTopicData;

/**
 * The topic a thread is linked to: shown under the thread and under a draft, sent with a publish.
 */
public class LinkItem {
    public long topic_id;
    public String topic_name;

    public static LinkItem create(ExtraTopicData.ExtraTopic topic) {
        if (topic == null) {
            return null;
        }
        LinkItem item = new LinkItem();
        item.topic_id = topic.topic_id;
        item.topic_name = topic.topic_name;
        return item;
    }

    public static ExtraTopicData.ExtraTopic turnToExtraTopic(LinkItem item) {
        if (item == null) {
            return null;
        }
        ExtraTopicData.ExtraTopic topic = new ExtraTopicData.ExtraTopic();
        topic.topic_id = item.topic_id;
        topic.topic_name = item.topic_name;
        return topic;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
