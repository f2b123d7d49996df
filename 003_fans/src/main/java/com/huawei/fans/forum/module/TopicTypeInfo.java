/*
 * Describes a topic category within a plate, parsed from JSON by fromJson. The category carries an
 * id, order, icon, a disabled flag, a moderator flag derived from two server fields, and a
 * feedback type. isSelectable combines the disabled flag with the moderator flag. The nested
 * Frequency class parses a JSON array of name/value pairs into a list.
 */
package com.huawei.fans.forum.module;

import org.json.JSONObject;

/**
 * 话题分类
 */
public class TopicTypeInfo {

    public static final int FILTER_FLAG_NONE = 0;
    public static final int FILTER_FLAG_ONE = 1;

    public static final int MODERATOR_FLAG_NONE = 0;
    public static final int MODERATOR_FLAG_MODERATOR = 1;
    /**
     * fromJson yields OWNER only when the topic is moderator-restricted and the viewer has
     * "ismoderator" set to 1.
     */
    public static final int MODERATOR_FLAG_OWNER = 2;

    private String mName;//类别名字
    private int typeId;//类别id
    private int belongPlateId;//版块id
    private int order;
    private String iconUrl;//类别图标地址
    /**
     * fromJson uses the constructor without this parameter, so parsed topics keep
     * FILTER_FLAG_NONE.
     */
    private int filterFlag = FILTER_FLAG_NONE;//是否需要好评、精华或其他筛选条件
    private boolean disabled = false;//是否可用 0：可用，1：不可用
    private int moderatorFlag;//版主标记

    public TopicTypeInfo(String name, int typeId, int belongPlateId, int order, String iconUrl, int moderatorFlag) {
        super();
        this.mName = name;
        this.typeId = typeId;
        this.belongPlateId = belongPlateId;
        this.order = order;
        this.iconUrl = iconUrl;
        this.moderatorFlag = moderatorFlag;
    }

    public TopicTypeInfo(String name, int typeId, int belongPlateId, int order, String iconUrl, int filterFlag, int moderatorFlag) {
        super();
        this.mName = name;
        this.typeId = typeId;
        this.belongPlateId = belongPlateId;
        this.order = order;
        this.iconUrl = iconUrl;
        this.filterFlag = filterFlag;
        this.moderatorFlag = moderatorFlag;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int mTypeId) {
        this.typeId = mTypeId;
    }

    public int getBelongPlateId() {
        return belongPlateId;
    }

    public void setBelongPlateId(int mBelongPlateId) {
        this.belongPlateId = mBelongPlateId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int mOrder) {
        this.order = mOrder;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.iconUrl = mIconUrl;
    }

    public int getFilterFlag() {
        return filterFlag;
    }

    public void setFilterFlag(int mFilterFlag) {
        this.filterFlag = mFilterFlag;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disable) {
        this.disabled = disable;
    }

    public int getModeratorFlag() {
        return moderatorFlag;
    }

    public void setModeratorFlag(int moderatorFlag) {
        this.moderatorFlag = moderatorFlag;
    }

    /**
     * A topic whose moderator flag is MODERATOR is never selectable. For example, moderators "1"
     * with ismoderator 0 gives flag 1, so the result is false, while ismoderator 1 gives flag 2,
     * which is selectable when the topic is not disabled.
     */
    public boolean isSelectable() {
        return !isDisabled() && (moderatorFlag == MODERATOR_FLAG_NONE || moderatorFlag == MODERATOR_FLAG_OWNER);
    }

    public boolean isEnabled() {
        return !isDisabled();
    }

    public static TopicTypeInfo fromJson(JSONObject topicJsonInfo) {
        String name = topicJsonInfo.optString("name");
        int typeId = topicJsonInfo.optInt("typeid");
        int belongPlateId = topicJsonInfo.optInt("fid");
        int order = topicJsonInfo.optInt("displayorder");
        String iconUrl = topicJsonInfo.optString("icon");
        // The key is read as "avilable", and a value of 1 marks the topic disabled. Absent or 0
        // leaves it enabled.
        boolean disabled = topicJsonInfo.optInt("avilable") == 1;
        String moderators = topicJsonInfo.optString("moderators");
        boolean isModerator = topicJsonInfo.optInt("ismoderator") == 1;//1=版主 owner
        // When moderators is exactly "1", ismoderator 1 gives OWNER (2) and anything else gives
        // MODERATOR (1). Any other moderators value, including "", gives NONE (0).
        int moderatorFlag = "1".equals(moderators) ? isModerator ? TopicTypeInfo.MODERATOR_FLAG_OWNER :
                TopicTypeInfo.MODERATOR_FLAG_MODERATOR : TopicTypeInfo.MODERATOR_FLAG_NONE;
        TopicTypeInfo topicTypeInfo = new TopicTypeInfo(name, typeId, belongPlateId, order, iconUrl, moderatorFlag);
        topicTypeInfo.setDisabled(disabled);
        // Read from "feedback", giving 0 when absent.
        topicTypeInfo.feedbackType = topicJsonInfo.optInt("feedback");
        return topicTypeInfo;
    }

    /** 1 while this topic is the one chosen in a filter, else 0. */
    private int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /** Above 0 when threads of this topic are feedback (the feedback list comes before the editor). */
    private int feedbackType;

    public int getFeedbackType() {
        return feedbackType;
    }

    /** A named value of a plate's "frequencyclass" (a feedback or reward kind). */
    public static class Frequency {
        public final String name;
        public final String value;

        public Frequency(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /** The entries of the array; empty for null. */
        public static java.util.List<Frequency> parse(org.json.JSONArray array) {
            java.util.List<Frequency> list = new java.util.ArrayList<Frequency>();
            // The null check is repeated on each pass, so a null array ends the loop at once.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    // Entries that are not objects are skipped. A missing name or value becomes ""
                    // through optString.
                    list.add(new Frequency(item.optString("name"), item.optString("value")));
                }
            }
            return list;
        }
    }
}
