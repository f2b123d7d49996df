package com.huawei.fans.module.photograph.db.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CommonUtils;

public class SubPlateInfo extends BasePlateInfo {

    public static final String SUB_TYPE = "sub";

    public int mNewPostNum;

    public List<TopicTypeInfo> mTopicTypeInfoList;

    public SubPlateInfo(int id, String type, String name, String iconUrlLow, String iconUrlFull, int pid, int order,
                        int newPostNum, List<TopicTypeInfo> topicTypeInfoList, boolean pumpEnable) {
        super(id, type, name, iconUrlLow, iconUrlFull, pid, order, pumpEnable);
        mNewPostNum = newPostNum;
        mTopicTypeInfoList = topicTypeInfoList;
    }

    /**
     * 解析子版块数据
     *
     * @param context
     * @param jsonObject
     * @return
     */
    public static SubPlateInfo parseSubPlateInfo(Context context, JSONObject jsonObject) {
        int id = jsonObject.optInt("fid");
        String type = jsonObject.optString("type", SUB_TYPE);
        String name = jsonObject.optString("name", "");
        int pid = jsonObject.optInt("fup");
        int order = jsonObject.optInt("displayorder");
        int newPostNum = jsonObject.optInt("newPostNum");

        //解析话题类型数据
        List<TopicTypeInfo> topicTypeInfoList = new ArrayList<>();
        JSONArray topicTypeArray = jsonObject.optJSONArray("threadclass");
        if (topicTypeArray != null) {
            int topicTypeCount = topicTypeArray.length();
            for (int i = 0; i < topicTypeCount; i++) {
                JSONObject topicObject = topicTypeArray.optJSONObject(i);
                if (topicObject != null) {
                    topicTypeInfoList.add(TopicTypeInfo.parseTopicTypeInfo(topicObject));
                }
            }
        }

        //选择根据手机密度不同加载不同的展示图片
        String iconUrlLow = null;
        String iconUrlFull = null;
        JSONObject iconObject = jsonObject.optJSONObject("icon");
        if (iconObject != null) {
            int density = CommonUtils.getDensityLevel(context);
            switch (density) {
                case 1:
                    iconUrlLow = iconObject.optString("lhdpi");
                    iconUrlFull = iconObject.optString("5hdpi");
                    break;
                case 2:
                    iconUrlLow = iconObject.optString("lxhdpi");
                    iconUrlFull = iconObject.optString("5xhdpi");
                    break;
                default:
                    iconUrlLow = iconObject.optString("lxxhdpi");
                    iconUrlFull = iconObject.optString("5xxhdpi");
                    break;

            }
        }

        // 判断是否可用
        boolean pumpEnable = jsonObject.optBoolean("viewflag", true);
        int status = jsonObject.optInt("status");
        boolean enable = pumpEnable && (status == 1);

        SubPlateInfo subPlateInfo = new SubPlateInfo(id, type, name, iconUrlLow, iconUrlFull, pid, order, newPostNum,
            topicTypeInfoList, enable);
        return subPlateInfo;
    }

    public int getNewPostNum() {
        return mNewPostNum;
    }

    public void setNewPostNum(int newPostNum) {
        mNewPostNum = newPostNum;
    }

    public List<TopicTypeInfo> getTopicTypeInfoList() {
        return mTopicTypeInfoList;
    }

    public void setTopicTypeInfoList(List<TopicTypeInfo> topicTypeInfoList) {
        mTopicTypeInfoList = topicTypeInfoList;
    }

    @Override
    public int hashCode() {
        int id = getId();
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof SubPlateInfo) {
            if (this == obj) {
                return true;
            }

            return super.equals(obj);
        }
        return false;
    }
}
