package com.huawei.fans.bean.forum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A photo event's state, read from the thread's answer: closed or not, how many joined and posted.
 */
public class HandPhotoActiveDetailInfo {
    public int expired;
    public int joinnum;
    public int num;
    public int typeid;
    public List<HandPhotoItemInfo> list;

    public static HandPhotoActiveDetailInfo parser(int requestType, JSONObject json) {
        if (json == null) {
            return null;
        }
        HandPhotoActiveDetailInfo info = new HandPhotoActiveDetailInfo();
        info.expired = json.optInt("expired");
        info.joinnum = json.optInt("joinnum");
        info.num = json.optInt("num");
        info.typeid = json.optInt("typeid");
        JSONArray items = json.optJSONArray("list");
        if (items != null) {
            info.list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                HandPhotoItemInfo item = HandPhotoItemInfo.parser(items.optJSONObject(i));
                if (item != null) {
                    info.list.add(item);
                }
            }
        }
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

    public List<HandPhotoItemInfo> getList() {
        return list;
    }

    public int getTypeid() {
        return typeid;
    }
}
