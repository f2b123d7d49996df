/*
 * Turns server JSON replies into lists of BlogInfo, CircleInfo and TopicInfo objects. Each parser
 * first reads the integer "result" field and walks the list array only when it is 0; otherwise it
 * logs the code. Hot, recommended and search circle lists share parseCircleJsonData and differ
 * only in the array key, while "my" circles, the two topic feeds and topic search have their own
 * loops. Null input and non-zero results give null in some parsers and an empty list in others, so
 * callers must check which one they call. A missing required key throws JSONException to the
 * caller.
 */
package com.huawei.fans.fanscircle.util;

import com.huawei.fans.fanscircle.bean.BlogInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.bean.CircleInfo;
import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络帖子数据管理
 *
 */
public class NetDataHelper {
    /**
     * 解析主题数据Json数据
     * 
     * @param json JSONObject
     * @return ArrayList<BlogInfo>
     * @throws JSONException
     */
    public static ArrayList<BlogInfo> parseTopicJsonData(final JSONObject json) throws JSONException {
        FansLog.v("parseTopicJsonData");
        BlogInfo blogInfo;
        ArrayList<BlogInfo> blogInfoList = null;
        if (json != null) {
            JSONArray normalThreadsInfo;
            JSONObject blogJsonInfo;
            // getInt throws JSONException if "result" is absent or not a number, so a reply
            // without it aborts the parse.
            int result = json.getInt("result");
            // The list is created before the result test, so a non-zero result returns an empty
            // list, while a null json returns null.
            blogInfoList = new ArrayList<BlogInfo>();
            if (result == 0) {
                normalThreadsInfo = json.getJSONArray("gethotgrouplist");
                int len = normalThreadsInfo.length();
                for (int index = 0; index < len; index++) {
                    // optJSONObject gives null instead of throwing for an entry that is not an
                    // object, and that value goes straight to BlogInfo.parseBlogInfo.
                    blogJsonInfo = normalThreadsInfo.optJSONObject(index);
                    blogInfo = BlogInfo.parseBlogInfo(blogJsonInfo);
                    blogInfoList.add(blogInfo);
                }
                FansLog.v("parseTopicJsonData  " + len);
            } else {
                FansLog.e("parseTopicJsonData result  " + result);
            }
        }
        return blogInfoList;
    }

    /**
     * 解析漫动态主题数据Json数据
     * 
     * @param json JSONObject
     * @return ArrayList<BlogInfo>
     * @throws JSONException
     */
    public static ArrayList<BlogInfo> parseDynamicTopicJsonData(final JSONObject json) throws JSONException {
        FansLog.v("parseDynamicTopicJsonData");
        BlogInfo blogInfo;
        ArrayList<BlogInfo> dynamicBlogInfoList = null;
        if (json != null) {
            JSONArray normalThreadsInfo;
            JSONObject blogJsonInfo;
            int result = json.getInt("result");
            // Same flow as parseTopicJsonData, but the entries come from the "mygroupthreadlist"
            // array.
            dynamicBlogInfoList = new ArrayList<BlogInfo>();
            if (result == 0) {
                normalThreadsInfo = json.getJSONArray("mygroupthreadlist");
                int len = normalThreadsInfo.length();
                for (int index = 0; index < len; index++) {
                    blogJsonInfo = normalThreadsInfo.optJSONObject(index);
                    blogInfo = BlogInfo.parseBlogInfo(blogJsonInfo);
                    FansLog.v("parseDynamicTopicJsonData  icon Url " + blogInfo.getHostInfo().getHeadImageUrl());
                    dynamicBlogInfoList.add(blogInfo);
                }
                FansLog.v("parseDynamicTopicJsonData  " + len);
            } else {
                FansLog.e("parseDynamicTopicJsonData result  " + result);
            }
        }
        return dynamicBlogInfoList;
    }

    /**
     * 解析板块数据Json数据
     * 
     * @param json JSONObject
     * @param circleType hotgrouplist
     * @return ArrayList<CircleInfo>
     * @throws JSONException
     */
    public static ArrayList<CircleInfo> parseCircleJsonData(final JSONObject json, final String circleType) throws JSONException {
        FansLog.v("parseCircleJsonData");
        CircleInfo circleInfo;
        // The list is made up front, so a null json or a non-zero result both return an empty
        // list, never null.
        ArrayList<CircleInfo> circleInfoList = new ArrayList<CircleInfo>();
        if (json != null) {
            JSONObject jsonObject;
            int result = json.getInt("result");
            if (result == 0) {
                // circleType picks the array key; the wrappers below pass "hotgrouplist",
                // "recomdgrouplist" or "searchlist". A missing key throws JSONException.
                JSONArray cricleArray = json.getJSONArray(circleType);
                int len = cricleArray.length();
                FansLog.v("parseCircleJsonData cricleArray size :" + len);
                for (int i = 0; i < len; i++) {
                    // -1 means no status was sent; it is reset on every pass so one entry's status
                    // cannot carry over to the next.
                    int groupstatus = -1;
                    jsonObject = cricleArray.getJSONObject(i);
                    // fid, name, icon and membernum are required: getInt and getString throw on a
                    // missing or wrong-typed value, which ends the whole parse and discards
                    // entries already built.
                    int fid = jsonObject.getInt("fid");
                    String name = jsonObject.getString("name");
                    String iconUrl = jsonObject.getString("icon");
                    int persons = jsonObject.getInt("membernum");
                    // groupstatus is optional. If it is absent, the status stays -1. If it has a
                    // non-numeric value such as "x", the error is caught and logged here, the
                    // status stays -1, and the rest of the list is still parsed.
                    try {
                        if (jsonObject.has("groupstatus")) {
                            groupstatus = jsonObject.getInt("groupstatus");
                        }
                    } catch (JSONException e) {
                        FansLog.v("parseCircleJsonData JSONException :" + e);
                    }
                    circleInfo = new CircleInfo(fid, name, iconUrl);
                    circleInfo.setMembersCount(persons);
                    circleInfo.setGroupStatus(groupstatus);
                    circleInfoList.add(circleInfo);
                    FansLog.v("parseCircleJsonData circleInfo index :" + i + " Name " + circleInfo.getName()
                            + " avatar Url " + circleInfo.getIconUrl());
                }
            } else {
                FansLog.e("parseCircleJsonData result  " + result);
            }
        } else {
            FansLog.e("parseCircleJsonData json null  ");
        }
        return circleInfoList;
    }

    /**
     * 解析热门板块数据Json数据
     * 
     * @param json JSONObject
     * @return ArrayList<CircleInfo>
     * @throws JSONException
     */
    public static ArrayList<CircleInfo> parseHotCircleJsonData(final JSONObject json) throws JSONException {
        FansLog.v("parseHotCircleJsonData");
        return parseCircleJsonData(json, "hotgrouplist");
    }

    /**
     * 解析推荐数据Json数据
     * 
     * @param json JSONObject
     * @return ArrayList<CircleInfo>
     * @throws JSONException
     */
    public static ArrayList<CircleInfo> parseRecommendCircleJsonData(final JSONObject json) throws JSONException {
        FansLog.v("parseRecommendCircleJsonData");
        return parseCircleJsonData(json, "recomdgrouplist");
    }

    /**
     * 解析我的板块数据Json数据
     * 
     * @param json JSONObject
     * @return ArrayList<CircleInfo>
     * @throws JSONException
     */
    public static ArrayList<CircleInfo> parseMyCircleJsonData(final JSONObject json) throws JSONException {
        FansLog.v("parseMyCircleJsonData");
        ArrayList<CircleInfo> circleInfoList = null;
        CircleInfo circleInfo = null;
        if (json != null) {
            JSONObject jsonObject;
            int result = json.getInt("result");
            if (result == 0) {
                JSONArray cricleArray = json.getJSONArray("mygrouplist");
                int len = cricleArray.length();
                FansLog.v("parseMyCircleJsonData cricleArray size :" + len);
                // The list is created only after result is 0, so a null json or a non-zero result
                // returns null, unlike parseCircleJsonData.
                circleInfoList = new ArrayList<CircleInfo>();
                for (int i = 0; i < len; i++) {
                    jsonObject = cricleArray.getJSONObject(i);
                    int fid = jsonObject.getInt("fid");
                    String name = jsonObject.getString("name");
                    // Here groupstatus and todayposts are required and throw if missing. The reply
                    // has no icon field, so the icon URL is set to "".
                    int groupstatus = jsonObject.getInt("groupstatus");
                    int topics = jsonObject.getInt("todayposts");
                    circleInfo = new CircleInfo(fid, name, "");
                    circleInfo.setGroupStatus(groupstatus);
                    circleInfo.setTodayBlogNum(topics);
                    circleInfoList.add(circleInfo);
                    FansLog.v("parseMyCircleJsonData circleInfo index :" + i
                            + " Name " + circleInfo.getName()
                            + " avatar Url " + circleInfo.getIconUrl());
                }
            } else {
                // These log lines reuse parseCircleJsonData's name, so in logs they look like the
                // shared parser's errors.
                FansLog.e("parseCircleJsonData result  " + result);
            }
        } else {
            FansLog.e("parseCircleJsonData json null  ");
        }
        return circleInfoList;
    }

    /**
     * 解析搜索板块数据Json数据
     *
     * @param json JSONObject
     * @return ArrayList<CircleInfo>
     * @throws JSONException
     */
    public static ArrayList<CircleInfo> parseSearchCircleJsonData(final JSONObject json) throws JSONException {
        FansLog.v("parseSearchCircleJsonData");

        return parseCircleJsonData(json, "searchlist");
    }

    /**
     * 解析帖子（话题）数据Json数据
     *
     * @param json JSONObject
     * @return ArrayList<TopicInfo>
     * @throws JSONException
     */
    public static ArrayList<TopicInfo> parseSearchTopicJsonData(final JSONObject json) throws JSONException {
        FansLog.v("parseSearchTopicJsonData");
        TopicInfo blogInfo;
        // json must be non-null, because getInt is called on it directly. A non-zero result
        // returns an empty list.
        ArrayList<TopicInfo> blogInfoList = new ArrayList<TopicInfo>();
        JSONObject jsonObject;
        int result = json.getInt("result");
        if (result == 0) {
            JSONArray cricleArray = json.getJSONArray("searchlist");
            int len = cricleArray.length();
            FansLog.v("parseSearchTopicJsonData cricleArray size :" + len);
            for (int i = 0; i < len; i++) {
                jsonObject = cricleArray.getJSONObject(i);
                // Only tid and title are read, both required, and they are the only fields set on
                // each TopicInfo.
                int tid = jsonObject.getInt("tid");
                String name = jsonObject.getString("title");
                blogInfo = new TopicInfo();
                blogInfo.setTid(tid);
                blogInfo.setTitle(name);
                blogInfoList.add(blogInfo);

                FansLog.v("parseSearchTopicJsonData circleInfo index :" + i + " Name " + blogInfo.getTitle()
                        + " tid " + blogInfo.getTid());
            }
        } else {
            FansLog.e("parseSearchTopicJsonData result  " + result);
        }
        return blogInfoList;
    }

}
