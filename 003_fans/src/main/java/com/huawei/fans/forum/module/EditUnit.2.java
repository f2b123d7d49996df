package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.fans.input.friend.FriendInfo;
import com.huawei.fans.input.picture.PictureInfo;

/**
 * 编辑器的基本数据单元
 * <p>
 * 基本数据单元包括编辑的文本内容、添加图片的列表和添加@好友的列表
 */
public class EditUnit {

    /**
     * 编辑内容文本
     */
    private String contentText;

    /**
     * 添加图片列表
     */
    private List<PictureInfo> picList;

    /**
     * @好友列表
     */
    private List<FriendInfo> atFriendList;

    /**
     * Stores the given lists by reference, and any of them may be null.
     */
    public EditUnit(String contentText, List<PictureInfo> picList, List<FriendInfo> atFriendList) {
        this.contentText = contentText;
        this.picList = picList;
        this.atFriendList = atFriendList;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public List<PictureInfo> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureInfo> picList) {
        this.picList = picList;
    }

    public List<FriendInfo> getAtFriendList() {
        return atFriendList;
    }

    public void setAtFriendList(List<FriendInfo> atFriendList) {
        this.atFriendList = atFriendList;
    }

    public JSONObject toJson() {
        // These keys have no "m" prefix, unlike PostDraft's, and must match the ones fromJson
        // reads. Null or empty lists are left out, and null entries are dropped.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("contentText", contentText);

            // pic list
            if (picList != null && !picList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (PictureInfo info : picList) {
                    if (info == null) {
                        continue;
                    }
                    array.put(info.toJson());
                }
                jsonObj.put("picList", array);
            }
            // at friend list
            if (atFriendList != null && !atFriendList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (FriendInfo info : atFriendList) {
                    if (info == null) {
                        continue;
                    }
                    array.put(info.toJson());
                }
                jsonObj.put("atFriendList", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static EditUnit fromJson(JSONObject jsonObj) {
        // Returns null for null input. Missing lists come back as null and a missing contentText
        // as an empty string. Array entries that are not objects are skipped.
        EditUnit editUnitData = null;
        if (jsonObj != null) {
            ArrayList<PictureInfo> pictureList = null;
            JSONArray pictureArray = jsonObj.optJSONArray("picList");
            if (pictureArray != null && pictureArray.length() > 0) {
                pictureList = new ArrayList<>();
                for (int i = 0; i < pictureArray.length(); i++) {
                    JSONObject pictureJsonObj = pictureArray.optJSONObject(i);
                    if (pictureJsonObj == null) {
                        continue;
                    }
                    PictureInfo pictureInfo = PictureInfo.fromJson(pictureJsonObj);
                    pictureList.add(pictureInfo);
                }
            }
            List<FriendInfo> atFriendList = null;
            JSONArray atFriendArray = jsonObj.optJSONArray("atFriendList");
            if (atFriendArray != null && atFriendArray.length() > 0) {
                int size = atFriendArray.length();
                atFriendList = new ArrayList<FriendInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject atFriendJsonObj = atFriendArray.optJSONObject(i);
                    if (atFriendJsonObj == null) {
                        continue;
                    }
                    FriendInfo atFriendInfo = FriendInfo.fromJson(atFriendJsonObj);
                    atFriendList.add(atFriendInfo);
                }
            }
            editUnitData = new EditUnit(jsonObj.optString("contentText"), pictureList, atFriendList);
        }
        return editUnitData;
    }

    @Override
    public String toString() {
        return "EditUnitData [contentText=" + contentText + ", picList=" + picList +
                ", atFriendList=" + atFriendList + "]";
    }

}
