/*
 * Converts server responses into lists of topic and circle model objects. Every parser first reads
 * the integer "result" field and reads the array only when it equals 0. Array entries that are not
 * JSON objects are skipped, and each remaining entry becomes one list element in array order.
 * Topic lists are built either by TopicInfo.fromJson or from a bare tid and title, while circle
 * lists are built by copying fields into CircleInfo. The three circle wrappers share parseCircles
 * and differ only in the array key they pass.
 */
package com.huawei.fans.fanscircle.util;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleJsonParser {



    /**
     * Returns null only for a null response. Otherwise it returns a list that stays empty when
     * "result" is missing (optInt gives -1) or non-zero, or when the "gethotgrouplist" array is
     * absent or empty.
     */
    public static List<com.huawei.fans.fanscircle.b.TopicInfo> parseHotGroups(JSONObject responseJson ) throws JSONException {

        List<com.huawei.fans.fanscircle.b.TopicInfo> list = null;
        if (responseJson != null) {
            int result = responseJson.optInt("result", -1);
            list = new ArrayList<>();
            if (result == 0) {
                JSONArray normalThreadsInfo = responseJson.optJSONArray("gethotgrouplist");
                if (normalThreadsInfo != null && normalThreadsInfo.length() > 0) {
                    int length = normalThreadsInfo.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject blogJsonInfo = normalThreadsInfo.optJSONObject(index);
                        if (blogJsonInfo != null) {
                            com.huawei.fans.fanscircle.b.TopicInfo blogInfo = com.huawei.fans.fanscircle.b.TopicInfo.fromJson(blogJsonInfo);
                            list.add(blogInfo);
                        }
                    }
                }

            }
        }
        return list;
    }


    /**
     * Unlike parseHotGroups, this reads "result" with getInt, so a response without an integer
     * "result" throws JSONException instead of yielding an empty list. A null response still
     * returns null.
     */
    public static List<com.huawei.fans.fanscircle.b.TopicInfo> parseTopicList(JSONObject responseJson ) throws JSONException {

        List<com.huawei.fans.fanscircle.b.TopicInfo> list = null;
        if (responseJson != null) {
            int result = responseJson.getInt("result");
            list = new ArrayList<>();
            if (result == 0) {
                JSONArray normalThreadsInfo = responseJson.optJSONArray("list");
                if (normalThreadsInfo != null && normalThreadsInfo.length() > 0) {
                    int length = normalThreadsInfo.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject blogJsonInfo = normalThreadsInfo.optJSONObject(index);
                        if (blogJsonInfo != null) {
                            com.huawei.fans.fanscircle.b.TopicInfo blogInfo = com.huawei.fans.fanscircle.b.TopicInfo.fromJson(blogJsonInfo);
                            list.add(blogInfo);
                        }
                    }

                    FansLog.d("sam\tparseDynamicTopicJsonData  " + length);
                }
            } else {
                // Non-zero result codes are only logged, and the caller receives an empty list.
                FansLog.d("sam\tparseDynamicTopicJsonData result  " + result);
            }
        }

        return list;
    }




    /**
     * Shared by the hot, recommended and search circle parsers, and label names the array to read.
     * It never returns null: a null response, a non-zero or missing result, or a missing array all
     * give an empty list.
     */
    public static List<com.huawei.fans.fanscircle.b.CircleInfo> parseCircles(JSONObject responseJson, String label) {
        List<com.huawei.fans.fanscircle.b.CircleInfo> list = new ArrayList<>();
        if (responseJson != null) {
            int result = responseJson.optInt("result", -1);
            if (result == 0) {
                JSONArray normalThreadsInfo = responseJson.optJSONArray(label);
                if (normalThreadsInfo != null && normalThreadsInfo.length() > 0) {
                    int length = normalThreadsInfo.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject blogJsonInfo = normalThreadsInfo.optJSONObject(index);

                        if (blogJsonInfo != null) {
                            // Absent numeric fields fall back to 0, except groupstatus, which
                            // defaults to -1 so a missing value stays distinct from status 0.
                            // Missing strings become empty strings.
                            int fid = blogJsonInfo.optInt("fid");
                            String name = blogJsonInfo.optString("name", "");
                            String icon = blogJsonInfo.optString("icon", "");
                            int membernum = blogJsonInfo.optInt("membernum");
                            int groupstatus = blogJsonInfo.optInt("groupstatus", -1);
                            int status = blogJsonInfo.optInt("status", 0);
                            // Only fid, name and icon go through the constructor, and the member
                            // count and both statuses are set afterwards.
                            com.huawei.fans.fanscircle.b.CircleInfo circleInfo = new com.huawei.fans.fanscircle.b.CircleInfo(fid, name, icon);
                            circleInfo.setMemberCount(membernum);
                            circleInfo.setGroupStatus(groupstatus);
                            circleInfo.setMyStatus(status);
                            list.add(circleInfo);
                        }
                    }
                }
            }
        }
        return list;
    }



    /**
     * Hot circles come from "hotgrouplist", whereas parseHotGroups reads "gethotgrouplist" into
     * topics instead.
     */
    public static List<com.huawei.fans.fanscircle.b.CircleInfo> parseHotCircles(JSONObject responseJson) throws JSONException {
        return parseCircles(responseJson, "hotgrouplist");
    }


    public static List<com.huawei.fans.fanscircle.b.CircleInfo> parseRecommendCircles(JSONObject responseJson) throws JSONException {

      return parseCircles(responseJson, "recomdgrouplist");
    }


    /**
     * Unlike parseCircles, this returns null unless result is 0 and "mygrouplist" holds at least
     * one element, so callers must null-check. Each entry gets an empty icon but carries the
     * todayposts value, which defaults to 0.
     */
    public static List<com.huawei.fans.fanscircle.b.CircleInfo> parseMyCircles(JSONObject responseJson) {
        List<com.huawei.fans.fanscircle.b.CircleInfo> list = null;
        if (responseJson != null) {
            int result = responseJson.optInt("result", -1);
            if (result == 0) {
                JSONArray normalThreadsInfo = responseJson.optJSONArray("mygrouplist");
                if (normalThreadsInfo != null && normalThreadsInfo.length() > 0) {
                    list = new ArrayList<>();
                    int length = normalThreadsInfo.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject blogJsonInfo = normalThreadsInfo.optJSONObject(index);
    
                        if (blogJsonInfo != null) {
                            int fid = blogJsonInfo.optInt("fid");
                            String name = blogJsonInfo.optString("name", "");
                            int groupstatus = blogJsonInfo.optInt("groupstatus", -1);
                            int todayposts = blogJsonInfo.optInt("todayposts");
                            com.huawei.fans.fanscircle.b.CircleInfo circleInfo = new com.huawei.fans.fanscircle.b.CircleInfo(fid, name, "");
                            circleInfo.setGroupStatus(groupstatus);
                            circleInfo.setTodayBlogNum(todayposts);
                            list.add(circleInfo);
                        }
                    }
                }
            }

        }
        return list;
    }

    /**
     * Circles are read from the "searchlist" key, which is the same key parseSearchBlogs reads for
     * topics.
     */
    public static List<com.huawei.fans.fanscircle.b.CircleInfo> parseSearchCircles(JSONObject responseJson) throws JSONException {
       return parseCircles(responseJson, "searchlist");
    }


    /**
     * Requires a non-null responseJson, since it is read directly. It builds bare TopicInfo
     * objects holding only tid (0 when absent) and title (empty when absent) rather than using
     * TopicInfo.fromJson, and it returns an empty list when result is not 0.
     */
    public static List<com.huawei.fans.fanscircle.b.TopicInfo> parseSearchBlogs(JSONObject responseJson) {
        List<com.huawei.fans.fanscircle.b.TopicInfo> list = new ArrayList<>();
                int result = responseJson.optInt("result", -1);
                if (result == 0) {
                    JSONArray normalThreadsInfo = responseJson.optJSONArray("searchlist");
                    if (normalThreadsInfo != null && normalThreadsInfo.length() > 0) {
                        int length = normalThreadsInfo.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject blogJsonInfo = normalThreadsInfo.optJSONObject(index);

                            if (blogJsonInfo != null) {
                                int tid = blogJsonInfo.optInt("tid");
                                String title = blogJsonInfo.optString("title", "");
                                com.huawei.fans.fanscircle.b.TopicInfo blogInfo = new com.huawei.fans.fanscircle.b.TopicInfo();
                                blogInfo.setTid(tid);
                                blogInfo.setTitle(title);

                                list.add(blogInfo);
                            }
                        }
                    }
                }

        return list;
    }


}
