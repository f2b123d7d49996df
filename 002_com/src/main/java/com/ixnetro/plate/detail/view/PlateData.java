/*
 * Parses and holds one plate-detail response: circle info, pinned threads, normal threads, thread
 * types and the result code. parse fills all of these only when the response's result is 0;
 * otherwise it records just the code and leaves the rest null or zero. Favorite state and thread
 * lists can be replaced later through setters. PlateInfo delegates its counts and favorite queries
 * here, and a missing list counts as zero items.
 */
package com.ixnetro.plate.detail.view;

import android.content.Context;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.b.CircleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlateData {
    public CircleInfo circleInfo;
    public List<TopicInfo> threadTypes;
    private int threadCount;
    private int resultCode;
    private int noticeCount;
    private boolean isFavorite;
    private int hotCount;
    private int moreCount;
    private int favId;
    private List<TopicInfo> normalThreads;
    private List<TopicInfo> topThreads;

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    public int getFavId() {
        return favId;
    }

    public void setFavId(int favid) {
        favId = favid;
    }

    public void setFavorite(boolean isfavorite) {
        isFavorite = isfavorite;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getHotCount() {
        return hotCount;
    }

    public int getMoreCount() {
        return moreCount;
    }

    public static PlateData parse(JSONObject jsonObj, int id, String _name, String iconUrl, Context mContext) {
        PlateData data = new PlateData();
        // A response without result reads as -1 and is handled as a failure.
        int result = jsonObj.optInt("result", -1);
        if (result == 0) {
            //parse circle info
            data.circleInfo = new CircleInfo(id, _name, iconUrl);
            data.circleInfo.setName(jsonObj.optString("name"));
            data.circleInfo.setRank(jsonObj.optInt("grouprank"));
            data.circleInfo.setMemberCount(jsonObj.optInt("membernum"));
            data.circleInfo.setTotalBlogNum(jsonObj.optInt("groupthreadnum"));
            data.circleInfo.setIconUrl(jsonObj.optString("icon"));
            data.circleInfo.setTodayBlogNum(jsonObj.optInt("todayposts"));
            // The circle counts as open only when groupisopen is exactly 1; any other value or a
            // missing key means closed.
            data.circleInfo.setOpen(jsonObj.optInt("groupisopen")==1);
            data.circleInfo.setMyStatus(jsonObj.optInt("inthisgroup"));
            data.circleInfo.setHomePageUrl(jsonObj.optString("groupurl"));
            // Each key of canmanage is copied with optInt, which yields 0 for non-numeric values.
            // When the object is missing, an empty map is still passed to setAuthority.
            JSONObject management = jsonObj.optJSONObject("canmanage");
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            if(management != null) {
                management.keys();
                Iterator<String> it = management.keys();
                String key;
                while (it.hasNext()) {
                    key = it.next();
                    map.put(key, management.optInt(key));
                }
            }
            data.circleInfo.setAuthority(map);
            //parse top info
            JSONArray topThreadsInfo = jsonObj.optJSONArray("stickthreadlist");
            if(topThreadsInfo != null) {
                int size = topThreadsInfo.length();
                List<TopicInfo> blogInfoList = new ArrayList<TopicInfo>();
                JSONObject blogJsonInfo;
                TopicInfo blogInfo;
                for(int i = 0; i < size; i++) {
                    blogJsonInfo = topThreadsInfo.optJSONObject(i);
                    if(blogJsonInfo != null) {
                        blogInfo = TopicInfo.fromJson(blogJsonInfo);
                        blogInfo.setDisplayOrder(1);
                        blogInfoList.add(blogInfo);
                    }
                }
                data.topThreads = blogInfoList;
            }
            //parse thread type
            JSONArray threadtypesinfo = jsonObj.optJSONArray("threadtypes");
            if(threadtypesinfo != null) {
                int size = threadtypesinfo.length();
                if(size == 0){
                    List<TopicInfo> threadtypesinfolist = new ArrayList<TopicInfo>();
                    TopicInfo blogInfo = new TopicInfo(0,mContext.getResources().getString(R.string.tag_empty));
                    threadtypesinfolist.add(blogInfo);
                    data.threadTypes = threadtypesinfolist;

                }else{
                    List<TopicInfo> threadtypesinfolist = new ArrayList<TopicInfo>();
                    TopicInfo blogInfo;
                    for(int i = 0; i < size; i++) {
                        blogInfo = TopicInfo.parseBrief(threadtypesinfo.optJSONObject(i));
                        threadtypesinfolist.add(blogInfo);
                    }
                    data.threadTypes = threadtypesinfolist;
                }

            }else{
                List<TopicInfo> threadtypesinfolist = new ArrayList<TopicInfo>();
                TopicInfo blogInfo = new TopicInfo(0,mContext.getResources().getString(R.string.tag_empty));
                threadtypesinfolist.add(blogInfo);
                data.threadTypes = threadtypesinfolist;
            }

            //parse normal threads
            JSONArray normalThreadsInfo = jsonObj.optJSONArray("groupthreadlist");
            if(normalThreadsInfo != null) {
                int size = normalThreadsInfo.length();
                List<TopicInfo> normalblogInfoList = new ArrayList<TopicInfo>();
                JSONObject blogJsonInfo;
                TopicInfo blogInfo;
                for(int i = 0; i < size; i++) {
                    blogJsonInfo = normalThreadsInfo.optJSONObject(i);
                    if(blogJsonInfo != null) {
                        blogInfo = TopicInfo.fromJson(blogJsonInfo);
                        blogInfo.setFromCircle(data.circleInfo.getName());
                        normalblogInfoList.add(blogInfo);
                    }
                }
                data.normalThreads = normalblogInfoList;
            }

            data.threadCount = jsonObj.optInt("threads");
        }
        // This is set in both branches, so a failed parse can be recognised only through
        // getResultCode.
        data.resultCode = result;
        return data;
    }

    public void setTopThreads(List<TopicInfo> infos) {
        topThreads = infos;
    }

    public void setNormalThreads(List<TopicInfo> infos) {
        normalThreads = infos;
    }

    public List<TopicInfo> getTopThreads() {
        return topThreads;
    }

    public List<TopicInfo> getNormalThreads() {
        return normalThreads;
    }

    /**
     * Adds pinned and normal threads, and a null list counts as zero: 2 pinned and 10 normal give
     * 12, and no lists give 0.
     */
    public int getTotalCount() {
        int count = 0;
        count += topThreads != null ? topThreads.size() : 0;
        count += normalThreads != null ? normalThreads.size() : 0;
        return count;
    }

    public int getNormalCount() {
        return normalThreads != null ? normalThreads.size() : 0;
    }

}
