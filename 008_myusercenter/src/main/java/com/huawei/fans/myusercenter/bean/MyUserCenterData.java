/*
 * Holds a user's profile summary: nickname, avatar and group, credit values with their display
 * names, unread message, reminder and new-friend counts, sign-in status and task counters. The
 * constructor sets every string except newestFriendAvatar to "" and every counter to 0. The static
 * parser then overwrites fields from a JSON response, key by key, through the setters. All reads
 * share one try block, so a read that throws stops parsing and the partly filled object is
 * returned; the parser never returns null.
 */
package com.huawei.fans.myusercenter.bean;

import com.huawei.fans.fanscommon.FansLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUserCenterData {
    /**
     * These are the values of signStatus; the constructor starts it at SIGN_STATUS_NOT_SIGN (0).
     */
    public static final int SIGN_STATUS_NOT_SIGN = 0;
    public static final int SIGN_STATUS_SIGNED = 1;

    private int taskNum;
    private int taskRewardNum;
    /**
     * Starts at 1. The parser changes it only when the response has a task object that contains
     * taskon.
     */
    private int taskOn = 1;
    private int result;
    private String nickName;
    private String portraitUrl;
    private String groupName;
    private int fansMonney;
    private int fansCredits;
    private int fansAuthority;
    private int fansPopularity;
    private String fansMonneyName;
    private String fansAuthorityName;
    private String fansPopularityName;
    private int messageNum;
    private int remindNum;
    private int signStatus;
    private String signDescription;

    private int newfriendsNum;
    private String newestFriendAvatar;

    /**
     * Stays -1 when no uid is parsed. The parser also falls back to -1 when uid is present but is
     * not an int.
     */
    private int uid = -1;

    /**
     * The field initializers for taskOn and uid run before this body, so those fields keep 1 and
     * -1. newestFriendAvatar is not assigned here and stays null until it is set.
     */
    public MyUserCenterData() {
        super();
        nickName = "";
        portraitUrl = "";
        groupName = "";
        fansMonney = 0;
        fansCredits = 0;
        fansAuthority = 0;
        fansPopularity = 0;
        fansMonneyName = "";
        fansAuthorityName = "";
        fansPopularityName = "";
        messageNum = 0;
        remindNum = 0;
        signStatus = 0;
        signDescription = "";

        taskNum = 0;
        taskRewardNum = 0;
    }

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

    public int getMessageNum() {
        return messageNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getRemindNum() {
        return remindNum;
    }

    public int getResult() {
        return result;
    }

    public String getSignDescription() {
        return signDescription;
    }

    public int getSignStatus() {
        return signStatus;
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

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSignDescription(String signDescription) {
        this.signDescription = signDescription;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getNewfriendsNum() {
        return newfriendsNum;
    }

    public void setNewfriendsNum(int newfriendsNum) {
        this.newfriendsNum = newfriendsNum;
    }

    public String getNewestfriendavatar() {
        return newestFriendAvatar;
    }

    public void setNewestfriendavatar(String newestFriendAvatar) {
        this.newestFriendAvatar = newestFriendAvatar;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getTaskRewardNum() {
        return taskRewardNum;
    }

    public void setTaskRewardNum(int taskRewardNum) {
        this.taskRewardNum = taskRewardNum;
    }

    /**
     * Returns a boxed Boolean that is true only when taskRewardNum is positive. A draw count of 2
     * gives true; 0 or a negative count gives false.
     */
    public Boolean isTaskReward() {
        if (taskRewardNum > 0) {
            return true;
        }
        return false;
    }

    public int getTaskOn() {
        return taskOn;
    }

    public void setTaskOn(int taskOn) {
        this.taskOn = taskOn;
    }

    /**
     * Reads with getInt and getString, which throw JSONException for a value that can't be read as
     * the requested type, so one bad value skips every key after it. The exception is uid, which
     * is read with optInt.
     */
    public static MyUserCenterData parser(String data) {
        MyUserCenterData moduleData = new MyUserCenterData();
        try {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // result is read first, so a response that fails later still returns its result code.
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
            // totalcredits fills fansCredits directly. The three other credit values come from the
            // credits array below.
            if (json.has("totalcredits")) {
                moduleData.setFansCredits(json.getInt("totalcredits"));
            }

            if (json.has("newpm")) {
                moduleData.setMessageNum(json.getInt("newpm"));
                FansLog.v("mymessage update num:" + moduleData.getMessageNum());
            }
            if (json.has("newprompt")) {
                moduleData.setRemindNum(json.getInt("newprompt"));
                FansLog.v("myremind update num:" + moduleData.getRemindNum());
            }
            if (json.has("newfriends")) {
                moduleData.setNewfriendsNum(json.getInt("newfriends"));
                FansLog.v("Newfriends update num:" + moduleData.getNewfriendsNum());
            }
            if (json.has("newfriendavatar")) {
                moduleData.setNewestfriendavatar(json.getString("newfriendavatar"));
                FansLog.v("Newfriends update num:" + moduleData.getNewfriendsNum());
            }
            if (json.has("signstatus")) {
                moduleData.setSignStatus(json.getInt("signstatus"));
            }
            if (json.has("uid")) {
                moduleData.setUid(json.optInt("uid", -1));
            }
            if (json.has("signdescription")) {
                moduleData.setSignDescription(json.getString("signdescription"));
            }

            // credits must be an array of at least three objects, each with name and value, read
            // by position: index 0 is popularity, 1 is authority and 2 is monney. Index 2 is read
            // first, so a two-element array throws before any credit field changes. Those fields
            // keep "" and 0, and the task block after this one is skipped.
            if (json.has("credits")) {
                JSONArray jsonArray = json.getJSONArray("credits");
                moduleData.setFansMonneyName(jsonArray.getJSONObject(2).getString("name"));
                moduleData.setFansMonney(jsonArray.getJSONObject(2).getInt("value"));
                moduleData.setFansAuthorityName(jsonArray.getJSONObject(1).getString("name"));
                moduleData.setFansAuthority(jsonArray.getJSONObject(1).getInt("value"));
                moduleData.setFansPopularityName(jsonArray.getJSONObject(0).getString("name"));
                moduleData.setFansPopularity(jsonArray.getJSONObject(0).getInt("value"));
            }
            // task is a nested object whose apply, draw and taskon keys feed taskNum,
            // taskRewardNum and taskOn. A missing key keeps that field's default (0, 0 and 1).
            if (json.has("task")) {
                JSONObject jsonOb = json.getJSONObject("task");
                if (jsonOb.has("apply")) {
                    moduleData.setTaskNum(jsonOb.getInt("apply"));
                }
                if (jsonOb.has("draw")) {
                    moduleData.setTaskRewardNum(jsonOb.getInt("draw"));
                }
                if(jsonOb.has("taskon")) {
                    moduleData.setTaskOn(jsonOb.getInt("taskon"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moduleData;
    }
}
