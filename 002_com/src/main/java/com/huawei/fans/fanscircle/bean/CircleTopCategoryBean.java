/*
 * Turns the server's flat category list into a two-level tree. parser reads the "namelist" array.
 * An entry whose fup is 0 becomes a top category, and any other entry becomes a child of the top
 * category whose id equals its fup. A child that arrives before its parent creates a nameless
 * placeholder top entry, which the parent fills in later, so output order follows the first
 * mention of each top id. A bad entry is logged and skipped, while a malformed string or array
 * element stops parsing and returns what was built so far.
 */
package com.huawei.fans.fanscircle.bean;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleTopCategoryBean {
    /** 一级目录名 **/
    private String topCategoryName = "";

    /** 一级目录id **/
    private int topCategoryId;

    /** 一级目录下的二级目录 **/
    private List<CircleSubCategoryBean> list = new ArrayList<CircleSubCategoryBean>();

    /**
     * 一级目录的id
     *
     * @return id
     */
    public int getTopId() {
        return topCategoryId;
    }

    /**
     * 一级目录下的二级目录的信息
     *
     * @return 二级目录的信息列表
     */
    public List<CircleSubCategoryBean> getList() {
        return list;
    }

    /**
     * @param 设置一级目录的Id
     */
    public void setTopId(int topId) {
        this.topCategoryId = topId;
    }

    /**
     * @param 设置二级目录的信息
     */
    public void setList(List<CircleSubCategoryBean> list) {
        this.list = list;
    }

    /**
     * @return 一级目录名
     */

    public String getTopCategoryName() {
        return topCategoryName;
    }

    /**
     * @param 设置一级目录名
     */
    public void setTopCategoryName(String topCategoryName) {
        this.topCategoryName = topCategoryName;
    }

    /**
     * @param data 处理服务器返回的分类数据
     * @return List<CircleTopCategoryBean>已经处理好的分类数据
     */

    public static List<CircleTopCategoryBean> parser(String data) {

        List<CircleTopCategoryBean> dataArray = new ArrayList<CircleTopCategoryBean>();
        // Reused for each child entry as the "parent already present" flag, and reset before each
        // search.
        Boolean json = false;

        try {
            // A string that is not valid JSON throws here, is caught at the end, and yields an
            // empty list.
            JSONObject mJsonObjectAll = new JSONObject(data);
            FansLog.v(mJsonObjectAll.toString());
            if (mJsonObjectAll.has("namelist")) {
                JSONArray jsonArray = mJsonObjectAll.getJSONArray("namelist");
                // An element that is not an object throws at getJSONObject outside the inner try,
                // which ends the loop but keeps the entries already collected.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mJson = jsonArray.getJSONObject(i);
                    // Entries with no "fup" key are skipped silently.
                    if (mJson.has("fup")) {
                        try {
                            int top = mJson.getInt("fup");
                            // fup 0 marks a top category; any other value names the parent's fid.
                            if (0 == top) {
                                CircleTopCategoryBean mdata = new CircleTopCategoryBean();
                                // Without "fid" the top id stays 0.
                                if (mJson.has("fid")) {
                                    int topId = mJson.getInt("fid");
                                    mdata.setTopId(topId);
                                }
                                // A nameless placeholder from an earlier child becomes this entry.
                                boolean isPlaceholder = false;
                                // Example: [{fup:5,fid:12,name:"A"},{fup:0,fid:5,name:"B"}]. The
                                // first entry creates a nameless top 5 holding child 12, and the
                                // second finds it here, names it "B" and adds nothing new, giving
                                // one entry. A second named top with the same fid is not a
                                // placeholder and is added separately.
                                for (int j = 0; j < dataArray.size(); j++) {
                                    if (dataArray.get(j).getTopId() == mdata.getTopId()
                                            && dataArray.get(j).getTopCategoryName().isEmpty()) {
                                        mdata = dataArray.get(j);
                                        isPlaceholder = true;
                                        break;
                                    }
                                }
                                if (mJson.has("name")) {
                                    String topCategoryName = mJson.getString("name");
                                    mdata.setTopCategoryName(topCategoryName);
                                }
                                // Only a new entry is appended; a reused placeholder is already in
                                // the list.
                                if (!isPlaceholder) {
                                    dataArray.add(mdata);
                                }
                            } else {
                                CircleSubCategoryBean subData = new CircleSubCategoryBean();
                                json = false;
                                // The child goes to the first top entry with a matching id, so
                                // later duplicates of that id never receive children.
                                for (int j = 0; j < dataArray.size(); j++) {
                                    if (top == dataArray.get(j).getTopId()) {
                                        json = true;
                                        // A child without "fid" keeps id 0, and one without "name"
                                        // keeps a null name.
                                        if (mJson.has("fid")) {
                                            int subId = mJson.getInt("fid");
                                            subData.setSubCategoryId(subId);
                                        }
                                        if (mJson.has("name")) {
                                            String subCategoryName = mJson.getString("name");
                                            subData.setSubCategoryName(subCategoryName);
                                        }
                                        dataArray.get(j).getList().add(subData);
                                        break;
                                    }
                                }
                                // No parent yet, so a placeholder top entry with an empty name and
                                // topId = fup holds this child until the parent arrives.
                                if (!json) {
                                    CircleTopCategoryBean mdata = new CircleTopCategoryBean();

                                    if (mJson.has("fid")) {
                                        int subId = mJson.getInt("fid");
                                        subData.setSubCategoryId(subId);
                                    }
                                    if (mJson.has("name")) {
                                        String subCategoryName = mJson.getString("name");
                                        subData.setSubCategoryName(subCategoryName);
                                    }
                                    mdata.getList().add(subData);
                                    mdata.setTopId(top);
                                    dataArray.add(mdata);
                                }
                            }
                        } catch (JSONException e) {
                            FansLog.e(e.toString());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            FansLog.e("Exception " + e);
        }
        // Never null; it may be empty or partial after errors.
        return dataArray;
    }

    /**
     * Flat record pairing a category name with both a top id and a sub id; parser builds
     * CircleSubCategoryBean instead.
     */
    public static class CircleCategoryJasonBean {

        /** 一级目录名 **/
        private String categoryName;

        /** 一级目录id **/
        private int topId;

        /** 二级目录id **/
        private int subId;

        public int getTopId() {
            return topId;
        }

        public int getSubId() {
            return subId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setTopId(int topId) {
            this.topId = topId;
        }

        public void setSubId(int subId) {
            this.subId = subId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    /**
     * One child category. Its name stays null when the JSON entry has no "name".
     */
    public static class CircleSubCategoryBean {
        /** 二级目录名 **/
        private String subCategoryName;

        /** 二级目录id **/
        private int subCategoryId;

        public int getSubCategoryId() {
            return subCategoryId;
        }

        public String getSubCategoryName() {
            return subCategoryName;
        }

        public void setSubCategoryId(int subId) {
            this.subCategoryId = subId;
        }

        public void setSubCategoryName(String subCategoryName) {
            this.subCategoryName = subCategoryName;
        }
    }
}
