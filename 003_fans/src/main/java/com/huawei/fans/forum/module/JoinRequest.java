/*
 * Models a user asking to join, with nickname, avatar URL, uid and agree/reject flags. Static
 * helpers read a server reply: parseList turns its userlist array into JoinRequest objects, and
 * the parseResult and parseResultMsg overloads pull the result code and message from a reply given
 * either as text or as a JSONObject.
 */
package com.huawei.fans.forum.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求加入成员信息
 *
 */
public class JoinRequest{
    private String nickname;
    private String avatarUrl;
    private int uid;
    /**
     * These boxed flags start as false, but the setters accept null, so isAgree and isReject can
     * return null.
     */
    private  Boolean agree = false;
    private  Boolean reject = false;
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
    public Boolean isAgree() {
        return agree;
    }

    public Boolean isReject() {
        return reject;
    }
    public void setAgree(Boolean isAgree) {
        this.agree = isAgree;
    }

    public void setReject(Boolean isReject) {
        this.reject = isReject;
    }

    /**
     * 解析json请求返回的JoinRequest list数据
     */
    public static List<JoinRequest> parseList(String mData, Context mContext) {
        // Always returns a list, never null. If the text fails to parse as JSON, the catch leaves
        // the list empty, and if userlist is missing the loop is skipped.
        List<JoinRequest> dataArray = new ArrayList<JoinRequest>();
        JoinRequest mdata ;
        try {
            JSONObject json = new JSONObject(mData);
            JSONArray jsonArray = json.optJSONArray("userlist");
            if (jsonArray != null){
                for(int i=0;i<jsonArray.length();i++){
                    mdata = new JoinRequest();
                    JSONObject mJson = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped. Each key is copied only when
                    // present, so a missing username or avaterurl stays null and a missing uid
                    // stays 0.
                    if (mJson!=null){
                        if (mJson.has("username")){
                            mdata.setNickname(mJson.optString("username"));
                        }
                        if (mJson.has("uid")){
                            mdata.setUid(mJson.optInt("uid"));
                        }
                        if (mJson.has("avaterurl")){
                            mdata.setAvatarUrl(mJson.optString("avaterurl"));
                        }
                        dataArray.add(mdata);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return dataArray;
    }

    /**
     * Yields -1 when the text fails to parse, has no result key, or holds a result that cannot be
     * read as an int.
     */
    public static int parseResult(String resultInfo){
        try {
            JSONObject json = new JSONObject(resultInfo);
            if(json.has("result")){
                return json.getInt("result");
            }
        } catch (JSONException e) {
        }
        return -1;
    }
    public static int parseResult(JSONObject resultjson){
        try {
            if(resultjson!=null &&resultjson.has("result")){
                return resultjson.getInt("result");
            }
        } catch (JSONException e) {
        }
        return -1;
    }
    public static String parseResultMsg(String resultInfo){
        try {
            JSONObject json = new JSONObject(resultInfo);
            if(json!=null &&json.has("resultmsg")){
                return json.getString("resultmsg");
            }
        } catch (JSONException e) {
        }
        return null;
    }
    /**
     * The String overload gives null when resultmsg is absent; this one returns an empty string
     * from optString in that case and gives null only for a null object.
     */
    public static String parseResultMsg(JSONObject resultjson){

            if(resultjson!=null ){
                return resultjson.optString("resultmsg");
            }

        return null;
    }
}
