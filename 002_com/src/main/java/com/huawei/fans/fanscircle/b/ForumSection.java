/*
 * Describes one forum section: its name, type id, owning plate id, display order, icon, moderator
 * string and whether the current user moderates it, plus a filter flag. fromJson builds one from a
 * JSON object through the constructor that takes no filter flag, so parsed sections keep
 * FILTER_DISABLED until setFilterFlag changes it.
 */
package com.huawei.fans.fanscircle.b;

import org.json.JSONObject;

public class ForumSection {

    /**
     * Values for filterFlag; the field is a plain int, so the setter and the first constructor
     * accept any number.
     */
    public static final int FILTER_ENABLED = 1;
    public static final int FILTER_DISABLED = 0;

    private int filterFlag = FILTER_DISABLED;
    private String mName;
    private int typeId;
    private int belongPlateId;
    private int order;
    private String iconUrl;
    /**
     * Kept as the single raw string that fromJson reads from the moderators key; nothing here
     * splits it into names.
     */
    private String moderators;
    private boolean isModerator;

    public ForumSection(String name, int typeId, int belongPlateId, int order,
            String iconUrl, int filterFlag, String moderators,
            boolean isModerator) {
        super();
        mName = name;
        this.typeId = typeId;
        this.belongPlateId = belongPlateId;
        this.order = order;
        this.iconUrl = iconUrl;
        this.filterFlag = filterFlag;
        this.moderators = moderators;
        this.isModerator = isModerator;

    }

    /**
     * Same as the other constructor but without filterFlag, which keeps its initial
     * FILTER_DISABLED.
     */
    public ForumSection(String name, int typeId, int belongPlateId, int order,
            String iconUrl,String moderators,
            boolean isModerator) {
        super();
        mName = name;
        this.typeId = typeId;
        this.belongPlateId = belongPlateId;
        this.order = order;
        this.iconUrl = iconUrl;
        this.moderators = moderators;
        this.isModerator = isModerator;

    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getBelongPlateId() {
        return belongPlateId;
    }

    public void setBelongPlateId(int belongPlateId) {
        this.belongPlateId = belongPlateId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getFilterFlag() {
        return filterFlag;
    }

    public void setFilterFlag(int filterFlag) {
        this.filterFlag = filterFlag;
    }

    public String getModerators() {
        return moderators;
    }

    public void setModerators(String moderators) {
        this.moderators = moderators;
    }

    public boolean isModerator() {
        return isModerator;
    }

    public void setModerator(boolean isModerator) {
        this.isModerator = isModerator;
    }

    /**
     * Each missing key falls back to the org.json defaults, an empty string for text and 0 for
     * numbers, so absent fields never make this throw or return null. isModerator is true only
     * when ismoderator is exactly 1; a value of 2 or a missing key gives false.
     */
    public static ForumSection fromJson(JSONObject topicJsonInfo) {
        ForumSection topicTypeInfo = null;
        String name = topicJsonInfo.optString("name");
        int typeId = topicJsonInfo.optInt("typeid");
        int belongPlateId = topicJsonInfo.optInt("fid");
        int order = topicJsonInfo.optInt("displayorder");
        String iconUrl = topicJsonInfo.optString("icon");
        String moderators = topicJsonInfo.optString("moderators");
        boolean isModerator = topicJsonInfo.optInt("ismoderator") == 1;
        topicTypeInfo = new ForumSection(name, typeId, belongPlateId, order, iconUrl, moderators, isModerator);
        return topicTypeInfo;
    }
}
