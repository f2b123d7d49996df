package com.huawei.fans.forum.utils;

import com.huawei.fans.forum.module.TopicTypeInfo;

import java.util.List;

/**
 * What the steps of writing a thread share: the plate, its topics (fetched once), the chosen topic
 * and whether it is feedback. One session is current at a time.
 */
public class EditSession {
    private static EditSession instance;

    private int plateId;
    private String plateName;
    private String plateType;
    private boolean topicsLoaded;
    private boolean topicRequired;
    private List<TopicTypeInfo> topics;
    private List<TopicTypeInfo.Frequency> frequencies;
    private TopicTypeInfo selectedTopic;
    private boolean feedbackMode;

    /** The current session, or a new empty one. */
    public static synchronized EditSession getInstance() {
        return instance != null ? instance : new EditSession();
    }

    public static synchronized void setInstance(EditSession session) {
        instance = session;
    }

    public static synchronized void release() {
        instance = null;
    }

    public EditSession setPlate(int fid, String name, String type) {
        plateId = fid;
        plateName = name;
        plateType = type;
        return this;
    }

    public EditSession setTopics(boolean required, List<TopicTypeInfo> topics,
            List<TopicTypeInfo.Frequency> frequencies, boolean loaded) {
        this.topicRequired = required;
        this.topics = topics;
        this.frequencies = frequencies;
        this.topicsLoaded = loaded;
        return this;
    }

    public EditSession setSelectedTopic(TopicTypeInfo topic) {
        selectedTopic = topic;
        return this;
    }

    public EditSession setFeedbackMode(boolean feedbackMode) {
        this.feedbackMode = feedbackMode;
        return this;
    }

    public int getPlateId() {
        return plateId;
    }

    public boolean hasTopics() {
        return topicsLoaded;
    }

    public List<TopicTypeInfo> getTopics() {
        return topics;
    }

    public boolean isTopicRequired() {
        return topicRequired;
    }

    public TopicTypeInfo getSelectedTopic() {
        return selectedTopic;
    }
}
