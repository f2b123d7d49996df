package com.huawei.fans.fanscircle.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data model class stores information of the super category to which the circle categories belong.
 */
public class CategoryGroup {

    /**
     * Id of the super category.
     */
    private int id;

    /**
     * Name of the super category.
     */
    private String name;

    /**
     * Count of the second class categories in this super category.
     */
    private int subCount;

    /**
     * List of the second class categories in the super category.
     */
    private List<SubCategory> subCategories;

    /**
     * List of hot blogs in this super category.
     */
    private List<TopicInfo> topics;

    /**
     * Construct a new instance of CategoryGroup.
     *
     * @param id super category id.
     * @param name name of the super category.
     */
    public CategoryGroup(int id, String name) {
        // Leaves subCount at 0 and both lists null.
        this.id = id;
        this.name = name;
    }

    /**
     * Construct a new instance of CategoryGroup.
     *
     * @param id super category id.
     * @param name name of the super category.
     * @param count count of second category
     * @param list list of categories
     * @param topicList list of topics.
     */
    public CategoryGroup(int id, String name, int count, List<SubCategory> list,
                         List<TopicInfo> topicList) {
        this.id = id;
        this.name = name;
        this.subCount = count;
        this.subCategories = list;
        this.topics = topicList;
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

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SubCategory> subList) {
        this.subCategories = subList;
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicInfo> topicList) {
        this.topics = topicList;
    }

    /**
     * Missing keys give id 0 and an empty name. topics and subCategories stay null, not empty,
     * when their arrays are absent or empty.
     */
    public static CategoryGroup fromJson(JSONObject json) {
        int count = 0;
        List<SubCategory> list = null;
        List<TopicInfo> topicList = null;

        int id = json.optInt("fup");
        String name = json.optString("fupname");
        JSONArray topicsArray = json.optJSONArray("topthreads");

        if (topicsArray != null && topicsArray.length() > 0) {
            int topicCount = topicsArray.length();
            topicList = new ArrayList<TopicInfo>(topicCount);
            for (int j = 0; j < topicCount; j++) {
                JSONObject blogJson = topicsArray.optJSONObject(j);
                // Entries that are not JSON objects are skipped.
                if (blogJson != null) {
                    TopicInfo blog = TopicInfo.fromJson(blogJson);
                    if (blog != null) {
                        topicList.add(blog);
                    }
                }
            }
        }

        JSONArray array = json.optJSONArray("sublist");
        if (array != null && array.length() > 0) {
            // subCount is the raw array length. Non-object entries skipped below still count, so
            // subCount can exceed the size of the list.
            count = array.length();
            list = new ArrayList<SubCategory>(count);
            for (int i = 0; i < count; i++) {
                JSONObject subJson = array.optJSONObject(i);
                if (subJson != null) {
                    SubCategory subCategory = SubCategory.fromJson(subJson);
                    if (subCategory != null) {
                        list.add(subCategory);
                    }
                }
            }
        }

        CategoryGroup superCategory = new CategoryGroup(id, name, count, list, topicList);
        return superCategory;
    }

}
