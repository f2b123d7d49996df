/*
 * Holds the state of one sort order of a plate: the sort key, the tab index derived from it, the
 * loaded PlateData, the expand flags for the pinned and sub sections, and a topic id. Queries that
 * delegate to PlateData return 0 or false until data is set, and updateFavorite does nothing until
 * then.
 */
package com.ixnetro.plate.detail.view;

public class PlateInfo{
    public static final String TYPE_REPLIES = "replies";
    public static final String TYPE_DATELINE = "dateline";
    public static final String TYPE_LASTPOST = "lastpost";
    public static final String TYPE_NONE = "";
    public final String plateType;
    public final int sortIndex;
    private PlateData plateData;
    private boolean showMoreTop = false;
    private boolean showMoreSub = false;
    private int topicId = 0;

    /**
     * Maps the key to the tab index that CircleHeaderView compares against: lastpost gives 1,
     * dateline 2, replies 3, and anything else, including TYPE_NONE and null, gives 0. Calling
     * equals on the constant keeps a null key from throwing.
     */
    public PlateInfo(String plateType) {
        this.plateType = plateType;
        if (TYPE_REPLIES.equals(plateType)) {
            sortIndex = 3;
        } else if (TYPE_DATELINE.equals(plateType)) {
            sortIndex = 2;
        } else if (TYPE_LASTPOST.equals(plateType)) {
            sortIndex = 1;
        } else {
            sortIndex = 0;
        }
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int dataOfTopicId) {
        this.topicId = dataOfTopicId;
    }

    public PlateData getPlateData() {
        return plateData;
    }

    public void setPlateData(PlateData plateData) {
        this.plateData = plateData;
    }

    public boolean isShowMoreTop() {
        return showMoreTop;
    }

    public void setShowMoreTop(boolean showMoreTop) {
        this.showMoreTop = showMoreTop;
    }

    public int getTotalCount() {
        return plateData != null ? plateData.getTotalCount() : 0;
    }

    public int getNormalCount() {
        return plateData != null ? plateData.getNormalCount() : 0;
    }

    public boolean isShowMoreSub() {
        return showMoreSub;
    }

    public void setShowMoreSub(boolean showMoreSub) {
        this.showMoreSub = showMoreSub;
    }

    public void updateFavorite(int favId, boolean isFavorite) {
        if (plateData != null) {
            plateData.setFavorite(isFavorite);
            plateData.setFavId(favId);
        }
    }

    public int getFavId() {
        return plateData == null ? 0 : plateData.getFavId();
    }

    public boolean isFavorite() {
        return plateData == null ? false : plateData.isFavorite();
    }

    /**
     * Empties the thread lists in place rather than dropping them, so the same PlateData stays
     * attached and any holder of those list objects sees them emptied. Thread types and circle
     * info are kept.
     */
    public void clear() {
        if (plateData != null && plateData.getNormalThreads() != null) {
            plateData.getNormalThreads().clear();
        }
        if (plateData != null && plateData.getTopThreads() != null) {
            plateData.getTopThreads().clear();
        }
    }
}
