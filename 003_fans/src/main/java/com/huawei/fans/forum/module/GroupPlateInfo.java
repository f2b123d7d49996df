/*
 * Builds a forum group, a plate that holds child plates, from one JSON object. fromJson reads the
 * group's own fields and parses each object in its "forum" array into a ForumPlateInfo. It picks
 * the icon URL pair that matches the device's density level. It derives visibility from both
 * "viewflag" and "status". Equality first requires both objects to be GroupPlateInfo and then
 * defers to the base class, while the hash uses only the id.
 */
package com.huawei.fans.forum.module;

import android.content.Context;

import com.huawei.fans.forum.utils.ForumUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupPlateInfo extends BasePlateInfo {

    public static final String GROUP_TYPE = "group";

    private List<ForumPlateInfo> forumPlates;

    public GroupPlateInfo(int id, String type, String name, String iconUrl, String emui5IconUrl, int parentId, int order, List<ForumPlateInfo> forumPlateInfoList, boolean viewFlag) {
        super(id, type, name, iconUrl, emui5IconUrl, parentId, order, viewFlag);
        this.forumPlates = forumPlateInfoList;
    }

    public List<ForumPlateInfo> getForumPlates() {
        return forumPlates;
    }

    public void setForumPlates(List<ForumPlateInfo> mForumPlateInfoList) {
        this.forumPlates = mForumPlateInfoList;
    }

    @Override
    public boolean equals(Object o) {
        // A BasePlateInfo of another subclass is never equal to a group, even when its base fields
        // match.
        if (o == null || !(o instanceof GroupPlateInfo)) {
            return false;
        } else if (this == o) {
            return true;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // The hash is the plate id alone, so any two groups with the same id fall into the same
        // hash bucket.
        return this.getId();
    }

    public static GroupPlateInfo fromJson(Context context, JSONObject groupJsonInfo) {
        int id = groupJsonInfo.optInt("fid");
        String type = groupJsonInfo.optString("type", GROUP_TYPE);
        String name = groupJsonInfo.optString("name", "");
        String iconUrl = null;
        String emui5IconUrl = null;
        int parentId = groupJsonInfo.optInt("fup");
        int order = groupJsonInfo.optInt("displayorder");
        List<ForumPlateInfo> forumPlateInfoList = new ArrayList<>();
        // If "forum" is missing, the child list stays empty rather than null, and entries that are
        // not objects are skipped.
        JSONArray forumArray = groupJsonInfo.optJSONArray("forum");
        if (forumArray != null) {
            int size = forumArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject forumInfo = forumArray.optJSONObject(i);
                if (forumInfo != null) {
                    ForumPlateInfo forumPlateInfo = ForumPlateInfo.fromJson(context, forumInfo);
                    forumPlateInfoList.add(forumPlateInfo);
                }
            }
        }
        // Without an "icon" object, both URLs stay null. Density level 1 reads "hdpi"/"5hdpi" and
        // 2 reads "xhdpi"/"5xhdpi". Any other level, such as 0 or 3, falls to "xxhdpi"/"5xxhdpi".
        JSONObject obj = groupJsonInfo.optJSONObject("icon");
        if (obj != null) {
            int density = ForumUtils.getDensityLevel(context);
            switch (density) {
                case 1:
                    iconUrl = obj.optString("hdpi");
                    emui5IconUrl = obj.optString("5hdpi");
                    break;
                case 2:
                    iconUrl = obj.optString("xhdpi");
                    emui5IconUrl = obj.optString("5xhdpi");
                    break;
                default:
                    iconUrl = obj.optString("xxhdpi");
                    emui5IconUrl = obj.optString("5xxhdpi");
                    break;
            }
        }
        // A group is visible only if "viewflag" is true (true when absent) and "status" is exactly
        // 1. For example, viewflag true with status absent gives optInt 0, so the group is hidden.
        boolean viewFlag = groupJsonInfo.optBoolean("viewflag", true);
        int status = groupJsonInfo.optInt("status");
        viewFlag = viewFlag && status == 1;
        GroupPlateInfo groupPlateInfo = new GroupPlateInfo(id, type, name, iconUrl, emui5IconUrl, parentId, order, forumPlateInfoList, viewFlag);
        return groupPlateInfo;
    }
}
