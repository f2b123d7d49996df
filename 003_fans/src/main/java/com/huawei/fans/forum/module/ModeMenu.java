/*
 * Holds the moderator menu's five option lists (warn, banpost, stamp, bump and type), each a list
 * of FormOption. parse reads one JSON array per key through parseMenuList and stores each result
 * through its setter. Each list is decoded on its own, so any of them can end up null while others
 * are filled.
 */
package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版主模式菜单
 *
 */
public class ModeMenu {
    /** 警告模式菜单项列表 */
    private List<FormOption> warnList;
    /** 禁言模式菜单项列表 */
    private List<FormOption> banpostList;
    /** 图章模式菜单项列表 */
    private List<FormOption> stampList;
    /** 提升模式菜单项列表 */
    private List<FormOption> bumpList;
    /** 分类模式菜单项列表 */
    private List<FormOption> typeList;

    /**
     * json 反序列化版主模式菜单
     */
    public static ModeMenu parse(JSONObject modemenus) {
        // A null input yields null rather than an empty menu, so callers must check the result
        // before reading any list.
        if (modemenus != null) {
            ModeMenu modeMenu = new ModeMenu();
            // 警告模式菜单项列表 解析
            modeMenu.setWarnList(parseMenuList(modemenus.optJSONArray("warn")));
            // 禁言模式菜单项列表 解析
            modeMenu.setBanpostList(parseMenuList(modemenus.optJSONArray("banpost")));
            // 图章模式菜单项列表 解析
            modeMenu.setStampList(parseMenuList(modemenus.optJSONArray("stamp")));
            // 提升模式菜单项列表 解析
            modeMenu.setBumpList(parseMenuList(modemenus.optJSONArray("bump")));
            // 分类模式菜单项列表 解析
            modeMenu.setTypeList(parseMenuList(modemenus.optJSONArray("type")));
            return modeMenu;
        }
        return null;
    }

    /**
     * json反序列菜单项列表
     */
    private static List<FormOption> parseMenuList(JSONArray menu) {
        // Returns null, not an empty list, for a missing or zero-length array. Entries that are
        // not JSON objects are dropped, so an array of three items with one number among them
        // yields two options.
        List<FormOption> list = null;
        if (menu != null && menu.length() > 0) {
            list = new ArrayList<>();
            int size = menu.length();
            for (int i = 0; i < size; ++i) {
                JSONObject value = menu.optJSONObject(i);
                if (value != null) {
                    // Missing name, formname or formvalue become empty strings, and a missing
                    // checked value becomes 0, boxed with Integer.valueOf before it goes to the
                    // FormOption constructor.
                    list.add(new FormOption(value.optString("name"), value.optString("formname"), value.optString("formvalue"), Integer.valueOf(value.optInt("checked"))));
                }
            }
        }
        return list;
    }

    /**
     * 获取警告模式菜单项列表
     */
    public List<FormOption> getWarnList() {
        return warnList;
    }

    /**
     * 设置警告模式菜单项列表
     */
    public void setWarnList(List<FormOption> warn) {
        this.warnList = warn;
    }

    /**
     * 获取禁言模式菜单项列表
     */
    public List<FormOption> getBanpostList() {
        return banpostList;
    }

    /**
     * 设置禁言模式菜单项列表
     */
    public void setBanpostList(List<FormOption> banpost) {
        this.banpostList = banpost;
    }

    /**
     * 获取图章模式菜单项列表
     */
    public List<FormOption> getStampList() {
        return stampList;
    }

    /**
     * 设置图章模式菜单项列表
     */
    public void setStampList(List<FormOption> stamp) {
        this.stampList = stamp;
    }

    /**
     * 获取提升模式菜单项列表
     */
    public List<FormOption> getBumpList() {
        return bumpList;
    }

    /**
     * 设置提升模式菜单项列表
     */
    public void setBumpList(List<FormOption> bump) {
        this.bumpList = bump;
    }

    /**
     * 获取分类模式菜单项列表
     */
    public List<FormOption> getTypeList() {
        return typeList;
    }

    /**
     * 设置分类模式菜单项列表
     */
    public void setTypeList(List<FormOption> type) {
        this.typeList = type;
    }
}
