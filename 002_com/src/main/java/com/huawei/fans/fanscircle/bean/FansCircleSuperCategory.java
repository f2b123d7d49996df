package com.huawei.fans.fanscircle.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansCircleSuperCategory {
    private int id;
    private String name;
    private int subCount;
    private List<FansCircleSubCategory> subList;

    /**
     * Constructor.
     */
    public FansCircleSuperCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Constructor with all params.
     */
    public FansCircleSuperCategory(int id, String name, int subCount,
            List<FansCircleSubCategory> subList) {
        this.id = id;
        this.name = name;
        this.subCount = subCount;
        this.subList = subList;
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
     * @return Returns the subCount.
     */
    public int getSubCount() {
        return subCount;
    }

    /**
     * @param subCount The subCount to set.
     */
    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    /**
     * @return Returns the subList.
     */
    public List<FansCircleSubCategory> getSubList() {
        return subList;
    }

    /**
     * @param subList The subList to set.
     */
    public void setSubList(List<FansCircleSubCategory> subList) {
        this.subList = subList;
    }

    /**
     * Parse json data to create FansCircleSuperCategory object.
     * @param jsonObj json respond data.
     * @return        FansCircleSuperCategory object.
     */
    public static FansCircleSuperCategory parseFansCircleSuperCategory(JSONObject jsonObj) {
        // "fup", "fupname" and "sublist" are required, and any one missing returns null. An empty
        // "sublist" gives subCount 0 and a null subList.
        FansCircleSuperCategory fansCircle = null;

        try {
            int fid = jsonObj.getInt("fup");
            String name = jsonObj.getString("fupname");

            JSONArray jsonArray = jsonObj.getJSONArray("sublist");
            int subCount = 0;
            List<FansCircleSubCategory> list = null;
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                // subCount is the raw array length and includes entries that fail to parse. For
                // example, 4 entries with one lacking "subname" give subCount 4 but a subList of
                // 3.
                subCount = jsonArray.length();
                list = new ArrayList<FansCircleSubCategory>(subCount);
                for (int i = 0; i < subCount; ++i) {
                    JSONObject subJsonObj = jsonArray.optJSONObject(i);
                    FansCircleSubCategory subCate = FansCircleSubCategory
                            .parseFansCircleSubCategory(subJsonObj);
                    if (subCate != null) {
                        list.add(subCate);
                    }
                }
            }

            fansCircle = new FansCircleSuperCategory(fid, name, subCount, list);
        } catch (JSONException e) {
            // Nothing to do
        }

        return fansCircle;
    }
}
