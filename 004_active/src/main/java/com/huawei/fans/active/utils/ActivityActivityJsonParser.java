/*
 * Turns a server reply holding an activity list into ActivityItemEntity objects. The constructors
 * hand the input to FansJsonParser and keep its parsed object. getActivityList then walks the
 * "activitylist" array, converts each entry's start and end seconds into a local date string
 * through Common, and builds one entity per entry. getTotalNum reads the "totalnum" count.
 */
package com.huawei.fans.active.utils;

import android.content.Context;

import com.huawei.fans.active.bean.ActivityItemEntity;
import com.huawei.fans.fanscommon.FansLog;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对活动列表的json解析类
 */
public class ActivityActivityJsonParser extends FansJsonParser{
    /**
     * Same object the base class holds, cached here so the getters can read it directly.
     */
    private JSONObject jsonObject;
    /**
     * Only the context-taking constructor sets this; it is passed to Common.UTC_TO_LocalTime for
     * time-zone-aware formatting.
     */
    private Context mContext;

    public ActivityActivityJsonParser(String in) throws JSONException {
        super(in);
        jsonObject = getJsonObject();
    }


    public ActivityActivityJsonParser(JSONObject in) {
        super(in);
        jsonObject = getJsonObject();
        FansLog.v("ActivityActivityJsonParser" + jsonObject.toString());

    }

    /**
     * 针对参与活动
     * @param in
     * @param mContext
     */
    public ActivityActivityJsonParser(JSONObject in,Context mContext) {
        super(in);
        this.mContext = mContext;
        jsonObject = getJsonObject();
        FansLog.v("ActivityActivityJsonParser" + jsonObject.toString());

    }



    /**
     * Every read uses getString or getInt, so an entry missing any of the ten keys throws
     * JSONException and no list is returned.
     */
    public Vector<ActivityItemEntity> getActivityList() throws JSONException {
        JSONArray array = jsonObject.getJSONArray("activitylist");

        Vector<ActivityItemEntity> list_active = new Vector<ActivityItemEntity>();

        String img_url;
        String point_url;
        String title;

        String applyCount; //参与活动的人数

        int tid;    //活动的id


        for(int i = 0; i < array.length(); i++) {
            JSONObject tmp = array.optJSONObject(i);
            // Reading ends at the first element that is not a JSON object; elements after it are
            // not parsed.
            if( tmp== null) break;
            String status = tmp.getString("status");
            img_url = tmp.getString("imageurl");
            point_url = tmp.getString("activityurl");
            title = tmp.getString("title");
            String start_time = tmp.getString("starttime");
            String end_time = tmp.getString("endtime");
            applyCount = tmp.getString("applynumber");
            String views = tmp.getString("views");        //新增参加查看的
            String largeImg  = tmp.getString("largeimg"); //点开大图的

            tid = tmp.getInt("activityid");

            //把开始时间和结束时间改写下
            String start_localTime = Common.UTC_TO_LocalTime(start_time,mContext);
            String end_localTime = Common.UTC_TO_LocalTime(end_time,mContext);

            //本地时间展示
            String time;
            // An end time of exactly "0" means no end: start "1000" with end "0" shows only the
            // start date, while any other end value gives "start-end".
            if (end_time.compareTo("0") == 0){//没有结束时间的只展示开始时间
                time = start_localTime;
            }else{
                time = start_localTime+"-"+end_localTime;
            }



            list_active.add(new ActivityItemEntity(
                    img_url,point_url,
                    title,time, applyCount,largeImg,status,views,tid));

        }

        return list_active;

    }

    /**
     * 获取活动列表总数
     * @return
     */
    public int getTotalNum() throws JSONException {
        int totalnum = jsonObject.getInt("totalnum");
        return totalnum;
    }


}
