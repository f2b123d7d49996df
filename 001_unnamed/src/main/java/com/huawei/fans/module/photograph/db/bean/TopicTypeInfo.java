package com.huawei.fans.module.photograph.db.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicTypeInfo {

    /**
     * 筛选标识：未筛选
     */
    public static final int FILTER_FLAG_UNCHECKED = 0;

    /**
     * 筛选标识：已筛选
     */
    public static final int FILTER_FLAG_CHECKED = 1;

    // 版主标志常量：0 无版主限制
    public static final int MODERATOR_FLAG_DISABLE = 0;

    // 版主标志常量：1 有版主限制，当前用户非版主
    public static final int MODERATOR_FLAG_ENABLE_WITHOUT_ADMIN = 1;

    // 版主标志常量：2 有版主限制，当前用户为版主
    public static final int MODERATOR_FLAG_ENABLE_WITH_ADMIN = 2;

    public String mName;

    public int mTypeId;

    public int mBelongPlateId;

    public int mOrder;

    public String mIconUrl;

    public int mFilterFlag = FILTER_FLAG_UNCHECKED;

    // 版主标志：0 无版主限制 1有版主限制且当前用户非版主 2有版主限制且当前用户为版主
    public int mModeratorFlag;

    public boolean disabled = false;

    public int feedback;

    public TopicTypeInfo(String name, int typeId, int plateId, int order, String iconUrl,
                         int moderatorEdit) {
        mName = name;
        mTypeId = typeId;
        mBelongPlateId = plateId;
        mOrder = order;
        mIconUrl = iconUrl;
        mModeratorFlag = moderatorEdit;
    }

    public TopicTypeInfo(String name, int typeId, int plateId, int order, String iconUrl,
                         int filterFlag, int moderatorEdit) {
        mName = name;
        mTypeId = typeId;
        mBelongPlateId = plateId;
        mOrder = order;
        mIconUrl = iconUrl;
        mFilterFlag = filterFlag;
        mModeratorFlag = moderatorEdit;
    }

    public static TopicTypeInfo parseTopicTypeInfo(JSONObject jsonObject) {
        String name = jsonObject.optString("name");
        int typeId = jsonObject.optInt("typeid");
        int plateId = jsonObject.optInt("fid");
        int order = jsonObject.optInt("displayorder");
        String iconUrl = jsonObject.optString("icon");
        int feedback = jsonObject.optInt("feedback", 0);
        int available = jsonObject.optInt("avilable");
        boolean disabled = available == 1;
        String moderators = jsonObject.optString("moderators");
        int ismoderator = jsonObject.optInt("ismoderator") == 1 ? 1 : 0;
        int moderatorEdit;
        if ("1".equals(moderators)) {
            moderatorEdit = ismoderator != 0 ? MODERATOR_FLAG_ENABLE_WITH_ADMIN
                : MODERATOR_FLAG_ENABLE_WITHOUT_ADMIN;
        } else {
            moderatorEdit = MODERATOR_FLAG_DISABLE;
        }
        TopicTypeInfo topicTypeInfo = new TopicTypeInfo(name, typeId, plateId, order, iconUrl,
            moderatorEdit);
        topicTypeInfo.setDisable(disabled);
        topicTypeInfo.setFeedback(feedback);
        return topicTypeInfo;

    }

    /**
     * 解析纯话题类型的List数据
     *
     * @param typeJson
     * @return
     */
    public static List<TopicTypeInfo> parserList(final JSONArray typeJson) {
        final List<TopicTypeInfo> lst = new ArrayList<TopicTypeInfo>();
        if (typeJson != null && typeJson.length() > 0) {
            for (int i = 0; i < typeJson.length(); i++) {
                TopicTypeInfo t = TopicTypeInfo.parseTopicTypeInfo(typeJson.optJSONObject(i));
                lst.add(t);
            }
        }
        return lst;
    }

    public int getBelongPlateId() {
        return mBelongPlateId;
    }

    public int getFeedback() {
        return feedback;
    }

    /**
     * 获取筛选状态
     *
     * @return
     */
    public int getFilterFlag() {
        return mFilterFlag;
    }

    /**
     * 获取icon路径
     *
     * @return
     */
    public String getIconUrl() {
        return mIconUrl;
    }

    public int getModeratorFlag() {
        return mModeratorFlag;
    }

    /**
     * 获取分类名称
     *
     * @return
     */
    public String getName() {
        return mName;
    }

    /**
     * 获取该类型在所属板块中的排序
     *
     * @return
     */
    public int getOrder() {
        return mOrder;
    }

    /**
     * 获取类型id
     *
     * @return
     */
    public int getTypeId() {
        return mTypeId;
    }

    // 是否可筛选博客
    public boolean canUserForFilterBlogs() {
        return !isDisable();
    }

    // 是否可新建帖子
    public boolean canUserForNewPost() {
        return !isDisable()
            && (mModeratorFlag == MODERATOR_FLAG_DISABLE
            || mModeratorFlag == MODERATOR_FLAG_ENABLE_WITH_ADMIN);
    }

    public boolean isDisable() {
        return disabled;
    }

    public void setBelongPlateId(int belongPlateId) {
        mBelongPlateId = belongPlateId;
    }

    public void setDisable(boolean disable) {
        disabled = disable;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    /**
     * 设置筛选状态
     *
     * @param filterFlag
     */
    public void setFilterFlag(int filterFlag) {
        mFilterFlag = filterFlag;
    }

    /**
     * 设置icon路径
     *
     * @param iconUrl
     */
    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setModeratorFlag(int moderatorFlag) {
        mModeratorFlag = moderatorFlag;
    }

    /**
     * 设置分类名称
     *
     * @param name
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * 设置该类型在所属板块中的排序
     *
     * @param order
     */
    public void setOrder(int order) {
        mOrder = order;
    }

    /**
     * 设置类型id
     *
     * @param typeId
     */
    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }
}
