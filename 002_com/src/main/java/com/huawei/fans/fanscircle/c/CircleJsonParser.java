/*
 * Turns server JSON replies for the circle feature into lists of BlogInfo, CircleInfo and
 * TopicInfo. Every parser treats a "result" of 0 as success, then walks one named JSON array and
 * skips entries that are not objects. The hot, recommended and search circle parsers share
 * parseCircles and differ only in the array key, while thread entries are built by BlogInfo.parse.
 * The methods differ on bad input. parseHotThreads, parseDynamicThreads and parseMyCircles return
 * null for a null reply, and parseMyCircles also returns null when its array is missing or empty.
 * parseCircles returns an empty list in both cases, so callers must check per method.
 */
package com.huawei.fans.fanscircle.c;

import com.huawei.fans.fanscircle.bean.BlogInfo;
import com.huawei.fans.fanscircle.bean.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 ***  泛论坛朋友圈的json解析类
 ***/
public class CircleJsonParser {
    /***
     ***  四圈热帖的json解析
     ***  param json 服务器返回的json原始数据
     ***  return 热帖列表
     ***/
    public static List<BlogInfo> parseHotThreads(JSONObject json) throws JSONException {
        // Returns null only when json is null. A non-zero or missing result (optInt defaults to
        // -1) yields an empty list, and success yields one BlogInfo per object entry of
        // gethotgrouplist.
        FansLog.v("parseTopicJsonData");
        List<BlogInfo> list = null;

        if (json != null) {
            int result = json.optInt("result", -1);
            list = new ArrayList<BlogInfo>();

            if (result == 0) {
                JSONObject jsonObject = null;
                JSONArray normalThreadsInfo = json.optJSONArray("gethotgrouplist");// 按jsonArray解析

                if (normalThreadsInfo != null && normalThreadsInfo.length() > 0) {
                    int size = normalThreadsInfo.length();

                    for (int i = 0; i < size; i++) {
                        // optJSONObject gives null for entries that are not objects, and those are
                        // skipped. The list can therefore be shorter than size, which is the count
                        // the log line reports.
                        jsonObject = normalThreadsInfo.optJSONObject(i);

                        if (jsonObject != null) {
                            BlogInfo blogInfo = BlogInfo.parse(jsonObject);
                            list.add(blogInfo);
                        }
                    }

                    FansLog.v("parseTopicJsonData  " + size);
                }
            } else {
                FansLog.e("parseTopicJsonData result  " + result);
            }
        }

        return list;
    }

    /***
     ***  我的圈子动态帖子的json解析
     ***  param json 服务器返回的json原始数据
     ***  return 帖子列表
     ***/
    public static List<BlogInfo> parseDynamicThreads(JSONObject json) throws JSONException {
        // Returns null for a null json and an empty list for a non-zero result, like
        // parseHotThreads, but reads the mygroupthreadlist array.
        FansLog.v("parseDynamicTopicJsonData");
        List<BlogInfo> list = null;

        if (json != null) {
            // getInt throws JSONException when result is absent or not numeric. Here a reply
            // without result fails the call instead of giving an empty list.
            int result = json.getInt("result");
            list = new ArrayList<BlogInfo>();

            if (result == 0) {
                JSONObject jsonObject = null;
                JSONArray normalThreadsInfo = json.optJSONArray("mygroupthreadlist");

                if (normalThreadsInfo != null && normalThreadsInfo.length() > 0) {
                    int size = normalThreadsInfo.length();

                    for (int i = 0; i < size; i++) {
                        jsonObject = normalThreadsInfo.optJSONObject(i);

                        if (jsonObject != null) {
                            BlogInfo blogInfo = BlogInfo.parse(jsonObject);
                            FansLog.v("parseDynamicTopicJsonData  icon Url " + blogInfo.getHostInfo().getIconUrl());
                            list.add(blogInfo);
                        }
                    }
                    FansLog.v("parseDynamicTopicJsonData  " + size);
                }

            } else {
                FansLog.e("parseDynamicTopicJsonData result  " + result);
            }

        }

        return list;

    }

    /***
     ***  圈子列表的json解析
     ***  param json 服务器返回的json原始数据
     ***  param circleType 圈子类型
     ***  return 圈子列表
     ***/
    public static List<CircleInfo> parseCircles(JSONObject json, String circleType) {
        // Never returns null: a null reply, a non-zero result or a missing array all give an empty
        // list. circleType is the array key, for example "searchlist" from parseSearchCircles.
        FansLog.v("parseCircleJsonData");
        List<CircleInfo> circleList = new ArrayList<CircleInfo>();

        if (json != null) {
            int result = json.optInt("result", -1);

            if (result == 0) {
                JSONArray cricleArray = json.optJSONArray(circleType); // hotgrouplist、recomdgrouplist、searchlist

                if (cricleArray != null && cricleArray.length() > 0) {
                    JSONObject jsonObject = null;
                    int cricleArraySize = cricleArray.length();
                    FansLog.v("parseCircleJsonData cricleArray size :" + cricleArraySize);

                    for (int i = 0; i < cricleArraySize; i++) {
                        jsonObject = cricleArray.optJSONObject(i);

                        if (jsonObject != null) {
                            // Missing fields fall back to defaults: fid and membernum to 0, name
                            // and icon to "", groupstatus to -1.
                            int fid = jsonObject.optInt("fid");
                            String name = jsonObject.optString("name", "");
                            String iconUrl = jsonObject.optString("icon", "");
                            int count = jsonObject.optInt("membernum");
                            int groupStatus = jsonObject.optInt("groupstatus", -1);
                            CircleInfo circleInfo = new CircleInfo(fid, name, iconUrl);
                            circleInfo.setCount(count);
                            circleInfo.setGroupStatus(groupStatus);
                            circleList.add(circleInfo);
                        }
                    }
                }
            } else {
                FansLog.e("parseCircleJsonData result  " + result);
            }
        } else {
            FansLog.e("parseCircleJsonData json null  ");
        }

        return circleList;
    }

    /***
     ***  热门圈子的json解析
     ***  param json 服务器返回的json原始数据
     ***  return 热门圈子列表
     ***/
    public static List<CircleInfo> parseHotCircles(JSONObject json) throws JSONException {
        FansLog.v("parseHotCircleJsonData");
        // Delegates with the key "hotgrouplist", so it inherits the empty-list result of
        // parseCircles on failure.
        List<CircleInfo> circleList = parseCircles(json, "hotgrouplist");
        return circleList;
    }

    /***
     ***  泛论坛的圈子推荐的json解析
     ***  param json 服务器返回的json原始数据
     ***  return 推荐圈子列表
     ***/
    public static List<CircleInfo> parseRecommendCircles(JSONObject json) throws JSONException {
        FansLog.v("parseRecommendCircleJsonData");
        // Same path as parseHotCircles, with the key "recomdgrouplist".
        List<CircleInfo> circleList = parseCircles(json, "recomdgrouplist");
        return circleList;
    }

    /***
     ***  泛论坛的我的圈子
     ***  param json 服务器返回的json原始数据
     ***  return 我的圈子列表
     ***/
    public static List<CircleInfo> parseMyCircles(JSONObject json) {
        FansLog.v("parseMyCircleJsonData");
        // Unlike parseCircles, returns null unless result is 0 and mygrouplist holds at least one
        // entry, because the list is only created inside that branch.
        List<CircleInfo> circleList = null;

        if (json != null) {
            int result = json.optInt("result", -1);

            if (result == 0) {
                JSONArray cricleArray = json.optJSONArray("mygrouplist");

                if (cricleArray != null && cricleArray.length() > 0) {
                    JSONObject jsonObject = null;
                    int cricleArraySize = cricleArray.length();
                    FansLog.v("parseMyCircleJsonData cricleArray size :" + cricleArraySize);
                    circleList = new ArrayList<CircleInfo>();

                    for (int i = 0; i < cricleArraySize; i++) {
                        jsonObject = cricleArray.optJSONObject(i);

                        if (jsonObject != null) {
                            int fid = jsonObject.optInt("fid");
                            String name = jsonObject.optString("name", "");
                            int groupStatus = jsonObject.optInt("groupstatus", -1);
                            // These entries carry today's post count instead of a member count. No
                            // icon field is read, so the icon URL is set to "".
                            int todayBlogNum = jsonObject.optInt("todayposts");
                            CircleInfo circleInfo = new CircleInfo(fid, name, "");
                            circleInfo.setGroupStatus(groupStatus);
                            circleInfo.setTodayBlogNum(todayBlogNum);
                            circleList.add(circleInfo);
                        }
                    }
                }
            } else {
                FansLog.e("parseCircleJsonData result  " + result);
            }
        } else {
            FansLog.e("parseCircleJsonData json null  ");
        }

        return circleList;
    }

    /***
     ***  泛论坛搜索结果
     ***  param json 服务器返回的json原始数据
     ***  return 搜索结果列表
     ***/
    public static List<CircleInfo> parseSearchCircles(JSONObject json) throws JSONException {
        FansLog.v("parseSearchCircleJsonData");
        // Reads the same "searchlist" key as parseSearchTopics, but maps each entry to a
        // CircleInfo instead of a TopicInfo.
        List<CircleInfo> circleList = parseCircles(json, "searchlist");
        return circleList;
    }

    /***
     ***  泛论坛搜索话题结果
     ***  param json 服务器返回的json原始数据
     ***  return 搜索话题结果列表
     ***/
    public static List<TopicInfo> parseSearchTopics(JSONObject json) {
        // json must not be null, since optInt is called on it without a check. A non-zero result
        // or an empty array gives an empty list.
        FansLog.v("parseSearchTopicJsonData");
        List<TopicInfo> blogList = new ArrayList<TopicInfo>();
        int result = json.optInt("result", -1);

        if (result == 0) {
            JSONArray cricleArray = json.optJSONArray("searchlist");

            if (cricleArray != null && cricleArray.length() > 0) {
                JSONObject jsonObject = null;
                int cricleArraySize = cricleArray.length();
                FansLog.v("parseSearchTopicJsonData cricleArray size :" + cricleArraySize);

                for (int i = 0; i < cricleArraySize; i++) {
                    jsonObject = cricleArray.optJSONObject(i);

                    if (jsonObject != null) {
                        // Only tid (0 when absent) and title ("" when absent) are copied into each
                        // TopicInfo.
                        int tid = jsonObject.optInt("tid");
                        String name = jsonObject.optString("title", "");
                        TopicInfo blogInfo = new TopicInfo();
                        blogInfo.setTid(tid);
                        blogInfo.setTitle(name);
                        blogList.add(blogInfo);
                    }
                }
            }
        } else {
            FansLog.e("parseSearchTopicJsonData result  " + result);
        }
        return blogList;
    }

}
