/*
 * State for one board tab of the forum: the sort order it shows, the board its data belongs to,
 * the page to start loading at and the loaded board details. The constructor turns the sort key
 * string into a tab index; the count getters and clear work only through plateDetails and return 0
 * or do nothing while it is null.
 */
package com.huawei.fans.module.forum.parser;

import com.huawei.fans.bean.forum.PlateDetailsInfo;

public class PlateDataMode {
    public static final String PLATE_TYPE_SELECTION= "stamp";//精选
    public static final String PLATE_TYPE_LAST_POST = "lastpost";
    public static final String PLATE_TYPE_NEW = "dateline";
    public static final String PLATE_TYPE_REPLY = "replies";

    public int dataOfTopicId = 0;//标识数据所属板块
    /**
     * Page numbering starts at 1 until setBeginPage changes it.
     */
    public int mBeginPage = 1;

    public final int tabType;
    public final String displayType;
    public PlateDetailsInfo plateDetails;

    /**
     * Maps replies to tab 3, dateline to 2, lastpost to 1 and stamp to 0; any other string, null
     * included, falls back to stamp with tab 0, so displayType is never null. For example "hot"
     * gives displayType "stamp" and tabType 0.
     */
    public PlateDataMode(String type) {
        if(PLATE_TYPE_REPLY.equals(type)){
            displayType = type;
            tabType = 3;

        }else if(PLATE_TYPE_NEW.equals(type)){
            displayType = type;
            tabType = 2;
        }else if(PLATE_TYPE_LAST_POST.equals(type)){
            displayType = type;
            tabType = 1;
        }else if(PLATE_TYPE_SELECTION.equals(type)){
            displayType = type;
            tabType = 0;
        }else {
            displayType = PLATE_TYPE_SELECTION;
            tabType = 0;
        }
    }

    public PlateDetailsInfo getPlateDetails() {
        return plateDetails;
    }

    public int getBeginPage() {
        return mBeginPage;
    }

    public int getDataOfTopicId() {
        return dataOfTopicId;
    }

    public void setDataOfTopicId(int dataOfTopicId) {
        this.dataOfTopicId = dataOfTopicId;
    }

    public void setBeginPage(int beginPage) {
        this.mBeginPage = beginPage;
    }

    public void setPlateDetails(PlateDetailsInfo plateDetails) {
        this.plateDetails = plateDetails;
    }

    /**
     * Empties the thread and sticky thread lists in place but keeps the plateDetails object, so
     * the count getters still read from it.
     */
    public void clear(){
        if(plateDetails!=null){
            if(plateDetails.getThreadlist()!=null) plateDetails.getThreadlist().clear();
            if(plateDetails.getStickythreadlist()!=null) plateDetails.getStickythreadlist().clear();
        }
    }

    public int getTotalCount() {
        if(plateDetails!=null){
            return plateDetails.getTotalCount();
        }
        return 0;
    }

    public int getNormalCount() {
        if(plateDetails!=null){
            return plateDetails.getNormalCount();
        }
        return 0;
    }

}
