package com.huawei.fans.bean.forum;

import org.json.JSONObject;

/**
 * A photo event's state, read from the thread's answer: closed or not, how many joined and posted.
 */
public class HandPhotoActiveDetailInfo {
    public int expired;
    public int joinnum;
    public int num;
    public int typeid;

    public static HandPhotoActiveDetailInfo parser(int requestType, JSONObject json) {
        if (json == null) {
            return null;
        }
        HandPhotoActiveDetailInfo info = new HandPhotoActiveDetailInfo();
        info.expired = json.optInt("expired");
        info.joinnum = json.optInt("joinnum");
        info.num = json.optInt("num");
        info.typeid = json.optInt("typeid");
        return info;
    }

    public int getExpired() {
        return expired;
    }

    public int getJoinnum() {
        return joinnum;
    }

    public int getNum() {
        return num;
    }

    public int getTypeid() {
        return typeid;
    }
}
