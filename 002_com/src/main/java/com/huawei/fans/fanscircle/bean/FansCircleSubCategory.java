package com.huawei.fans.fanscircle.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansCircleSubCategory {
    private int id = 0;
    private String name = null;
    /**
     * Instances made by the two shorter constructors report Integer.MAX_VALUE until setCircleCount
     * is called.
     */
    private int circleCount = Integer.MAX_VALUE;
    /**
     * Stays null until set. The parser also leaves it null when "grouplist" is empty.
     */
    private List<CircleInfo> circleList = null;

    public FansCircleSubCategory(int id) {
        this.id = id;
    }

    public FansCircleSubCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public FansCircleSubCategory(int id, String name, int circleCount, List<CircleInfo> circleList) {
        this.id = id;
        this.name = name;
        this.circleCount = circleCount;
        this.circleList = circleList;
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the circleCount.
     */
    public int getCircleCount() {
        return circleCount;
    }

    /**
     * @param circleCount The circleCount to set.
     */
    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    /**
     * @return Returns the circleList.
     */
    public List<CircleInfo> getCircleList() {
        return circleList;
    }

    /**
     * @param circleList The circleList to set.
     */
    public void setCircleList(List<CircleInfo> circleList) {
        this.circleList = circleList;
    }

    /**
     * Convert json data to FansCircleSubCategory object.
     * @param jsonObj  json respond data.
     * @return         FansCircleSubCategory object.
     */
    public static FansCircleSubCategory parseFansCircleSubCategory(JSONObject jsonObj) {
        // "subfup", "subname", "groupnum" and "grouplist" are all required, and any one missing
        // returns null.
        FansCircleSubCategory fansCircleSubCategory = null;

        try {
            int id = jsonObj.getInt("subfup");
            String name = jsonObj.getString("subname");
            int circleCount = jsonObj.getInt("groupnum");

            JSONArray jsonArray = jsonObj.getJSONArray("grouplist");
            List<CircleInfo> list = null;
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                int size = jsonArray.length();
                // Capacity comes from the reported "groupnum", not from the array length.
                // circleCount keeps the reported value even when fewer circles parse: "groupnum"
                // 10 with 3 parsed circles gives a count of 10 and a list of 3.
                list = new ArrayList<CircleInfo>(circleCount);
                for (int i = 0; i < size; ++i) {
                    CircleInfo circleInfo = parseCircleInfo(jsonArray.optJSONObject(i));
                    if (circleInfo != null) {
                        list.add(circleInfo);
                    }
                }
            }

            fansCircleSubCategory = new FansCircleSubCategory(id, name, circleCount, list);
        } catch (JSONException e) {
            // Nothing to do
        }

        return fansCircleSubCategory;
    }

    /**
     * Convert json data to CircleInfo.
     * CircleInfo is only used to display in fans circle view.
     * @param jsonObj json respond data.
     * @return        CircleInfo object.
     */
    public static CircleInfo parseCircleInfo(JSONObject jsonObj) {
        CircleInfo circleInfo = null;

        try {
            int cid = jsonObj.getInt("fid");
            String name = jsonObj.getString("groupname");
            String iconUrl = jsonObj.getString("grouppic");
            int memberCount = jsonObj.getInt("groupmembercount");
            int myStatus = jsonObj.getInt("status");

            circleInfo = new CircleInfo(cid, name, iconUrl);
            circleInfo.setMembersCount(memberCount);
            circleInfo.setMyStatus(myStatus);
            // The one "status" value feeds both myStatus and the group status.
            circleInfo.setGroupStatus(myStatus);
        } catch (JSONException e) {
            // Nothing to do
        }

        return circleInfo;
    }
}
