/*
 * Holds one user in a review list (nickname, uid, avatar URL, and agree and reject flags), along
 * with static helpers that read server JSON responses. parser turns the response's "userlist"
 * array into beans. Each getResult and getResultMsg overload reads the response's "result" code or
 * "resultmsg" text, from either a raw string or an already parsed object. They return -1 or null
 * when the key is absent or parsing fails.
 */
package com.huawei.fans.fanscircle.bean;

import android.content.Context;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CheckManagerBean
 * @Description: 审核管理员的bean
 * 
 */

public class CheckManagerBean {
    private static final String TAG = "CheckManagerBean:";
    /** 用户昵称 */
    private String nickname;

    private int uid;

    private String avaterurl;

    /**
     * The agree and reject flags are boxed Booleans that start false; parser never sets them, so
     * only callers change them through the setters.
     */
    private Boolean isAgree = false;

    private Boolean isReject = false;

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvaterurl() {
        return avaterurl;
    }

    public void setAvaterurl(String avaterurl) {
        this.avaterurl = avaterurl;
    }

    public Boolean getIsAgree() {
        return isAgree;
    }

    public Boolean getIsReject() {
        return isReject;
    }

    public void setIsAgree(Boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setIsReject(Boolean isReject) {
        this.isReject = isReject;
    }

    /**
     * @Title: parser
     * @Description: 解析json
     */
    public static List<CheckManagerBean> parser(String data, Context mContext) {
        // The returned list is never null. A bad top-level string or a missing "userlist" gives an
        // empty list, and a failure on one element stops the loop while keeping the beans already
        // added.
        List<CheckManagerBean> dataArray = new ArrayList<CheckManagerBean>();
        try {
            JSONObject json = new JSONObject(data);
            // Logs the whole parsed response at verbose level before reading it.
            FansLog.v(json.toString());
            if (json.has("userlist")) {
                JSONArray jsonArray = json.getJSONArray("userlist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A bean is added for every element, even one with none of the three keys,
                    // leaving a null nickname, uid 0 and a null avatar.
                    CheckManagerBean mdata = new CheckManagerBean();
                    JSONObject mJson = jsonArray.getJSONObject(i);
                    if (mJson.has("username")) {
                        try {
                            mdata.setNickname(mJson.getString("username"));
                        } catch (JSONException e) {
                            FansLog.e(e.toString());
                        }
                    }
                    if (mJson.has("uid")) {
                        try {
                            // This block catches Exception rather than only JSONException, so any
                            // failure reading uid just leaves it at 0.
                            mdata.setUid(mJson.getInt("uid"));
                        } catch (Exception e) {
                            FansLog.e(e.toString());
                        }
                    }
                    if (mJson.has("avaterurl")) {
                        try {
                            mdata.setAvaterurl(mJson.getString("avaterurl"));
                        } catch (JSONException e) {
                            FansLog.e(e.toString());
                        }
                    }
                    dataArray.add(mdata);
                }
            }
        } catch (JSONException e) {
            FansLog.e("Exception " + e);
        }
        return dataArray;
    }

    /**
     * @Title: getResult
     * @Description: 获取操作结果
     */
    public static int getResult(String data) {
        // Any parse error, including a string that is not a JSON object, is caught and turned into
        // -1, the same value returned when "result" is absent.
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("result")) {
                FansLog.v(TAG + json.getInt("result"));
                return json.getInt("result");
            }
        } catch (Exception e) {
            FansLog.e("Exception " + e);
        }
        return -1;
    }

    /**
     * @Title: getResult
     * @Description: 获取操作结果
     */
    public static int getResult(JSONObject data) {
        // A null argument makes the has call throw, which the catch turns into -1, just like a
        // missing key.
        try {
            JSONObject json = data;
            if (json.has("result")) {
                FansLog.v(TAG + json.getInt("result"));
                return json.getInt("result");
            }
        } catch (Exception e) {
            FansLog.e("Exception " + e);
        }
        return -1;
    }

    /**
     * @Title: getResultMsg
     * @Description: 获取操作结果的信息
     */
    public static String getResultMsg(String data) {
        // Returns null both when "resultmsg" is missing and when the string fails to parse, so
        // callers cannot tell these two cases apart.
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("resultmsg")) {
                return json.getString("resultmsg");
            }
        } catch (Exception e) {
            FansLog.e("Exception " + e);
        }

        return null;
    }

    /**
     * @Title: getResultMsg
     * @Description: 获取操作结果的信息
     */
    public static String getResultMsg(JSONObject data) {
        // Like the string overload but skips parsing; a null object is caught and gives null.
        try {
            JSONObject json = data;
            if (json.has("resultmsg")) {
                return json.getString("resultmsg");
            }
        } catch (Exception e) {
            FansLog.e("Exception " + e);
        }

        return null;
    }

}
