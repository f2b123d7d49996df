/*
 * Holds the content of a post to publish: forum, thread, floor and topic ids, subject, body text,
 * pictures, mentioned friends, edit units and a timestamp. It exposes the body, subject and
 * pictures through PostContent. One constructor takes ready-made text and lists; the other takes
 * EditUnit objects and derives text, pictures and friends from them through mergeUnits. toJson
 * writes every field but leaves out empty lists. fromJson rebuilds through the first constructor
 * and then restores the units and time. Equality and hashing include the time, so refreshTime or
 * setTime changes an instance's identity.
 */
package com.huawei.fans.forum.module;

import com.huawei.fans.input.picture.PictureContentInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.fans.input.friend.AtFriendInfo;
/**
 * 发表贴子的内容
 */
public class PublishPost implements PostContent {

    private boolean isHandPhoto;//该贴子内容是否包含手绘内容
    private int fid;//版块Id
    private int tid;//贴子Id
    private int pid;//楼层Id
    private int topicId;//主题Id
    private String content;//正文内容
    private String subject;//贴子标题
    private List<PictureContentInfo> originalPicList;//图片列表
    private long time = 0;//贴子时间
    private List<AtFriendInfo> atFriendList;
    /**
     * Only the unit-based constructor or the setter fills this; the first constructor leaves it
     * null.
     */
    private List<EditUnit> editUnitDataList;

    /**
     * getPictures returns this list; the unit constructor collects it from the units, while
     * originalPicList is kept exactly as passed.
     */
    private List<PictureContentInfo> picList;//格式化的图片列表

    /**
     * Lists are stored by reference; editUnitDataList stays null and time stays 0 until set.
     */
    public PublishPost(boolean isHandPhoto, int fid, int tid, int pid, int topicId, String content, String subject, List<PictureContentInfo> originalPicList, List<PictureContentInfo> picList, List<AtFriendInfo> atFriendList) {
        this.isHandPhoto = isHandPhoto;
        this.fid = fid;
        this.tid = tid;
        this.pid = pid;
        this.topicId = topicId;
        this.subject = subject;
        this.originalPicList = originalPicList;
        this.content = content;
        this.picList = picList;
        this.atFriendList = atFriendList;
    }

    /**
     * Content, pictures and friends are not passed in but computed by mergeUnits; unitDataList
     * must not be null, since the for-each in mergeUnits would throw NullPointerException.
     */
    public PublishPost(boolean isHandPhoto, int fid, int tid, int pid, int topicId, String subject, List<PictureContentInfo> originalPicList, List<EditUnit> unitDataList) {

        this.isHandPhoto = isHandPhoto;
        this.fid = fid;
        this.tid = tid;
        this.pid = pid;
        this.topicId = topicId;
        this.subject = subject;
        this.originalPicList = originalPicList;
        this.editUnitDataList = unitDataList;

        mergeUnits(unitDataList);
    }

    // 合并各编辑单元的文本、图片和@好友
    private void mergeUnits(List<EditUnit> dataList) {

        StringBuilder contentSb = new StringBuilder();
        List<PictureContentInfo> picList = new ArrayList<PictureContentInfo>();
        List<AtFriendInfo> atFriendList = new ArrayList<AtFriendInfo>();

        // Units are merged in list order, each adding its text followed by its suffix, so units
        // ("Hello", "\n") and ("world", "") give "Hello\nworld"; each unit's picture and friend
        // lists must be non-null because addAll rejects null.
        for (EditUnit editUnitData : dataList) {

            contentSb.append(editUnitData.getContentText()).append(editUnitData.getSuffixText());
            picList.addAll(editUnitData.getPicList());
            atFriendList.addAll(editUnitData.getAtFriendList());
        }

        // The fields are replaced by newly built lists, so the units' own lists are not shared as
        // a whole, though their elements are.
        this.content = contentSb.toString();
        this.picList = picList;
        this.atFriendList = atFriendList;
    }

    public List<EditUnit> getEditUnitDataList() {
        return editUnitDataList;
    }

    public void setEditUnitDataList(List<EditUnit> mEditUnitDataList) {
        this.editUnitDataList = mEditUnitDataList;
    }

    public boolean isHandPhoto() {
        return isHandPhoto;
    }

    public void setHandPhoto(boolean handPhoto) {
        isHandPhoto = handPhoto;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int mFid) {
        this.fid = mFid;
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

    /**
     * Reports the topicId field through PostContent; fromJson sets it to 1 when the key is
     * missing.
     */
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

    /**
     * The subject serves as the suffix text for PostContent.
     */
    @Override
    public String getSuffixText() {
        return subject;
    }

    public void setSubject(String mSubjectText) {
        this.subject = mSubjectText;
    }

    public List<PictureContentInfo> getOriginalPicList() {
        return originalPicList;
    }

    public void setOriginalPicList(List<PictureContentInfo> mOriginalPicList) {
        this.originalPicList = mOriginalPicList;
    }

    @Override
    public List<PictureContentInfo> getPictures() {
        return picList;
    }

    public void setPicList(List<PictureContentInfo> mPicList) {
        this.picList = mPicList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long mTime) {
        this.time = mTime;
    }

    public List<AtFriendInfo> getAtFriendList() {
        return atFriendList;
    }

    public void setAtFriendList(List<AtFriendInfo> atFriendList) {
        this.atFriendList = atFriendList;
    }

    /**
     * Stores the current wall-clock milliseconds; because time takes part in equals and hashCode,
     * calling this on an instance held in a HashSet or used as a HashMap key makes it unfindable
     * there.
     */
    public void refreshTime() {
        time = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PublishPost) {
            PublishPost p = (PublishPost) o;
            // Content, subject, topicId and the lists do not count, so two posts for the same
            // target differ only by handPhoto and time.
            return fid == p.fid && tid == p.tid && pid == p.pid && isHandPhoto == p.isHandPhoto && time == p.time;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Weights are 13^3 = 2197, 169 and 13, so fid 2, tid 1, pid 0, time 0 and no hand photo
        // give 4394 + 169 = 4563; the cast keeps only the low 32 bits of time, and overflow simply
        // wraps.
        return fid * 13 * 13 * 13 + tid * 13 * 13 + pid * 13 + (int) time + (isHandPhoto ? 1 : 0);
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isHandPhoto", isHandPhoto);
            jsonObj.put("mFid", fid);
            jsonObj.put("mTid", tid);
            jsonObj.put("mPid", pid);
            jsonObj.put("mTopicId", topicId);
            jsonObj.put("mContentText", content);
            jsonObj.put("mSubjectText", subject);
            jsonObj.put("mTime", time);
            // Each list is written only when non-empty, and fromJson turns a missing key into
            // null, so an empty list comes back as null.
            if (picList != null && !picList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (PictureContentInfo picInfo : picList) {
                    if (picInfo != null) {
                        array.put(picInfo.toJson());
                    }
                }
                jsonObj.put("mPicList", array);
            }
            if (originalPicList != null && !originalPicList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (PictureContentInfo picInfo : originalPicList) {
                    if (picInfo != null) {
                        array.put(picInfo.toJson());
                    }
                }
                jsonObj.put("mOriginalPicList", array);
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
            // Units are saved through EditUnit.toJson so that fromJson can restore them with
            // EditUnit.parse.
            if (editUnitDataList != null && !editUnitDataList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (EditUnit data : editUnitDataList) {
                    if (data != null) {
                        array.put(data.toJson());
                    }
                }
                jsonObj.put("unitDataList", array);
            }
        } catch (JSONException e) {
            // On failure the stack trace is printed and the partly filled object is returned.
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static PublishPost fromJson(JSONObject jsonObj) {
        boolean isHandPhoto = jsonObj.optBoolean("isHandPhoto");
        int fid = jsonObj.optInt("mFid");
        int tid = jsonObj.optInt("mTid");
        int pid = jsonObj.optInt("mPid");
        // topicId defaults to 1 when absent; the other ints default to 0 and the strings to "".
        int topicId = jsonObj.optInt("mTopicId", 1);
        String content = jsonObj.optString("mContentText");
        String subject = jsonObj.optString("mSubjectText");
        List<PictureContentInfo> picList = null;
        List<PictureContentInfo> originalPicList = null;
        List<AtFriendInfo> atFriendList = null;
        List<EditUnit> editUnitDataList = null;
        // A missing time reads as 0.
        long time = jsonObj.optLong("mTime");
        JSONArray picArray = jsonObj.optJSONArray("mPicList");
        if (picArray != null && picArray.length() > 0) {
            int size = picArray.length();
            picList = new ArrayList<PictureContentInfo>(size);
            for (int i = 0; i < size; ++i) {
                JSONObject picJsonObj = picArray.optJSONObject(i);
                if (picJsonObj != null) {
                    PictureContentInfo picInfo = PictureContentInfo.fromJson(picJsonObj);
                    picList.add(picInfo);
                }
            }
        }
        JSONArray originalPicaAray = jsonObj.optJSONArray("mOriginalPicList");
        if (originalPicaAray != null && originalPicaAray.length() > 0) {
            int size = originalPicaAray.length();
            originalPicList = new ArrayList<PictureContentInfo>(size);
            for (int i = 0; i < size; ++i) {
                JSONObject picJsonObj = originalPicaAray.optJSONObject(i);
                if (picJsonObj != null) {
                    PictureContentInfo picInfo = PictureContentInfo.fromJson(picJsonObj);
                    originalPicList.add(picInfo);
                }
            }
        }
        JSONArray atFriendsArray = jsonObj.optJSONArray("mAtFriendList");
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
        JSONArray editUnitDataArray = jsonObj.optJSONArray("unitDataList");
        if (editUnitDataArray != null && editUnitDataArray.length() > 0) {
            int size = editUnitDataArray.length();
            editUnitDataList = new ArrayList<EditUnit>(size);
            for (int i = 0; i < size; ++i) {
                // Array entries that are not objects are skipped, so the restored unit list can be
                // shorter.
                JSONObject JsonObj = editUnitDataArray.optJSONObject(i);
                if (JsonObj != null) {
                    EditUnit data = EditUnit.parse(JsonObj);
                    editUnitDataList.add(data);
                }
            }
        }

        // The first constructor is used, so content and pictures come from the stored values
        // instead of a fresh mergeUnits pass; units and time are set afterwards, which keeps
        // equals true against the saved instance.
        PublishPost info = new PublishPost(isHandPhoto, fid, tid, pid, topicId, content, subject, originalPicList, picList, atFriendList);
        info.setEditUnitDataList(editUnitDataList);
        info.setTime(time);
        return info;
    }

    /**
     * A null list yields an empty array; null posts are omitted.
     */
    public static JSONArray toJsonArray(List<PublishPost> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (PublishPost info : list) {
                if (info != null) {
                    array.put(info.toJson());
                }
            }
        }
        return array;
    }

    public static List<PublishPost> fromJsonArray(JSONArray array) {
        List<PublishPost> list = null;
        // A null or empty array returns null instead of an empty list, and non-object entries are
        // skipped.
        if (array != null && array.length() > 0) {
            int size = array.length();
            list = new ArrayList<PublishPost>(size);
            for (int i = 0; i < size; ++i) {
                JSONObject jsonObj = array.optJSONObject(i);
                if (jsonObj != null) {
                    PublishPost info = fromJson(jsonObj);
                    list.add(info);
                }
            }
        }
        return list;
    }
}
