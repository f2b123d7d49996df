/*
 * Models a second-level category holding circles and turns one JSON entry into it: fromJson reads
 * the id, name and declared circle count, and turns each object in grouplist into a CircleInfo
 * through parseCircle. The stored count comes from groupnum and is kept apart from the list, so it
 * can differ from the number of circles actually parsed.
 */
package com.huawei.fans.fanscircle.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class defines the second class category.
 */
public class SubCategory {

    /**
     * Id of the category.
     */
    private int id = 0;

    /**
     * Name of the category.
     */
    private String name = null;

    /**
     * Count of the circles in this category.
     */
    private int circleCount = Integer.MAX_VALUE;

    /**
     * List of circles in the category.
     */
    private List<CircleInfo> circles = null;

    /**
     * Leaves name and circles null and circleCount at Integer.MAX_VALUE, as the two-argument form
     * also does; only the four-argument form sets a real count.
     */
    public SubCategory(int id) {
        this.id = id;
    }

    public SubCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public SubCategory(int id, String name, int count, List<CircleInfo> list) {
        this.id = id;
        this.name = name;
        this.circleCount = count;
        this.circles = list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int count) {
        this.circleCount = count;
    }

    public List<CircleInfo> getCircles() {
        return circles;
    }

    public void setCircles(List<CircleInfo> circleList) {
        this.circles = circleList;
    }

    /**
     * Parse an instance from its json info.
     *
     * @param json json object.
     * @return instance of SubCategory class.
     */
    public static SubCategory fromJson(JSONObject json) {
        List<CircleInfo> list = null;

        int id = json.optInt("subfup");
        String name = json.optString("subname");
        int count = json.optInt("groupnum");

        // When grouplist is missing or empty, circles stay null rather than becoming an empty
        // list, so callers must check for null. groupnum only sizes the ArrayList while the loop
        // runs over the array's real length; a negative groupnum would make the ArrayList
        // constructor throw IllegalArgumentException.
        JSONArray array = json.optJSONArray("grouplist");
        if (array != null && array.length() > 0) {
            int size = array.length();
            list = new ArrayList<CircleInfo>(count);
            for (int i = 0; i < size; i++) {
                JSONObject circleJson = array.optJSONObject(i);
                if (circleJson != null) {
                    CircleInfo circleInfo = parseCircle(circleJson);
                    if (circleInfo != null) {
                        list.add(circleInfo);
                    }
                }
            }
        }

        SubCategory subCategory = new SubCategory(id, name, count, list);
        return subCategory;
    }

    /**
     * This helper method to parse the circle data.
     *
     * @param json json object
     * @return CircleInfo instance
     */
    public static CircleInfo parseCircle(JSONObject json) {
        // The JSON status goes into both myStatus and groupStatus, so isMember is true when status
        // is 1; rank, type id and the blog fields keep their defaults.
        int circleFid = json.optInt("fid");
        String circleName = json.optString("groupname");
        String circleIconUrl = json.optString("grouppic");
        int circleMemberCount = json.optInt("groupmembercount");
        int circleStatus = json.optInt("status");

        CircleInfo info = new CircleInfo(circleFid, circleName, circleIconUrl);
        info.setMemberCount(circleMemberCount);
        info.setMyStatus(circleStatus);
        info.setGroupStatus(circleStatus);

        return info;
    }

}
