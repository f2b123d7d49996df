/*
 * Models a saved post draft: target board, topic, subject, body text, pictures, mentioned friends,
 * the editing units these came from, and a save time. A draft is built either from ready-made
 * content or from a list of EditUnit objects, whose texts, pictures and mentions fillFromUnits
 * merges. toJson and fromJson convert one draft to and from a JSONObject, and toJsonArray and
 * listFromJson do the same for lists, so drafts can be stored as JSON text. Equality and hashing
 * use only the board id, the hand-photo flag and the timestamp.
 */
package com.huawei.fans.forum.module;

import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.input.friend.AtFriendInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖草稿箱数据类, 可序列化为JSON对象
 */
public class PostDraft implements PostContent, Serializable {

    private static final long serialVersionUID = 295499392715565225L;

    /**
     * true表示手机发帖
     */
    private boolean handPhoto;

    /**
     * 版块ID
     */
    private int fid;

    /**
     * 主题分类ID默认是1
     */
    private int topicId;

    /**
     * 帖子内容, (多个UnitData的内容的拼接)
     */
    private String content;

    /**
     * 帖子主题
     */
    private String subject;

    /**
     * 帖子图片(多个UnitData的图片的合集)
     */
    private List<PictureContentInfo> picList;

    /**
     * 帖子里@好友(多个UnitData的@好友的合集)
     */
    private List<AtFriendInfo> atFriendList;

    /**
     * Starts at 0 and changes only through setTime or refreshTime; it is part of equals and
     * hashCode.
     */
    private long timestamp = 0;

    /**
     * 多个UnitData
     */
    private List<EditUnit> unitDataList;

    /**
     * Stores the given lists without copying them, so later changes by the caller show in the
     * draft; unitDataList stays null.
     */
    public PostDraft(boolean isHandPhoto, int fid, int topicId, String content, String subject,
                     List<PictureContentInfo> picList, List<AtFriendInfo> atFriendList) {
        handPhoto = isHandPhoto;
        this.fid = fid;
        this.topicId = topicId;
        this.content = content;
        this.subject = subject;
        this.picList = picList;
        this.atFriendList = atFriendList;
    }

    /**
     * 多个UnitData数据构成发帖草稿箱数据，（多个单元的内容、图片、@好友拼接后保存）
     */
    public PostDraft(boolean isHandPhoto, int fid, int topicId, String subject, List<EditUnit> dataList) {
        handPhoto = isHandPhoto;
        this.fid = fid;
        this.topicId = topicId;
        this.subject = subject;
        unitDataList = dataList;

        // The merged content and lists are computed once here; replacing the units later through
        // setUnitDataList does not rebuild them.
        fillFromUnits(dataList);
    }

    /**
     * 将多个单元的内容、图片、@联系人拼接到草稿中
     */
    private void fillFromUnits(List<EditUnit> dataList) {
        StringBuilder contentSb = new StringBuilder();
        List<PictureContentInfo> picList = new ArrayList<PictureContentInfo>();
        List<AtFriendInfo> atFriendList = new ArrayList<AtFriendInfo>();
        // Units are joined in list order, each adding its content text followed by its suffix
        // text. For example, units ("Hello", "\n") and ("World", "") give "Hello\nWorld". Pictures
        // and mentions are concatenated in the same order, and duplicates are kept.
        for (EditUnit editUnitData : dataList) {
            contentSb.append(editUnitData.getContentText()).append(editUnitData.getSuffixText());
            picList.addAll(editUnitData.getPicList());
            atFriendList.addAll(editUnitData.getAtFriendList());
        }
        content = contentSb.toString();
        this.picList = picList;
        this.atFriendList = atFriendList;
    }

    public List<EditUnit> getUnitDataList() {
        return unitDataList;
    }

    public void setUnitDataList(List<EditUnit> mEditUnitDataList) {
        this.unitDataList = mEditUnitDataList;
    }

    public boolean isHandPhoto() {
        return handPhoto;
    }

    public void setHandPhoto(boolean isHandPhoto) {
        this.handPhoto = isHandPhoto;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    @Override
    public int getMaxPicCount() {
        return topicId;
    }

    public void setTopicId(int mTopicId) {
        this.topicId = mTopicId;
    }

    @Override
    public String getContentText() {
        return content;
    }

    public void setContent(String mContentText) {
        this.content = mContentText;
    }

    @Override
    public String getSuffixText() {
        return subject;
    }

    public void setSubject(String mSubjectText) {
        this.subject = mSubjectText;
    }

    @Override
    public List<PictureContentInfo> getPictures() {
        return picList;
    }

    public void setPicList(List<PictureContentInfo> mPicList) {
        this.picList = mPicList;
    }

    public long getTime() {
        return timestamp;
    }

    public void setTime(long mTime) {
        this.timestamp = mTime;
    }

    public List<AtFriendInfo> getAtFriendList() {
        return atFriendList;
    }

    public void setAtFriendList(List<AtFriendInfo> atFriendList) {
        this.atFriendList = atFriendList;
    }

    /**
     * Sets the timestamp to the current wall-clock milliseconds. Because the timestamp is part of
     * equals and hashCode, calling this changes the draft's identity, so refresh it before placing
     * the draft in a hash-based collection.
     */
    public void refreshTime() {
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof PostDraft) {
            PostDraft p = ((PostDraft) o);
            // Two drafts match when board, hand-photo flag and timestamp agree. Subject, content
            // and attachments are ignored, so drafts for the same board saved in the same
            // millisecond count as one.
            equals = (fid == p.fid) && (handPhoto == p.handPhoto) && (timestamp == p.timestamp);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, and the cast keeps the low 32 bits of the
        // timestamp. For example, fid 5, handPhoto true and timestamp 1000 give 5*13 + 1 + 1000 =
        // 1066.
        return fid * 13 + (handPhoto ? 1 : 0) + (int) timestamp;
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isHandPhoto", handPhoto);
            jsonObj.put("mFid", fid);
            jsonObj.put("mTopicId", topicId);
            jsonObj.put("mContentText", content);
            jsonObj.put("mSubjectText", subject);
            jsonObj.put("mTime", timestamp);

            // pic list
            if (picList != null && !picList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (PictureContentInfo info : picList) {
                    if (info == null) {
                        continue;
                    }
                    array.put(info.toJson());
                }
                jsonObj.put("mPicList", array);
            }
            // at friend list
            if (atFriendList != null && !atFriendList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AtFriendInfo info : atFriendList) {
                    if (info == null) {
                        continue;
                    }
                    array.put(info.toJson());
                }
                jsonObj.put("mAtFriendList", array);
            }
            if (unitDataList != null && !unitDataList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (EditUnit data : unitDataList) {
                    if (data == null) {
                        continue;
                    }
                    array.put(data.toJson());
                }
                jsonObj.put("unitDataList", array);
            }

        } catch (JSONException e) {

        }
        // If a put throws JSONException, the object filled up to that point is still returned.
        return jsonObj;
    }

    public static PostDraft fromJson(JSONObject jsonObj) {

        boolean isHandPhoto = jsonObj.optBoolean("isHandPhoto");
        int fid = jsonObj.optInt("mFid");
        // A draft saved without "mTopicId" gets topic 1. A missing fid, content or subject becomes
        // 0 or an empty string, and a missing time becomes 0.
        int topicId = jsonObj.optInt("mTopicId", 1);
        String content = jsonObj.optString("mContentText");
        String subject = jsonObj.optString("mSubjectText");

        List<PictureContentInfo> picList = null;
        List<AtFriendInfo> atFriendList = null;
        List<EditUnit> editUnitDataList = null;

        long time = jsonObj.optLong("mTime");

        JSONArray picArray = jsonObj.optJSONArray("mPicList");
        if (picArray != null && picArray.length() > 0) {
            int size = picArray.length();
            picList = new ArrayList<PictureContentInfo>(size);
            for (int i = 0; i < size; i++) {
                JSONObject picJsonObj = picArray.optJSONObject(i);
                // Array items that are not JSON objects are skipped, so the list can be shorter
                // than the array.
                if (picJsonObj == null) {
                    continue;
                }
                PictureContentInfo picInfo = PictureContentInfo.fromJson(picJsonObj);
                picList.add(picInfo);
            }
        }

        JSONArray atFriendArray = jsonObj.optJSONArray("mAtFriendList");
        if (atFriendArray != null && atFriendArray.length() > 0) {
            int size = atFriendArray.length();
            atFriendList = new ArrayList<AtFriendInfo>(size);
            for (int i = 0; i < size; i++) {
                JSONObject atFriendJsonObj = atFriendArray.optJSONObject(i);
                if (atFriendJsonObj == null) {
                    continue;
                }
                AtFriendInfo atFriendInfo = AtFriendInfo.fromJson(atFriendJsonObj);
                atFriendList.add(atFriendInfo);
            }
        }

        JSONArray editUnitDataArray = jsonObj.optJSONArray("unitDataList");
        if (editUnitDataArray != null && editUnitDataArray.length() > 0) {
            int size = editUnitDataArray.length();
            editUnitDataList = new ArrayList<EditUnit>(size);
            for (int i = 0; i < size; i++) {
                JSONObject editUnitDataJsonObj = editUnitDataArray.optJSONObject(i);
                if (editUnitDataJsonObj == null) {
                    continue;
                }
                EditUnit data = EditUnit.parse(editUnitDataJsonObj);
                editUnitDataList.add(data);
            }
        }


        // Uses the content constructor, so content, pictures and mentions are restored as saved
        // rather than rebuilt from the units, which are attached afterwards.
        PostDraft info = new PostDraft(isHandPhoto, fid, topicId, content, subject, picList, atFriendList);
        info.setUnitDataList(editUnitDataList);
        info.setTime(time);
        return info;
    }

    /**
     * A null list gives an empty array and null items are skipped, so this method never throws on
     * either.
     */
    public static JSONArray toJsonArray(List<PostDraft> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (PostDraft info : list) {
                if (info == null) {
                    continue;
                }
                array.put(info.toJson());
            }
        }
        return array;
    }

    /**
     * Returns null, not an empty list, for a null or empty array; items that are not objects are
     * skipped.
     */
    public static List<PostDraft> listFromJson(JSONArray array) {
        List<PostDraft> list = null;
        if (array != null && array.length() > 0) {
            int size = array.length();
            list = new ArrayList<PostDraft>(size);
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = array.optJSONObject(i);
                if (jsonObj == null) {
                    continue;
                }
                PostDraft info = fromJson(jsonObj);
                list.add(info);
            }
        }
        return list;
    }
}
