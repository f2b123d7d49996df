/*
 * Holds one user from a "userlist" reply (name, uid, avatar URL and agree/reject flags) and offers
 * static helpers that read server JSON. parseUserList builds ApplyUser objects from that array.
 * The parseResult* methods read the "result" code and the "resultmsg" text, either from raw text
 * or from an already parsed JSONObject. Bad input gives an empty list, -1 or null instead of an
 * exception.
 */
package com.huawei.fans.fanscircle.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyUser {

    private String nickname;
    private String avatarUrl;
    /**
     * Both flags start as false rather than null, so the getters return a value before any set
     * call; parseUserList never sets them.
     */
    private Boolean isAgree = false;
    private Boolean isReject = false;
    private int uid;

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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avaterurl) {
        this.avatarUrl = avaterurl;
    }

    public Boolean getIsAgree() {
        return this.isAgree;
    }
    
    public Boolean getIsReject() {
        return this.isReject;
    }

    public void setIsAgree(Boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setIsReject(Boolean isReject) {
        this.isReject = isReject;
    }

    /**
     * Entries of "userlist" that are not JSON objects are skipped, and absent keys leave nickname
     * and avatar null and uid 0. For example {"userlist":[{"uid":5},7]} gives one user with uid 5.
     * Text that is not a JSON object gives an empty list.
     */
    public static List<ApplyUser> parseUserList(String data, Context mContext) {
        List<ApplyUser> dataArray = new ArrayList<ApplyUser>();
        try {
            JSONObject json = new JSONObject(data);
            JSONArray jsonArray = json.optJSONArray("userlist");
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ApplyUser mdata = new ApplyUser();
                    JSONObject mJson = jsonArray.optJSONObject(i);
                    if (mJson == null) {
                        continue;
                    }

                    if (mJson.has("username")) {
                        mdata.setNickname(mJson.optString("username"));
                    }
                    if (mJson.has("uid")) {
                        mdata.setUid(mJson.optInt("uid"));
                    }
                    if (mJson.has("avaterurl")) {
                        mdata.setAvatarUrl(mJson.optString("avaterurl"));
                    }
                    dataArray.add(mdata);
                }
            }
        } catch (JSONException e) {
        }

        return dataArray;
    }

    /**
     * Returns -1 when the text is not a JSON object, lacks "result", or holds a value getInt
     * cannot read as a number; a numeric string such as "3" is read as 3.
     */
    public static int parseResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("result")) {
                return json.getInt("result");
            }
        } catch (JSONException e) {
        }
        return -1;
    }
    /**
     * Same rule as parseResult but on an already parsed object; a null object also gives -1.
     */
    public static int parseResultFromJson(JSONObject data) {
        if(data!=null){
        JSONObject json=data;
        try {
            if (json.has("result")) {
                return json.getInt("result");
            }
        } catch (JSONException e) {
        }}
        return -1;
    }

    /**
     * Returns null when the text does not parse or has no "resultmsg" key.
     */
    public static String parseResultMsg(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("resultmsg")) {
                return json.getString("resultmsg");
            }
        } catch (JSONException e) {
        }
        return null;
    }
    /**
     * Unlike parseResultMsg, a missing "resultmsg" gives the empty string through optString, and
     * null comes back only for a null object.
     */
    public static String parseResultMsgFromJson(JSONObject data) {
        if(data!=null){
        JSONObject json=data;
            return json.optString("resultmsg");
        }
        return null;
       
    }
}
