/*
 * Holds one user's profile for a user center page and builds it from a JSON reply. The static
 * parser starts from an object whose fields carry defaults of 0 or the empty string, copies each
 * key that is present, and returns that object even when parsing stops early, so callers get
 * defaults for anything not reached. The static getResult reads only the status code, returning -1
 * when it is absent or unreadable; it overloads the instance getResult, which returns the parsed
 * field.
 */
package com.huawei.fans.myusercenter.bean;

import com.huawei.fans.fanscommon.FansLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心数据处理类 负责解析个人中心数据 data对应类应该有result、nickname、avaterUrl、groupname、 fansCredits、
 * fansMonney、fansAuthority、fansAuthorityName、fansMonneyName、 fansPopularity、
 * fansPopularityName、fansAuthorityName
 */
public class HisUserCenterData {

    /**
     * Each default survives when the reply omits its key, or when parsing throws before that key
     * is read.
     */
    private int result = 0;
    private String nickName = "";
    private String portraitUrl = "";
    private String groupName = "";
    private int fansMonney = 0;
    private int fansCredits = 0;
    private int fansAuthority = 0;
    private int fansPopularity = 0;
    private String fansMonneyName = "";
    private String fansAuthorityName = "";
    private String fansPopularityName = "";
    private int uid = 0;
    private int isFriend;
    private int isLoginer = 0;

    public int getFansAuthority() {
        return fansAuthority;
    }

    public String getFansAuthorityName() {
        return fansAuthorityName;
    }

    public int getFansCredits() {
        return fansCredits;
    }

    public int getFansMonney() {
        return fansMonney;
    }

    public String getFansMonneyName() {
        return fansMonneyName;
    }

    public int getFansPopularity() {
        return fansPopularity;
    }

    public String getFansPopularityName() {
        return fansPopularityName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getResult() {
        return result;
    }

    public void setFansAuthority(int fansAuthority) {
        this.fansAuthority = fansAuthority;
    }

    public void setFansAuthorityName(String fansAuthorityName) {
        this.fansAuthorityName = fansAuthorityName;
    }

    public void setFansCredits(int fansCredits) {
        this.fansCredits = fansCredits;
    }

    public void setFansMonney(int fansMonney) {
        this.fansMonney = fansMonney;
    }

    public void setFansMonneyName(String fansMonneyName) {
        this.fansMonneyName = fansMonneyName;
    }

    public void setFansPopularity(int fansPopularity) {
        this.fansPopularity = fansPopularity;
    }

    public void setFansPopularityName(String fansPopularityName) {
        this.fansPopularityName = fansPopularityName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * 获取是否为当前用户
     */
    public int getIsLoginer() {
        return isLoginer;
    }

    /**
     * 设置是否为当前用户
     */
    public void setIsLoginer(int isLoginer) {
        this.isLoginer = isLoginer;
    }

    /**
     * 解析个人中心数据
     */
    public static HisUserCenterData parser(String data) {
        HisUserCenterData moduleData = new HisUserCenterData();

        try {
            // A malformed reply throws here, so the object comes back with every field at its
            // default.
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // getInt accepts a number or a numeric string; anything else throws, which skips every
            // later key.
            if (json.has("result")) {
                moduleData.setResult(json.getInt("result"));
            }
            if (json.has("nickname")) {
                moduleData.setNickName(json.getString("nickname"));
            }

            if (json.has("avaterurl")) {
                moduleData.setPortraitUrl(json.getString("avaterurl"));
            }

            if (json.has("groupname")) {
                moduleData.setGroupName(json.getString("groupname"));
            }

            if (json.has("totalcredits")) {
                moduleData.setFansCredits(json.getInt("totalcredits"));
            }
            
            if (json.has("isfriend")) {
                moduleData.setIsFriend(json.getInt("isfriend"));
            }

            if (json.has("isme")) {
                // optInt falls back to 0 for a non-numeric value instead of throwing, unlike the
                // getInt read of isfriend above.
                moduleData.setIsLoginer(json.optInt("isme", 0));
            }
            
            if (json.has("credits")) {
                // Entries are read by position: 0 is popularity, 1 authority, 2 money. For
                // [{name:A,value:5},{name:B,value:7},{name:C,value:9}] the result is popularity
                // A/5, authority B/7, money C/9. Fewer than three entries throw at index 2 before
                // any credit field is set; a missing value gives 0, while a missing name throws.
                JSONArray jsonArray = json.getJSONArray("credits");
                // 2 fansMonney number
                moduleData.setFansMonneyName(jsonArray.getJSONObject(2)
                        .getString("name"));
                moduleData.setFansMonney(jsonArray.getJSONObject(2).optInt(
                        "value", 0));
                // 1 fansAuthority number
                moduleData.setFansAuthorityName(jsonArray.getJSONObject(1)
                        .getString("name"));
                moduleData.setFansAuthority(jsonArray.getJSONObject(1).optInt(
                        "value", 0));
                // 0 fansPopularity
                moduleData.setFansPopularityName(jsonArray.getJSONObject(0)
                        .getString("name"));
                moduleData.setFansPopularity(jsonArray.getJSONObject(0).optInt(
                        "value", 0));
            }

        } catch (JSONException e) {
            // The failure is only printed; the partly filled object is still returned below.
            e.printStackTrace();
        }

        return moduleData;
    }

    /**
     * 获取返回结果
     * 
     * @return result
     */
    public static int getResult(String data) {

        try {
            JSONObject json = new JSONObject(data);
            if (json.has("result")) {
                // A present but non-numeric result throws and also ends in -1.
                return json.getInt("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
