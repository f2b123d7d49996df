/*
 * Holds one editable block of a post (body text, trailing suffix text, pictures and mentioned
 * friends) and converts it to and from a JSONObject. toJson writes contentText and suffixText, and
 * adds the picList and atFriendList arrays only when those lists hold items. parse reads the same
 * keys back and hands each list entry to that item type's own fromJson. The constructor and
 * setters store the list references as passed, so the caller and the unit share the same lists.
 */
package com.huawei.fans.forum.module;

import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.picture.PictureContentInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑单元
 *
 */
public class EditUnit {
    /** 正文文本 */
    private String contentText;
    /** 后缀文本  */
    private String suffixText;
    /** 图片列表 */
    private List<PictureContentInfo> picList;
    /** at好友列表 */
    private List<AtFriendInfo> atFriendList;

    public EditUnit(String contentText,String suffixText, List<PictureContentInfo> imgList, List<AtFriendInfo> friendList) {
        super();
        this.contentText = contentText;
        this.suffixText = suffixText;
        this.picList = imgList;
        this.atFriendList = friendList;
    }

    public String getContentText() {
        return contentText;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
    }

    public void setContentText(String text) {
        this.contentText = text;
    }

    public List<PictureContentInfo> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureContentInfo> imgList) {
        this.picList = imgList;
    }

    public List<AtFriendInfo> getAtFriendList() {
        return atFriendList;
    }

    public void setAtFriendList(List<AtFriendInfo> friendList) {
        this.atFriendList = friendList;
    }

    /**
     * Builds a new JSONObject on each call. A null list and an empty list both leave their key
     * out, and null entries inside a list are skipped, so a unit with three pictures of which one
     * is null yields a picList of length two. A JSONException from put is printed, and the partly
     * filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("contentText", contentText);
            jsonObj.put("suffixText", suffixText);
            if (picList != null && !picList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (PictureContentInfo info : picList) {
                    if (info != null) {
                        array.put(info.toJson());
                    }
                }

                jsonObj.put("picList", array);
            }
            if (atFriendList != null && !atFriendList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AtFriendInfo info : atFriendList) {
                    if (info != null) {
                        array.put(info.toJson());
                    }
                }
                jsonObj.put("atFriendList", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    /**
     * Returns null for a null input. A missing, empty or non-array list key leaves that list null
     * rather than empty, so an empty list written by toJson comes back as null. Array entries that
     * are not JSON objects are dropped, and missing text keys become empty strings through
     * optString.
     */
    public static EditUnit parse(JSONObject jsonObj) {
        if (jsonObj != null) {
            List<PictureContentInfo> pictureList = null;
            JSONArray picArray = jsonObj.optJSONArray("picList");
            if (picArray != null && picArray.length() > 0) {
                pictureList = new ArrayList<>();
                for (int i = 0; i < picArray.length(); ++i) {
                    JSONObject picJsonObj = picArray.optJSONObject(i);
                    if (picJsonObj != null) {
                        PictureContentInfo picInfo = PictureContentInfo.fromJson(picJsonObj);
                        pictureList.add(picInfo);
                    }
                }
            }

            List<AtFriendInfo> atFriendList = null;
            JSONArray atFriendArray = jsonObj.optJSONArray("atFriendList");
            if (atFriendArray != null && atFriendArray.length() > 0) {
                int size = atFriendArray.length();
                // Presized to the array length; skipped non-object entries just leave the list
                // shorter than that size.
                atFriendList = new ArrayList<>(size);
                for (int i = 0; i < size; ++i) {
                    JSONObject atFriendJsonObj = atFriendArray.optJSONObject(i);
                    if (atFriendJsonObj != null) {
                        AtFriendInfo atFriendInfo = AtFriendInfo.fromJson(atFriendJsonObj);
                        atFriendList.add(atFriendInfo);
                    }
                }
            }
            EditUnit editUnit = new EditUnit(jsonObj.optString("contentText"), jsonObj.optString("suffixText"), pictureList, atFriendList);
            return editUnit;
        }

        return null;
    }

    @Override
    public String toString() {
        return "EditUnitData [contentText=" + contentText + ", picList=" + picList + ", atFriendList=" + atFriendList + "]";
    }
}
