/*
 * Turns a JSON response into a list of activity items and a total count. The root object comes
 * from the base class. getActivities walks the "activitylist" array, converts each entry's start
 * and end times through Common.UTC_TO_LocalTime, and joins them into one display string.
 * getTotalNum reads "totalnum". Only the two-argument constructor passes a Context on to that time
 * conversion.
 */
package com.huawei.fans.active.parser;

import android.content.Context;

import com.huawei.fans.active.model.ActivityItem;
import com.huawei.fans.active.utils.Common;
import com.huawei.fans.active.utils.FansJsonParser;
import com.huawei.fans.fanscommon.FansLog;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJsonParser extends FansJsonParser {

    /**
     * Root object fetched from the base class after its constructor runs; both getters read from
     * it.
     */
    private JSONObject json;
    private Context mContext;


    public ActivityJsonParser(JSONObject object) {
        super(object);
        json = getJsonObject();
        FansLog.v("ActivityActivityJsonParser" +json.toString());
    }

    public ActivityJsonParser(JSONObject object,Context mContext) {
        super(object);
        this.mContext = mContext;
        json = getJsonObject();
        FansLog.v("ActivityActivityJsonParser" +json.toString());
    }

    /**
     * The base constructor takes the raw string and may throw JSONException; mContext stays null
     * here.
     */
    public ActivityJsonParser(String json) throws JSONException {
        super(json);
        this.json = getJsonObject();
    }

    public Vector<ActivityItem> getActivities() throws JSONException {
        JSONObject tmp;
        String status;
        String imgurl;
        String activityurl;
        String title;
        String starttime;
        String endtime;
        String applynumber;
        String views;
        String largeImgUrl;
        String displayTime;

        Vector<ActivityItem> listActive = new Vector<ActivityItem>();
        JSONArray array = json.optJSONArray("activitylist");
        // A missing or empty array yields an empty vector rather than an exception.
        if (array == null || array.length() <= 0) {
            return listActive;
        }
        for (int i = 0; i < array.length(); i++) {

            tmp = array.optJSONObject(i);
            // A non-object entry ends the loop early, returning only earlier items; for [obj, 5,
            // obj] one item comes back.
            if (tmp == null) {
                return listActive;
            }
            status = tmp.optString("status");
            imgurl = tmp.optString("imageurl");
            activityurl = tmp.optString("activityurl");
            title = tmp.optString("title");
            starttime = tmp.optString("starttime");
            endtime = tmp.optString("endtime");
            applynumber = tmp.optString("applynumber");
            views = tmp.optString("views");
            largeImgUrl = tmp.optString("largeimg");
            // Missing keys give 0 here and an empty string from optString.
            int activityID = tmp.optInt("activityid");

            // mContext is null unless the two-argument constructor was used, and that null is
            // passed on to Common.UTC_TO_LocalTime.
            String startTime = Common.UTC_TO_LocalTime(starttime,mContext);
            String endTime  = Common.UTC_TO_LocalTime(endtime,mContext);
            // An end time of "0" means the activity has no end; show only the start
            if(endtime.compareTo("0") ==0) {
                displayTime = startTime;
            }else {
                // Converted times A and B become "A-B".
                displayTime = startTime + "-" +endTime;
            }
            listActive.add(new ActivityItem(imgurl, activityurl, title, displayTime, applynumber, largeImgUrl, status, views, activityID));
        }

        return listActive;
    }

    public int getTotalNum() {
        // Returns 0 when "totalnum" is absent or not numeric.
        int totalnum = json.optInt("totalnum");
        return totalnum;
    }
}
