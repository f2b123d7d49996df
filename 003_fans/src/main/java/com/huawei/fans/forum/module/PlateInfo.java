package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plate or a plate group of the all-plates page (getforumall): groups hold their plates as
 * children. The favourite and circle groups come from the "favoritelist" and "grouplist" arrays.
 */
public class PlateInfo {
    /** fid of the favourite group. */
    public static final int FID_FAVOR = -1;
    /** fid of the circle group. */
    public static final int FID_CIRCLE = -2;

    private int fid;
    private String name;
    private List<PlateInfo> children;

    public PlateInfo(int fid, String name, List<PlateInfo> children) {
        this.fid = fid;
        this.name = name;
        this.children = children;
    }

    public int getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public List<PlateInfo> getChildren() {
        return children;
    }

    /** The groups of "group", each with its plates ("forum"); null without the array. */
    public static List<PlateInfo> parsePlates(JSONObject response) {
        JSONArray groups = response.optJSONArray("group");
        if (groups == null) {
            return null;
        }
        List<PlateInfo> out = new ArrayList<PlateInfo>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group != null) {
                out.add(new PlateInfo(group.optInt("fid"), group.optString("name"),
                        parseList(group.optJSONArray("forum"), "fid", "name")));
            }
        }
        return out;
    }

    /** The favourite group; its children are empty when the reply lists no favourites. */
    public static PlateInfo parseFavorPlate(JSONObject response) {
        return new PlateInfo(FID_FAVOR, null, parseList(response.optJSONArray("favoritelist"), "fid", "name"));
    }

    /** The circle group, or null when the reply has no "grouplist". */
    public static PlateInfo parseCirclePlate(JSONObject response) {
        JSONArray circles = response.optJSONArray("grouplist");
        return circles == null ? null : new PlateInfo(FID_CIRCLE, null, parseList(circles, "fid", "name"));
    }

    private static List<PlateInfo> parseList(JSONArray array, String idKey, String nameKey) {
        List<PlateInfo> out = new ArrayList<PlateInfo>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                out.add(new PlateInfo(item.optInt(idKey), item.optString(nameKey), null));
            }
        }
        return out;
    }
}
