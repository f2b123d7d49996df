/*
 * Models a second-level forum plate, adding a new-post count and a list of topic types to the base
 * plate fields. parse reads fid, fup, displayorder, name, type, newPostNum and the threadclass
 * array. It then picks icon URLs that match the density level from ForumUtils, and folds the
 * viewflag and status keys into one visibility flag passed to the base constructor.
 */
package com.huawei.fans.forum.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.huawei.fans.forum.utils.ForumUtils;

/**
 * 二级板块信息 要素：名称、图标URL、未读文章数、分类列表
 *
 */
public class SubPlateInfo extends BasePlateInfo {
    public static final String TYPE_SUB = "sub";

    protected int newPostNum;
    protected List<TopicTypeInfo> topicTypeInfoList;

    public SubPlateInfo(final int id, final String type, final String name, final String mIconUrlLdpi, final String
            mIconUrlEmui5, final int parentId,  final int order,final int newPostNum, final List<TopicTypeInfo>
                                topicTypeInfoList,final boolean viewFlag) {
        super(id, type, name, mIconUrlLdpi, mIconUrlEmui5, parentId, order, viewFlag);
        this.newPostNum = newPostNum;
        this.topicTypeInfoList = topicTypeInfoList;
    }

    public int getNewPostNum() {
        return this.newPostNum;
    }

    public void setNewPostNum(final int mNewPostNum) {
        this.newPostNum = mNewPostNum;
    }

    public List<TopicTypeInfo> getTopicTypeInfoList() {
        return this.topicTypeInfoList;
    }

    public void setTopicTypeInfoList(final List<TopicTypeInfo> mTopicTypeInfoList) {
        this.topicTypeInfoList = mTopicTypeInfoList;
    }

    /**
     * The type check runs first, so only SubPlateInfo objects reach the base comparison.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof SubPlateInfo)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return super.equals(o);
    }

    /**
     * Hashes on the id alone.
     */
    @Override
    public int hashCode() {
        return getId();
    }

    public static SubPlateInfo parse(final Context context, final JSONObject subJsonInfo) {
        final int id = subJsonInfo.optInt("fid");
        final String type = subJsonInfo.optString("type", SubPlateInfo.TYPE_SUB);
        final String name = subJsonInfo.optString("name", "");
        String iconUrlLdpi = null;
        String iconUrlEmui5 = null;
        final int parentId = subJsonInfo.optInt("fup");
        final int order = subJsonInfo.optInt("displayorder");
        final int newPostNum = subJsonInfo.optInt("newPostNum");
        // Created before the lookup and never replaced, so a missing threadclass gives an empty
        // list rather than null; entries that are not objects are skipped.
        final List<TopicTypeInfo> topicTypeInfoList = new ArrayList<>();
        final JSONArray jsonArray = subJsonInfo.optJSONArray("threadclass");
        if (jsonArray != null) {
            final int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                final JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                final TopicTypeInfo topicTypeInfo = TopicTypeInfo.fromJson(jsonObject);
                topicTypeInfoList.add(topicTypeInfo);
            }
        }
        // Without an icon object, both URLs stay null. Density level 1 reads the lhdpi and 5hdpi
        // keys, level 2 reads lxhdpi and 5xhdpi, and any other level falls through to lxxhdpi and
        // 5xxhdpi.
        final JSONObject obj = subJsonInfo.optJSONObject("icon");
        if(obj !=null){
            int densityLevel = ForumUtils.getDensityLevel(context);
            switch (densityLevel) {
                case 1:
                    iconUrlLdpi = obj.optString("lhdpi");
                    iconUrlEmui5 = obj.optString("5hdpi");
                    break;
                case 2:
                    iconUrlLdpi = obj.optString("lxhdpi");
                    iconUrlEmui5 = obj.optString("5xhdpi");
                    break;
                default:
                    iconUrlLdpi = obj.optString("lxxhdpi");
                    iconUrlEmui5 = obj.optString("5xxhdpi");
                    break;
            }
        }
        // viewflag defaults to true when absent, but the plate is visible only if status is also
        // 1. For example, viewflag absent with status 1 gives true, while viewflag true with
        // status missing reads status as 0 and gives false.
        boolean viewFlag = subJsonInfo.optBoolean("viewflag",true);
        final int status = subJsonInfo.optInt("status");
        if(viewFlag&&status==1){
            viewFlag = true;
        }else{
            viewFlag =false;
        }
        final SubPlateInfo subPlateInfo = new SubPlateInfo(id, type, name, iconUrlLdpi, iconUrlEmui5, parentId,
                order,newPostNum, topicTypeInfoList, viewFlag);
        return subPlateInfo;
    }

}
