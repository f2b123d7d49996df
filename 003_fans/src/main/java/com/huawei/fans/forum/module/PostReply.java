/*
 * Holds one reply: thread id, post id, position, reply text, attached pictures and mentioned
 * friends. toJson and fromJson convert a single reply to and from a JSONObject with "m"-prefixed
 * keys, and pass picture and friend entries to PictureContentInfo and AtFriendInfo. toJsonArray
 * and fromJsonArray apply the same conversion to a whole list. Equality and hashing rest only on
 * tid, pid and position, so two replies with different text at the same place compare equal.
 */
package com.huawei.fans.forum.module;

import com.huawei.fans.input.picture.PictureContentInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.fans.input.friend.AtFriendInfo;
public class PostReply {

    private int tid;
    private int pid;
    private int position;
    private String replyText;
    private List<PictureContentInfo> picList;

    private List<AtFriendInfo> atFriendList ;

    /**
     * Both lists are stored by reference, so later changes the caller makes to them show up in
     * this reply and in its JSON.
     */
    public PostReply(int tid, int pid, int position, String text, List<PictureContentInfo> picList, List<AtFriendInfo> atFriendList) {
        this.tid = tid;
        this.pid = pid;
        this.position = position;
        this.replyText = text;
        this.picList = picList;
        this.atFriendList = atFriendList;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int mTid) {
        this.tid = mTid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int mPid) {
        this.pid = mPid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int mPosition) {
        this.position = mPosition;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String mReplyText) {
        this.replyText = mReplyText;
    }

    public List<PictureContentInfo> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureContentInfo> mPicList) {
        this.picList = mPicList;
    }

    public List<AtFriendInfo> getAtFriendList() {
        return atFriendList;
    }

    public void setAtFriendList(List<AtFriendInfo> atFriendList) {
        this.atFriendList = atFriendList;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PostReply) {
            PostReply p = (PostReply) o;
            // Text, pictures and friends are ignored when comparing.
            return tid == p.tid && pid == p.pid && position == p.position;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Plain sum of the three fields that equals compares, so it stays consistent with equals;
        // distinct replies can collide, e.g. (1, 2, 0) and (2, 1, 0) both hash to 3.
        return tid + pid + position;
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mTid", tid);
            jsonObj.put("mPid", pid);
            jsonObj.put("mPosition", position);
            // JSONObject.put with a null value stores no key, so a null text comes back from
            // fromJson as an empty string.
            jsonObj.put("mReplyText", replyText);
            // Pictures are written whenever the list is non-null, even as an empty array, while
            // friends are written only when there is at least one.
            if (picList != null) {
                JSONArray array = new JSONArray();
                for (PictureContentInfo picInfo : picList) {
                    if (picInfo != null) {
                        array.put(picInfo.toJson());
                    }
                }
                jsonObj.put("mPicList", array);
            }
            if (atFriendList != null && !atFriendList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AtFriendInfo atFriendInfo : atFriendList) {
                    if (atFriendInfo != null) {
                        array.put(atFriendInfo.toJson());
                    }
                }
                jsonObj.put("mAtFriendList", array);
            }
        } catch (JSONException e) {
        }
        // If a put throws, the exception is swallowed and the fields written so far are returned.
        return jsonObj;
    }

    public static PostReply fromJson(JSONObject jsonObj) {
        int tid = jsonObj.optInt("mTid");
        int pid = jsonObj.optInt("mPid");
        int position = jsonObj.optInt("mPosition");
        // optString returns "" when the key is missing.
        String text = jsonObj.optString("mReplyText");
        List<PictureContentInfo> picList = null;
        List<AtFriendInfo> atFriendList = null;
        JSONArray array = jsonObj.optJSONArray("mPicList");
        // A missing or empty array leaves picList null, so a reply saved with an empty picture
        // list is read back with null.
        if (array != null && array.length() > 0) {
            int size = array.length();
            picList = new ArrayList<PictureContentInfo>(size);
            for (int i = 0; i < size; ++i) {
                JSONObject picJsonObj = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can hold fewer items
                // than the array.
                if (picJsonObj != null) {
                    PictureContentInfo picInfo = PictureContentInfo.fromJson(picJsonObj);
                    picList.add(picInfo);
                }
            }
        }
        JSONArray atFriendsArray = jsonObj.optJSONArray("mAtFriendList");
        // As with pictures, no friends in the JSON means a null list, not an empty one.
        if (atFriendsArray != null && atFriendsArray.length() > 0) {
            int size = atFriendsArray.length();
            atFriendList = new ArrayList<AtFriendInfo>(size);
            for (int i = 0; i < size; ++i) {
                JSONObject atFriendJsonObj = atFriendsArray.optJSONObject(i);
                if (atFriendJsonObj != null) {
                    AtFriendInfo atFriendInfo = AtFriendInfo.fromJson(atFriendJsonObj);
                    atFriendList.add(atFriendInfo);
                }
            }
        }
        PostReply info = new PostReply(tid, pid, position, text, picList, atFriendList);
        return info;
    }

    /**
     * A null list gives an empty array, and null elements are left out.
     */
    public static JSONArray toJsonArray(List<PostReply> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (PostReply info : list) {
                if (info != null) {
                    array.put(info.toJson());
                }
            }
        }
        return array;
    }

    public static List<PostReply> fromJsonArray(JSONArray array) {
        List<PostReply> list = null;
        // A null or empty array returns null rather than an empty list, so callers must check for
        // null.
        if (array != null && array.length() > 0) {
            int size = array.length();
            list = new ArrayList<PostReply>(size);
            for (int i = 0; i < size; ++i) {
                JSONObject jsonObj = array.optJSONObject(i);
                if (jsonObj != null) {
                    PostReply info = fromJson(jsonObj);
                    list.add(info);
                }
            }
        }
        return list;
    }
}
