/*
 * Adds a list of child plates to the sub-plate model. fromJson builds one from a server JSON
 * object: it parses the sub array through SubPlateInfo.parse and the threadclass array through
 * TopicTypeInfo.fromJson. It also picks icon URLs for the screen density and derives the view flag
 * from viewflag and status. equals adds a type check in front of the inherited comparison, and
 * hashCode uses the plate id.
 */
package com.huawei.fans.forum.module;

import com.huawei.fans.forum.utils.ForumUtils;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 具有子版块的版块信息
 */
public class ForumPlateInfo extends SubPlateInfo {

    /**
     * Type used when the JSON object has no type key.
     */
    public static final String FORUM_TYPE = "forum";

    /**
     * The child list is stored as given; the new post count, topic types and all other values go
     * to the SubPlateInfo constructor.
     */
    public ForumPlateInfo(int id, String type, String name, String iconUrl, String EMUI5IconUrl, int parentId, int order,
            List<SubPlateInfo> subPlateInfoList,int newPostNum, List<TopicTypeInfo> topicTypeInfoList,boolean viewFlag) {
        super(id, type, name, iconUrl, EMUI5IconUrl, parentId, order,newPostNum,topicTypeInfoList,viewFlag);
        this.subPlates = subPlateInfoList;
    }

    /**
     * 获取子版块列表
     */
    public List<SubPlateInfo> getSubPlates() {
        return subPlates;
    }

    /**
     * 设置子版块列表
     * @param subPlateInfoList
     */
    public void setSubPlates(List<SubPlateInfo> subPlateInfoList) {
        this.subPlates = subPlateInfoList;
    }

    /**
     * Reads the newPostNum field inherited from the superclass.
     */
    @Override
    public int getNewPostNum() {
        return newPostNum;
    }


    @Override
    public void setNewPostNum(int newPostNum) {
        this.newPostNum = newPostNum;
    }
    
    @Override
    public List<TopicTypeInfo> getTopicTypeInfoList() {
        return topicTypeInfoList;
    }


    @Override
    public void setTopicTypeInfoList(List<TopicTypeInfo> topicTypeInfoList) {
        this.topicTypeInfoList = topicTypeInfoList;
    }


    /**
     * An object that is not a ForumPlateInfo is never equal, even a SubPlateInfo with the same
     * values; otherwise the inherited comparison decides.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ForumPlateInfo)) {
            return false;
        }
        if (this == o) {
            return true;
        }

        return super.equals(o);
    }

    /**
     * Hashes by plate id alone, as BasePlateInfo does.
     */
    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * Parse forum plate info from json data and create a new @see ForumPlateInfo object.
     * 
     * @param context Context
     * @param forumJsonInfo Json data
     * @return @see ForumPlateInfo
     */
    public static ForumPlateInfo fromJson(Context context, JSONObject forumJsonInfo) {
       // A missing numeric key becomes 0, a missing type becomes forum, and a missing name becomes
       // the empty string.
       int id = forumJsonInfo.optInt("fid");
       String type = forumJsonInfo.optString("type",FORUM_TYPE);
       String name = forumJsonInfo.optString("name","");
       String iconUrl = null;
       String EMUI5IconUrl = null;
       int parentId =forumJsonInfo.optInt("fup");
       int order = forumJsonInfo.optInt("displayorder");
       int newPostNum =forumJsonInfo.optInt("newPostNum");
       List<TopicTypeInfo> topicTypeInfoList =new ArrayList<TopicTypeInfo>(); 

       // Only elements of sub that are JSON objects are parsed; a missing array yields an empty
       // child list, not null.
       List<SubPlateInfo> subPlateInfoList = new ArrayList<SubPlateInfo>();
       JSONArray subArray = forumJsonInfo.optJSONArray("sub");
       if (subArray != null) {
           JSONObject jsonObject;
           SubPlateInfo subPlateInfo;
           int size = subArray.length();
           for (int i = 0; i < size; i++) {
               jsonObject = subArray.optJSONObject(i);
               if (jsonObject != null ) {
                   subPlateInfo = SubPlateInfo.parse(context, jsonObject);
                   subPlateInfoList.add(subPlateInfo);
               }
           }
       }
       
       // Topic types come from threadclass the same way, giving an empty list when the key is
       // absent.
       JSONArray threadClassArray = forumJsonInfo.optJSONArray("threadclass");
       if(threadClassArray!=null){
           JSONObject jsonObject;
           TopicTypeInfo topicTypeInfo;
           int size = threadClassArray.length();
           for (int i = 0; i < size; i++) {
               jsonObject = threadClassArray.optJSONObject(i);
               if (jsonObject != null ) {
                   topicTypeInfo = TopicTypeInfo.fromJson(jsonObject);
                   topicTypeInfoList.add(topicTypeInfo);
               }
           }
       }
       
       // Without an icon object both icon URLs stay null.
       JSONObject obj = forumJsonInfo.optJSONObject("icon");
       if (obj != null){
           // Density level 1 selects the hdpi keys, 2 the xhdpi keys and any other level the
           // xxhdpi keys. Each case reads the plain key for iconUrl and the same key prefixed with
           // 5 for the second URL.
           int level = ForumUtils.getDensityLevel(context);
           switch (level) {
           case 1:
               iconUrl = obj.optString("hdpi");
               EMUI5IconUrl = obj.optString("5hdpi");
               break;
           case 2:
               iconUrl = obj.optString("xhdpi");
               EMUI5IconUrl = obj.optString("5xhdpi");
               break;
           default:
               iconUrl = obj.optString("xxhdpi");
               EMUI5IconUrl = obj.optString("5xxhdpi");
               break;
           }
       }

       // viewflag defaults to true when absent, but the result is true only if status is also 1.
       // For example, viewflag absent with status 1 gives true, while viewflag true with status 0
       // or missing gives false.
       boolean viewFlag = forumJsonInfo.optBoolean("viewflag", true);
       int status = forumJsonInfo.optInt("status");
       if(viewFlag && status==1){
           viewFlag = true;
       }else{
           viewFlag = false;
       }
       
       ForumPlateInfo forumPlateInfo = new ForumPlateInfo(id,type,name,iconUrl,EMUI5IconUrl,parentId,order,subPlateInfoList,newPostNum,topicTypeInfoList,viewFlag);

        return forumPlateInfo;
    }
    
    /** 子版块列表 */
    protected List<SubPlateInfo> subPlates;
}
