/*
 * Describes one topic category of a circle: name, type id, owning plate id, display order, icon
 * URL, moderators text, a moderator flag and a checked or unchecked filter flag.
 * parseTopicTypeInfo builds an instance from a server JSON object, reading each key separately so
 * that absent keys fall back to defaults. Only the eight-argument constructor and setFilterFlag
 * assign the filter flag.
 */
package com.huawei.fans.fanscircle.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * circle`s category
 */
public class TopicTypeInfo {

    /**
     * Intended values for mFilterFlag; nothing in this class checks that a stored flag is one of
     * them.
     */
    public static final int FILTER_FLAG_CHECKED = 1;
    public static final int FILTER_FLAG_UNCHECKED = 0;

    private String mName;
    private int mTypeId;
    private int mBelongPlateId;
    private int mOrder;
    private String mIconUrl;
    private String mModerators;
    private boolean isModerator;

    /**
     * This initializer is what the seven-argument constructor relies on, since that constructor
     * never assigns the flag.
     */
    private int mFilterFlag = FILTER_FLAG_UNCHECKED;

    public TopicTypeInfo(String name, int typeId, int belongPlateId, int order, String iconUrl,
            int filterFlag, String moderators, boolean isModerator) {

        this.mName = name;
        this.mTypeId = typeId;
        this.mBelongPlateId = belongPlateId;
        this.mOrder = order;
        this.mIconUrl = iconUrl;
        this.mFilterFlag = filterFlag;
        this.mModerators = moderators;
        this.isModerator = isModerator;

    }

    public TopicTypeInfo(String name, int typeId, int belongPlateId, int order, String iconUrl,
            String moderators, boolean isModerator) {

        this.mName = name;
        this.mTypeId = typeId;
        this.mBelongPlateId = belongPlateId;
        this.mOrder = order;
        this.mIconUrl = iconUrl;
        this.mModerators = moderators;
        this.isModerator = isModerator;

    }

    public String getName() {

        return mName;

    }

    public void setName(String name) {

        this.mName = name;

    }

    public int getTypeId() {

        return mTypeId;

    }

    public void setTypeId(int typeId) {

        this.mTypeId = typeId;

    }

    public int getBelongPlateId() {

        return mBelongPlateId;

    }

    public void setBelongPlateId(int belongPlateId) {

        this.mBelongPlateId = belongPlateId;

    }

    public int getOrder() {

        return mOrder;

    }

    public void setOrder(int mOrder) {

        this.mOrder = mOrder;

    }

    public String getIconUrl() {

        return mIconUrl;

    }

    public void setIconUrl(String mIconUrl) {

        this.mIconUrl = mIconUrl;

    }

    public int getFilterFlag() {

        return mFilterFlag;

    }

    public void setFilterFlag(int filterFlag) {

        this.mFilterFlag = filterFlag;

    }

    public String getModerators() {

        return mModerators;

    }

    public void setModerators(String moderators) {

        mModerators = moderators;

    }

    public boolean isModerator() {

        return isModerator;

    }

    public void setModerator(boolean isModerator) {

        this.isModerator = isModerator;

    }

    /**
     * Create TopicTypeInfo instance from topic JSONObject.
     *
     * @param topicJsonInfo topicJsonInfo
     * @return TopicTypeInfo
     */
    public static TopicTypeInfo parseTopicTypeInfo(JSONObject topicJsonInfo) {

        // Defaults kept for any key that is absent or cannot be read as the requested type: null
        // for strings, 0 for ints and false for the moderator flag.
        String name = null;
        int typeId = 0;
        int belongPlateId = 0;
        int order = 0;
        String iconUrl = null;
        String moderators = null;
        boolean isModerator = false;

        // Each key has its own try block, so one missing or malformed value does not discard the
        // fields read before or after it.
        try {
            typeId = topicJsonInfo.getInt("typeid");
        } catch (JSONException e) {
            // do nothing
        }
        try {
            name = topicJsonInfo.getString("name");
        } catch (JSONException e) {
            // do nothing
        }
        try {
            // The server key fid fills belongPlateId, and displayorder fills order; renaming the
            // Java fields must keep these JSON keys unchanged.
            belongPlateId = topicJsonInfo.getInt("fid");
        } catch (JSONException e) {
            // do nothing
        }
        try {
            iconUrl = topicJsonInfo.getString("icon");
        } catch (JSONException e) {
            // do nothing
        }
        try {
            order = topicJsonInfo.getInt("displayorder");
        } catch (JSONException e) {
            // do nothing
        }
        try {
            moderators = topicJsonInfo.getString("moderators");
        } catch (JSONException e) {
            // do nothing
        }
        try {
            // Only the value 1 counts as moderator; 0, 2 or a missing key all give false.
            isModerator = topicJsonInfo.getInt("ismoderator") == 1;
        } catch (JSONException e) {
            // do nothing
        }

        // Uses the constructor without a filter flag, so every parsed category starts as
        // FILTER_FLAG_UNCHECKED.
        TopicTypeInfo topicTypeInfo =
                new TopicTypeInfo(name, typeId, belongPlateId, order, iconUrl, moderators,
                        isModerator);
        return topicTypeInfo;

    }

}
