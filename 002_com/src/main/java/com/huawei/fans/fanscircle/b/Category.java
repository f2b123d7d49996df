package com.huawei.fans.fanscircle.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model class for the category data.
 */
public class Category {

    /**
     *  Id of the category.
     */
    private int topId;

    /**
     *  Name of the category.
     */
    private String topCategoryName = "";

    /**
     *  List of sub categories.
     */
    private List<SubCategoryEntry> subCategories = new ArrayList<SubCategoryEntry>();

    /**
     *  Get top ID.
     */
    public int getTopId() {
        return topId;
    }

    /**
     * Get sub categories list.
     */
    public List<SubCategoryEntry> getSubCategories() {
        return subCategories;
    }

    /**
     * Set top ID.
     */
    public void setTopId(int topId) {
        this.topId = topId;
    }

    /**
     * Set sub categories list.
     */
    public void setSubCategories(List<SubCategoryEntry>  mList) {
        this.subCategories = mList;
    }

    /**
     *  Get top category Name.
     */
    public String getTopCategoryName() {
        return topCategoryName;
    }

    /**
     * Set top category Name.
     */
    public void setTopCategoryName(String topCategoryName) {
        this.topCategoryName = topCategoryName;
    }

    /**
     * This function helps to parse sub categories.
     *
     * @param dataInfo parsed data from JSON.
     * @return List&lt;Category&gt; list of parsed data from JSON.
     */
    public static List<Category> parseCategories(String dataInfo) {
        // Reads the namelist array. An entry with fup 0 is a top category. Any other fup,
        // including the -1 used when fup is missing, names the parent whose subcategory list the
        // entry joins. Input that is not valid JSON yields an empty list, and null is never
        // returned.
        List<Category> dataArray = new ArrayList<Category>();
        Boolean isInDataArray = false;
        try {
            JSONObject json = new JSONObject(dataInfo);
            JSONArray jsonArray = json.optJSONArray("namelist");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mJson = jsonArray.optJSONObject(i);
                    if (mJson != null) {
                        // Reset for each entry so that a match found for an earlier entry cannot
                        // suppress the placeholder for this one.
                        isInDataArray = false;
                        int tempId = mJson.optInt("fup", -1);
                        if (tempId == 0) {
                            Category mdata = null;
                            for (int j = 0; j < dataArray.size(); j++) {
                                if (dataArray.get(j).getTopId() == mJson.optInt("fid")
                                        && dataArray.get(j).getTopCategoryName().isEmpty()) {
                                    mdata = dataArray.get(j);
                                    break;
                                }
                            }
                            if (mdata == null) {
                                mdata = new Category();
                                mdata.setTopId(mJson.optInt("fid"));
                                dataArray.add(mdata);
                            }
                            mdata.setTopCategoryName(mJson.optString("name"));
                        } else {
                            SubCategoryEntry mSubdata = new SubCategoryEntry();
                            // Linear search over the top categories built so far; the first one
                            // with a matching id receives the entry.
                            for (int j = 0; j < dataArray.size(); j++) {
                                if (tempId == dataArray.get(j).getTopId()) {
                                    isInDataArray = true;
                                    mSubdata.setEntryId(mJson.optInt("fid"));
                                    mSubdata.setEntryName(mJson.optString("name"));
                                    dataArray.get(j).getSubCategories().add(mSubdata);
                                    break;
                                }
                            }
                            // Order matters here. A child seen before its parent creates a
                            // placeholder Category that has the parent's id and an empty name.
                            // Later children with the same fup join that placeholder.
                            if (!isInDataArray) {
                                Category mdata = new Category();
                                mSubdata.setEntryId(mJson.optInt("fid"));
                                mSubdata.setEntryName(mJson.optString("name"));
                                mdata.getSubCategories().add(mSubdata);
                                mdata.setTopId(tempId);
                                dataArray.add(mdata);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return dataArray;
    }

    /**
     * Customized data model to store sub categories.
     */
    public static class SubCategoryEntry {
        /**
         * Id of the category.
         */
        private int entryId;

        /**
         * Name of the category.
         */
        private String entryName;

        /**
         * Get category Id.
         */
        public int getEntryId() {
            return entryId;
        }

        /**
         * Get category Name.
         */
        public String getEntryName() {
            return entryName;
        }

        /**
         * set Category ID.
         */
        public void setEntryId(int entryId) {
            this.entryId = entryId;
        }

        /**
         * set Category Name.
         */
        public void setEntryName(String entryName) {
            this.entryName = entryName;
        }
    }

    /**
     * Customized data model to store top and sub categories.
     */
    public static class CategoryEntry {
        /**
         * Top Category Id.
         */
        private int topId;

        /**
         * Top Category Name.
         */
        private String categoryName;

        /**
         * sub Category Id.
         */
        private int subId;

        /**
         * get Top Category ID.
         */
        public int getTopId() {
            return topId;
        }

        /**
         * Get sub Category ID.
         */
        public int getSubId() {
            return subId;
        }

        /**
         * Get Category Name.
         */
        public String getCategoryName() {
            return categoryName;
        }

        /**
         * Set top category Id.
         */
        public void setTopId(int topId) {
            this.topId = topId;
        }

        /**
         * set category Id.
         */
        public void setSubId(int subId) {
            this.subId = subId;
        }

        /**
         * set Category Name.
         */
        public void setCategoryName(String name) {
            this.categoryName = name;
        }
    }

}
