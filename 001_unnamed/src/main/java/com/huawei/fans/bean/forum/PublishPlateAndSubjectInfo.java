/*
 * Carries the plate and topic choices for a post: the chosen plate, the thread categories with the
 * one selected, the reward and feedback type lists with their selections, and grouping values.
 * Instances come from JSON through JsonUtils, from createEdit given a plate and category, or from
 * the copy constructor. getSelectedTypePrepareDefault and setSelectedTypeById resolve the selected
 * category against threadclass.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

import org.json.JSONObject;

import unnamed.ArrayUtils2;
import unnamed.JsonUtils;

public class PublishPlateAndSubjectInfo {

    public PlateItemInfo plate;
    public TopicTypeInfo mSelectedType;
    /**
     * Defaults to true. createEdit clears it when the given category has typeid zero, and
     * getSelectedTypePrepareDefault then falls back to TopicTypeInfo.createOther.
     */
    public boolean requiredclass = true;
    public List<TopicTypeInfo> threadclass;//话题分类
    public List<BaseStateInfo.NameValue> frequencyclass;//求助的悬赏分类
    public BaseStateInfo.NameValue mFrequency;
    public int forumstatus;//板块的分组
    public int inthisgroup;//是否属于分组   group
    public List<BaseStateInfo.NameValue> feedbackTypes;//反馈的是 问题 还是 建议
    public BaseStateInfo.NameValue mFeedbackType;
    public String phonetype;// 手机类型
    public List<BaseStateInfo.NameValue> types;

    public PublishPlateAndSubjectInfo() {
        super();
    }

    /**
     * 复制构造, 不复制 types
     */
    public PublishPlateAndSubjectInfo(PublishPlateAndSubjectInfo other) {
        // Only references are copied, so lists and selected objects are shared with other; types
        // stays null.
        super();
        this.plate = other.plate;
        this.requiredclass = other.requiredclass;
        this.threadclass = other.threadclass;
        this.frequencyclass = other.frequencyclass;
        this.feedbackTypes = other.feedbackTypes;
        this.forumstatus = other.forumstatus;
        this.inthisgroup = other.inthisgroup;
        this.mSelectedType = other.mSelectedType;
        this.mFrequency = other.mFrequency;

        this.mFeedbackType = other.mFeedbackType;
        this.phonetype = other.phonetype;
    }

    public static final PublishPlateAndSubjectInfo createEdit(PlateItemInfo plateInfo,
                                                              TopicTypeInfo typeInfo) {
        final PublishPlateAndSubjectInfo info = new PublishPlateAndSubjectInfo();
        info.setPlate(plateInfo);
        info.setSelectedType(typeInfo);
        // typeInfo must not be null, because its typeid is read directly.
        if (typeInfo.getTypeid() == 0) {
            // 如果为空, 默认设置为 不需要 话题分类
            info.setRequiredclass(false);
        }
        return info;
    }

    public static PublishPlateAndSubjectInfo parser(JSONObject result) {
        if (result == null) {
            return null;
        }
        // Maps the whole object onto this class by field name through JsonUtils.
        return JsonUtils.parseJson(result.toString(), PublishPlateAndSubjectInfo.class);
    }

    public static final PublishPlateAndSubjectInfo parserDefault(JSONObject result) {
        if (result == null) {
            return null;
        }
        // Reads the nested default_info object; when it is missing, parser receives null and
        // returns null.
        return parser(result.optJSONObject("default_info"));
    }


    public BaseStateInfo.NameValue getFeedbackType() {
        return mFeedbackType;
    }

    public void setFeedbackType(BaseStateInfo.NameValue feedbackType) {
        this.mFeedbackType = feedbackType;
    }

    public List<BaseStateInfo.NameValue> getFeedbackTypes() {
        return feedbackTypes;
    }

    public void setFeedbackTypes(List<BaseStateInfo.NameValue> feedbackTypes) {
        this.feedbackTypes = feedbackTypes;
    }

    public int getForumstatus() {
        return forumstatus;
    }

    public void setForumstatus(int forumstatus) {
        this.forumstatus = forumstatus;
    }

    public BaseStateInfo.NameValue getFrequency() {
        return mFrequency;
    }

    public void setFrequency(BaseStateInfo.NameValue frequency) {
        this.mFrequency = frequency;
    }

    public List<BaseStateInfo.NameValue> getFrequencyclass() {
        return frequencyclass;
    }

    public void setFrequencyclass(List<BaseStateInfo.NameValue> frequencyclass) {
        this.frequencyclass = frequencyclass;
    }

    public int getInthisgroup() {
        return inthisgroup;
    }

    public void setInthisgroup(int inthisgroup) {
        this.inthisgroup = inthisgroup;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public PlateItemInfo getPlate() {
        return plate;
    }

    public void setPlate(PlateItemInfo plate) {
        this.plate = plate;
    }

    public boolean isRequiredclass() {
        return requiredclass;
    }

    public void setRequiredclass(boolean requiredclass) {
        this.requiredclass = requiredclass;
    }

    public TopicTypeInfo getSelectedType() {
        return mSelectedType;
    }

    public void setSelectedType(TopicTypeInfo selectedType) {
        this.mSelectedType = selectedType;
    }

    /**
     * A default is chosen only when nothing is selected and required is true: createOther if
     * categories are not required, otherwise the first editable entry of threadclass. The result
     * is returned but not stored, so mSelectedType stays null. Example: requiredclass true and
     * editable list [A, B] returns A; an empty editable list returns null.
     */
    public TopicTypeInfo getSelectedTypePrepareDefault(boolean required) {
        if ((mSelectedType == null) && required) {
            // 如果 为空
            if (!isRequiredclass()) {
                // 如果 不需要 话题分类
                return TopicTypeInfo.createOther();
            }
            final List<TopicTypeInfo> threadclass = TopicTypeInfo.getEditableTopics(getThreadclass());
            if (!ArrayUtils2.isEmpty(threadclass)) {
                return threadclass.get(0);
            }

        }
        return mSelectedType;
    }

    /**
     * Linear search of threadclass; the first entry with a matching typeid wins, and with no match
     * the previous selection is kept.
     */
    public void setSelectedTypeById(long newtypeid) {
        final List<TopicTypeInfo> threadclass = (getThreadclass());
        final int size = ArrayUtils2.size(threadclass);
        TopicTypeInfo typeTemp;
        for (int index = 0; index < size; index++) {
            typeTemp = threadclass.get(index);
            if (typeTemp.getTypeid() == newtypeid) {
                mSelectedType = typeTemp;
                break;
            }
        }
    }

    public List<TopicTypeInfo> getThreadclass() {
        return threadclass;
    }

    public void setThreadclass(List<TopicTypeInfo> threadclass) {
        this.threadclass = threadclass;
    }

    public List<BaseStateInfo.NameValue> getTypes() {
        return types;
    }

    public void setTypes(List<BaseStateInfo.NameValue> types) {
        this.types = types;
    }
}
