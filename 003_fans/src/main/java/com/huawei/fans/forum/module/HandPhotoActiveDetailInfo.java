/*
 * Holds the detail of a thread in a hand-photo activity, read from a JSON object together with a
 * thread id that the caller supplies. fromJson copies scalar fields from fixed keys. It then
 * parses each entry of "list" into a PhotoThread and keeps the non-null results as posts. The
 * remaining members are plain getters and setters over those fields. Flags such as isFavorite,
 * expired and isHandPhoto are kept as the server's ints, not converted to booleans.
 */
package com.huawei.fans.forum.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HandPhotoActiveDetailInfo implements Parcelable {

    /**
     * Comes from the fromJson argument, not from the JSON object.
     */
    private int tid;
    private String avatar;
    private String username;
    private int uid;
    /**
     * Read from "isfavorite"; it is 0 when the key is absent, like every int that fromJson reads.
     */
    private int isFavorite;
    private int expired;
    private int typeId;
    private int joinNum;
    private int num;
    private String title;
    private int replies;
    private int isRecommend;
    /**
     * fromJson never reads this field, so a parsed instance holds 0 until setRecommendNum is
     * called.
     */
    private int recommendNum;
    private int isHandPhoto;
    private String message;
    private int groupId;
    private String groupTitle;
    /**
     * Read from "isVGroup", the only camel-case key that fromJson reads.
     */
    private int isVGroup;
    private int views;

    /**
     * fromJson always sets a list here, which may be empty. An instance built with the no-arg
     * constructor has null until setPosts is called.
     */
    private List<PhotoThread> posts;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isfavorite) {
        this.isFavorite = isfavorite;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeid) {
        this.typeId = typeid;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinnum) {
        this.joinNum = joinnum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isrecommend) {
        this.isRecommend = isrecommend;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(int recommendnum) {
        this.recommendNum = recommendnum;
    }

    public int getIsHandPhoto() {
        return isHandPhoto;
    }

    public void setIsHandPhoto(int ishandphoto) {
        this.isHandPhoto = ishandphoto;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupid) {
        this.groupId = groupid;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String grouptitle) {
        this.groupTitle = grouptitle;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public List<PhotoThread> getPosts() {
        return posts;
    }

    public void setPosts(List<PhotoThread> list) {
        this.posts = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Returns null for a null object, so callers must check the result. String fields use
     * optString without a fallback, which gives "" when a key is absent. For example, a missing
     * "title" yields "" rather than null.
     */
    public static final HandPhotoActiveDetailInfo fromJson(int tid, JSONObject jsonObject) {
        HandPhotoActiveDetailInfo handPhotoActiveDetailInfo = null;
        if (jsonObject != null) {
            handPhotoActiveDetailInfo = new HandPhotoActiveDetailInfo();
            handPhotoActiveDetailInfo.tid = tid;
            handPhotoActiveDetailInfo.isFavorite = jsonObject.optInt("isfavorite", 0);
            handPhotoActiveDetailInfo.expired = jsonObject.optInt("expired", 0);
            handPhotoActiveDetailInfo.typeId = jsonObject.optInt("typeid", 0);
            handPhotoActiveDetailInfo.joinNum = jsonObject.optInt("joinnum", 0);
            handPhotoActiveDetailInfo.num = jsonObject.optInt("num", 0);
            handPhotoActiveDetailInfo.title = jsonObject.optString("title");
            handPhotoActiveDetailInfo.replies = jsonObject.optInt("replies", 0);
            handPhotoActiveDetailInfo.isRecommend = jsonObject.optInt("isrecommend", 0);
            handPhotoActiveDetailInfo.isHandPhoto = jsonObject.optInt("ishandphoto", 0);
            handPhotoActiveDetailInfo.message = jsonObject.optString("message");
            handPhotoActiveDetailInfo.groupId = jsonObject.optInt("groupid", 0);
            handPhotoActiveDetailInfo.groupTitle = jsonObject.optString("grouptitle");
            handPhotoActiveDetailInfo.isVGroup = jsonObject.optInt("isVGroup", 0);
            handPhotoActiveDetailInfo.views = jsonObject.optInt("views", 0);
            handPhotoActiveDetailInfo.uid = jsonObject.optInt("uid", 0);
            handPhotoActiveDetailInfo.username = jsonObject.optString("username");
            handPhotoActiveDetailInfo.avatar = jsonObject.optString("avatar");
            List<PhotoThread> list = new ArrayList<>();
            JSONArray postList = jsonObject.optJSONArray("list");
            // Each entry goes to PhotoThread.parse even if optJSONObject returns null for a
            // non-object entry. Entries for which parse returns null are dropped, so posts can be
            // shorter than "list".
            if (postList != null && postList.length() > 0) {
                for (int i = 0; i < postList.length(); i++) {
                    PhotoThread item = PhotoThread.parse(postList.optJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
            // The list is set even when it is empty.
            handPhotoActiveDetailInfo.setPosts(list);
        }
        return handPhotoActiveDetailInfo;
    }
}
