/*
 * Models a forum plate as a tree node whose children sit in the forum, sub and groupfup lists. The
 * static methods build these trees either from server JSON or as virtual entries whose fid is zero
 * or negative. parserPlateItems is the main path: it reads the hot, followed, regular and circle
 * sections from one JSON object, filters each section's children through getSkipItems, and returns
 * the sections in that order. closePlateAndSubTrees and updatePlateSelected walk the forum and sub
 * children recursively to reset open or mark the selected fid. Names for virtual entries are read
 * from string resources through the application context on each call, so that context must already
 * exist.
 */
package com.huawei.fans.bean.forum;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ArrayUtils2;
import unnamed.JsonUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

@SuppressWarnings("serial")
public class PlateItemInfo implements Serializable {

    /**
     * Virtual fid used by createAllPlateSimpleInfo; the negative ids below are assigned only by
     * the factory and parser methods of this class for the built-in group entries.
     */
    public static final long PLATE_ID_ALL = 0;
    /**
     * 关注, 虚拟的 id
     */
    public static final long PLATE_ID_FOLLOW = -1;
    /**
     * 话题圈, 虚拟的 id
     */
    public static final long PLATE_ID_CIRCLE = -2;
    /**
     * 热门, 虚拟的 id
     */
    public static final long PLATE_ID_HOT = -3;
    /**
     * 最近浏览, 虚拟的 id
     */
    public static final long PLATE_ID_RECENTLY = -4;
    /**
     * String resource ids that the getPlate...Name methods resolve into the names of the virtual
     * entries.
     */
    public static final int PlateAllName = R.string.plate_all;
    public static final int PlateCircleName = R.string.plate_group_circle;
    public static final int PlateFollowName = R.string.plate_group_follow;
    public static final int PlateHotName = R.string.plate_group_hot_forum;
    public static final int PlateRecentlyName = R.string.plate_group_recently_browsed;
    /**
     * 关注
     */
    public static final int TYPE_FOLLOW = 3;
    /**
     * 话题圈
     */
    public static final int TYPE_FORUM_CIRCLE = 4;
    /**
     * 热门
     */
    public static final int TYPE_HOT = 2;
    /**
     * 最近浏览
     */
    public static final int TYPE_RECENTLY = 1;
    /**
     * Child plates; for virtual group entries this is the group's list, which parserPlateItems
     * replaces with the filtered list from getSkipItems.
     */
    public List<PlateItemInfo> forum;
    /**
     * Assigned only by parserCircleList here and never visited by the recursive open and selection
     * helpers.
     */
    public List<PlateItemInfo> groupfup;
    /**
     * Walked after forum by both recursive helpers; within this class only setSub assigns it.
     */
    public List<PlateItemInfo> sub;
    public Icon icon;
    /**
     * getSkipItems treats an entry as a group when jump or forumstatus equals "group";
     * hotTodayPosts keeps todayposts as text for hot entries, and circleclass receives the JSON
     * key "class".
     */
    public String name, jump, iconurl, hotTodayPosts, forumstatus, circleclass;
    public long fid;
    /**
     * 父板块的 fid
     */
    public long fup;
    public int ismechine, todayposts;
    /**
     * type holds a TYPE_ constant only on virtual entries made by the parsers; iconResid is set
     * only by createAllPlateSimpleInfo.
     */
    public int type, iconResid, is_group;
    public boolean isprise;
    /**
     * Written by updatePlateSelected for every visited node.
     */
    public boolean selected;
    /**
     * Cleared by closePlateAndSubTrees.
     */
    public boolean open;

    /**
     * The node must not be null. Clears open here, then recurses through the list overload into
     * forum and sub, so the whole subtree collapses while groupfup children keep their state.
     */
    public static void closePlateAndSubTrees(PlateItemInfo plateInfo) {
        plateInfo.setOpen(false);
        // forum
        closePlateAndSubTrees(plateInfo.forum);
        // sub
        closePlateAndSubTrees(plateInfo.sub);
    }

    public static void closePlateAndSubTrees(List<PlateItemInfo> datas) {
        // A list reported empty ends the recursion, which is how leaf nodes stop.
        if (ArrayUtils2.isEmpty(datas)) {
            return;
        }

        // Each element goes to the node overload, which calls back into this method, so recursion
        // depth equals tree depth.
        final int size = ArrayUtils2.size(datas);
        for (int index = 0; index < size; index++) {
            final PlateItemInfo itemInfo = datas.get(index);
            closePlateAndSubTrees(itemInfo);
        }
    }

    /**
     * Uses a local drawable through iconResid rather than an icon URL, with fid zero.
     */
    public static PlateItemInfo createAllPlateSimpleInfo() {
        final PlateItemInfo simpleInfo = new PlateItemInfo();
        simpleInfo.name = getPlateAllName();
        simpleInfo.iconResid = R.mipmap.icon_all_plates;
        simpleInfo.fid = PLATE_ID_ALL;
        return simpleInfo;
    }

    /**
     * 新增话题圈
     */
    public static PlateItemInfo createCircle(List<PlateItemInfo> resultList) {
        // A null list yields no entry at all, whereas createFavor accepts a null list and still
        // builds one.
        if (resultList == null) {
            return null;
        }
        final PlateItemInfo plateInfo = new PlateItemInfo();
        plateInfo.name = getPlateCircleName();
        plateInfo.forum = resultList;
        plateInfo.fid = PLATE_ID_CIRCLE;
        return plateInfo;
    }

    /**
     * 创建关注模块的对象
     */
    public static PlateItemInfo createFavor(List<PlateItemInfo> forum) {
        // The list is stored by reference as given and may be null.
        final PlateItemInfo plateInfo = new PlateItemInfo();
        plateInfo.name = getPlateFollowName();
        plateInfo.forum = forum;
        plateInfo.fid = PLATE_ID_FOLLOW;
        return plateInfo;
    }

    /**
     * Only fid and name are set; every other field keeps its default.
     */
    public static PlateItemInfo createPlateItem(long fid, String name) {
        final PlateItemInfo plateInfo = new PlateItemInfo();
        plateInfo.name = name;
        plateInfo.fid = fid;
        return plateInfo;
    }

    public static String getPlateAllName() {
        // Resolved on every call rather than cached, so it reflects the resources at call time.
        final Context context = HwFansApplication.getContext();
        return context.getString(PlateAllName);
    }

    /**
     * 获取 新增 话题圈
     */
    public static String getPlateCircleName() {
        final Context context = HwFansApplication.getContext();
        return context.getString(PlateCircleName);
    }

    public static String getPlateFollowName() {
        final Context context = HwFansApplication.getContext();
        return context.getString(PlateFollowName);
    }

    public static String getPlateHotName() {
        final Context context = HwFansApplication.getContext();
        return context.getString(PlateHotName);
    }

    public static String getPlateRecentlyName() {
        final Context context = HwFansApplication.getContext();
        return context.getString(PlateRecentlyName);
    }

    /**
     * 跳过手机厂商相关的 fid 信息以及分组
     */
    public static List<PlateItemInfo> getSkipItems(
            List<PlateItemInfo> itemInfos, boolean skipHandPhoto, boolean skipGroup) {
        // A new list is returned in every case, so callers can swap it into a plate's forum
        // without changing the input list.
        final List<PlateItemInfo> result = new ArrayList<>();
        // Filtering runs only when at least one flag is set; with both false the whole input is
        // copied.
        if (skipHandPhoto || skipGroup) {
            final int size = ArrayUtils2.size(itemInfos);
            for (int index = 0; index < size; index++) {
                final PlateItemInfo tempElement = itemInfos.get(index);
                final long fid = tempElement.getFid();
                // parserPlateItems stores handphotofid through ViewUtils before it calls this
                // method, and this check runs against that stored value.
                final boolean isHandPhoto = ViewUtils.isHandPhotoFid(fid);
                boolean isGroup = false;
                // The group test runs before the fid test, so a group entry is kept or dropped by
                // skipGroup alone. Example: skipHandPhoto true, skipGroup false, and an entry with
                // jump "group" whose fid matches is kept.
                if (StringUtils.equals(tempElement.getJump(), "group")
                        || StringUtils.equals(tempElement.getForumstatus(), "group")) {
                    isGroup = true;
                } else {
                    isGroup = false;
                }
                if (isGroup) {
                    // 如果是分组
                    if (!skipGroup) {
                        // 如果不是跳过分组
                        result.add(tempElement);
                    }
                } else if (isHandPhoto) {
                    // 是手机厂商
                    if (!skipHandPhoto) {
                        // 如果不是跳过手机厂商
                        result.add(tempElement);
                    }
                } else {
                    // Entries that are neither a group nor a matching fid are kept under any
                    // flags.
                    result.add(tempElement);
                }
            }
        } else {
            if (!ArrayUtils2.isEmpty(itemInfos)) {
                result.addAll(itemInfos);
            }
        }
        return result;
    }

    /**
     * 拆分 数组
     */
    public static final List<PlateItemInfo> parser(JSONArray array) {
        // A missing array yields null, not an empty list, and callers store that null as the child
        // list.
        if (array == null) {
            return null;
        }
        // TypeToken captures the generic List<PlateItemInfo> type, which a class literal cannot
        // express, so each JSON element maps to a PlateItemInfo.
        final Type type = new TypeToken<List<PlateItemInfo>>() {
        }.getType();
        // The array is turned back into text before it is parsed.
        List<PlateItemInfo> result = JsonUtils.parseJsonType(array.toString(), type);
        return result;
    }

    /**
     * itemInfo must not be null; only name and fid are copied.
     */
    public static final PlateItemInfo parserByCircleItem(CircleItemInfo itemInfo) {
        final PlateItemInfo data = new PlateItemInfo();
        data.name = itemInfo.getName();
        data.fid = itemInfo.getFid();
        return data;
    }

    /**
     * 话题圈拆分
     */
    public static final PlateItemInfo parserCircle(JSONObject plateObject) {
        if (plateObject == null) {
            return null;
        }
        // A missing or empty grouplist leaves forum null, and parserPlateItems uses that null to
        // leave the circle entry out.
        final JSONArray groupList = plateObject.optJSONArray("grouplist");
        final List<PlateItemInfo> parserCircleList = parserCircleList(groupList);
        final PlateItemInfo plateInfo = new PlateItemInfo();
        plateInfo.name = getPlateCircleName();
        plateInfo.forum = parserCircleList;
        plateInfo.fid = PLATE_ID_CIRCLE;
        plateInfo.type = TYPE_FORUM_CIRCLE;
        return plateInfo;
    }

    /**
     * 话题圈拆分
     */
    public static final List<PlateItemInfo> parserCircleList(JSONArray datas) {
        // Null or empty input gives null rather than an empty list.
        List<PlateItemInfo> result = null;
        if (datas != null && datas.length() > 0) {
            result = new ArrayList<>();
            final int length = datas.length();
            for (int index = 0; index < length; index++) {
                // Fields are read one by one with opt calls, so missing keys yield defaults
                // instead of exceptions.
                final JSONObject itemObject = datas.optJSONObject(index);
                final int fid = itemObject.optInt("fid");
                final String iconurl = itemObject.optString("iconurl");
                final int is_group = itemObject.optInt("is_group");
                final String name = itemObject.optString("name");
                final Icon icon = Icon.parser(itemObject.optJSONObject("icon"));
                final int ismechine = itemObject.optInt("ismechine");
                final int todayposts = itemObject.optInt("todayposts");
                final String jump = itemObject.optString("jump");
                // Nested arrays go through parser and become null when absent.
                final List<PlateItemInfo> parser = parser(itemObject.optJSONArray("forum"));
                final List<PlateItemInfo> groupfup = parser(itemObject.optJSONArray("groupfup"));

                final PlateItemInfo itemInfo = new PlateItemInfo();
                itemInfo.iconurl = iconurl;
                itemInfo.fid = fid;
                itemInfo.ismechine = ismechine;
                itemInfo.todayposts = todayposts;
                itemInfo.jump = jump;

                itemInfo.is_group = is_group;
                itemInfo.name = name;
                itemInfo.icon = icon;

                itemInfo.forum = parser;
                itemInfo.groupfup = groupfup;
                // The key "class" is stored in circleclass because class cannot be used as a Java
                // field name.
                itemInfo.circleclass = itemObject.optString("class");
                result.add(itemInfo);
            }
        }
        return result;
    }

    /**
     * 关注板块拆分
     */
    public static final PlateItemInfo parserFavor(JSONObject plateObject) {
        // Never returns null, unlike parserHot and parserCircle; a null object or a missing
        // favoritelist leaves forum null.
        final PlateItemInfo plateInfo = new PlateItemInfo();
        plateInfo.name = getPlateFollowName();
        if (plateObject != null) {
            plateInfo.forum = parser(plateObject.optJSONArray("favoritelist"));
        }

        plateInfo.fid = PLATE_ID_FOLLOW;
        plateInfo.type = TYPE_FOLLOW;
        return plateInfo;
    }

    /**
     * 热门板块拆分
     */
    public static final PlateItemInfo parserHot(JSONObject plateObject) {
        // A null object gives null, and parserPlateItems then skips the hot section.
        if (plateObject == null) {
            return null;
        }
        final JSONArray hotforumlist = plateObject.optJSONArray("hotforumlist");
        final List<PlateItemInfo> forum = parserHotForumList(hotforumlist);

        final PlateItemInfo plateInfo = new PlateItemInfo();
        plateInfo.name = getPlateHotName();
        plateInfo.forum = forum;
        plateInfo.fid = PLATE_ID_HOT;
        plateInfo.type = TYPE_HOT;
        return plateInfo;
    }

    public static final List<PlateItemInfo> parserHotForumList(JSONArray datas) {
        List<PlateItemInfo> result = null;
        if (datas != null && datas.length() > 0) {
            result = new ArrayList<>();
            final int length = datas.length();
            for (int index = 0; index < length; index++) {
                // Elements that are not objects are skipped.
                final JSONObject itemObject = datas.optJSONObject(index);
                if (itemObject != null) {
                    final int fid = itemObject.optInt("fid");
                    final String name = itemObject.optString("name");
                    // todayposts is kept as text in hotTodayPosts, so the int todayposts stays at
                    // zero for hot entries.
                    final String todayposts = itemObject.optString("todayposts");
                    final PlateItemInfo itemInfo = new PlateItemInfo();
                    itemInfo.fid = fid;
                    itemInfo.hotTodayPosts = todayposts;
                    itemInfo.name = name;
                    // 给默认值
                    itemInfo.jump = "forum";
                    result.add(itemInfo);
                }
            }
        }
        return result;
    }

    /**
     * 拆分 板块 集合
     *
     * @param skipHandPhoto 跳过手机厂商板块
     * @param skipGroup     跳过分组
     */
    public static List<PlateItemInfo> parserPlateItems(
            JSONObject plateObject, boolean skipHandPhoto, boolean skipGroup) {
        // The result is never null; null input gives an empty list.
        final List<PlateItemInfo> forumDatas = new ArrayList<>();
        if (plateObject == null) {
            return forumDatas;
        }
        // A positive handphotofid is saved before any filtering below, so getSkipItems can match
        // against it; zero or a missing key skips the save.
        final long hanphotofid = plateObject.optLong("handphotofid");
        if (hanphotofid > 0) {
            ViewUtils.saveHandPhotoFid(hanphotofid);
        }
        // Sections are added in a fixed order: hot, followed, regular, circle. The hot section is
        // added only if it still has entries after filtering.
        final PlateItemInfo hotInfo = parserHot(plateObject);
        if (hotInfo != null) {
            final List<PlateItemInfo> oldList = hotInfo.getForum();
            if (!ArrayUtils2.isEmpty(oldList)) {
                final List<PlateItemInfo> newList = getSkipItems(oldList, skipHandPhoto, skipGroup);
                if (!ArrayUtils2.isEmpty(newList)) {
                    hotInfo.setForum(newList);
                    forumDatas.add(hotInfo);
                }
            }

        }
        final PlateItemInfo favorInfo = parserFavor(plateObject);
        if (favorInfo != null) {
            final List<PlateItemInfo> oldList = favorInfo.getForum();
            // An empty followed list passes this test only when ViewUtils reports no login; even
            // then the section is added only if filtering leaves entries.
            if ((!ArrayUtils2.isEmpty(oldList)) || (!ViewUtils.isLogin())) {
                final List<PlateItemInfo> newList = getSkipItems(oldList, skipHandPhoto, skipGroup);
                if (!ArrayUtils2.isEmpty(newList)) {
                    favorInfo.setForum(newList);
                    forumDatas.add(favorInfo);
                }
            }
        }
        // Each regular plate is added even if filtering leaves its forum list empty.
        final List<PlateItemInfo> platesList = parserPlates(plateObject);
        if (!ArrayUtils2.isEmpty(platesList)) {
            for (PlateItemInfo plateItemInfo : platesList) {
                final List<PlateItemInfo> oldForums = plateItemInfo.getForum();
                final List<PlateItemInfo> newForums = getSkipItems(oldForums, skipHandPhoto,
                        skipGroup);
                plateItemInfo.setForum(newForums);
                forumDatas.add(plateItemInfo);
            }
        }
        // 这里新增 话题圈
        final PlateItemInfo addCircleFroum = parserCircle(plateObject);
        // The circle entry is added only when grouplist was present and non-empty, since
        // parserCircleList returns null otherwise.
        if (addCircleFroum != null && addCircleFroum.getForum() != null) {
            forumDatas.add(addCircleFroum);
        }
        return forumDatas;
    }

    /**
     * 拆分 板块 集合
     */
    public static final List<PlateItemInfo> parserPlates(JSONObject plateObject) {
        // Reads the forumlist array; a null object or a missing key gives null.
        if (plateObject == null) {
            return null;
        }
        return parser(plateObject.optJSONArray("forumlist"));
    }

    /**
     * 最近浏览 板块拆分
     */
    public static final PlateItemInfo parserRecently(String preReadInfo) {
        // Never null; forum stays null when preReadInfo is null.
        final PlateItemInfo plateInfo = new PlateItemInfo();
        plateInfo.name = getPlateRecentlyName();
        if (preReadInfo != null) {
            plateInfo.forum = parserRecentlyStr(preReadInfo);
        }
        plateInfo.fid = PLATE_ID_RECENTLY;
        plateInfo.type = TYPE_RECENTLY;
        return plateInfo;
    }

    /**
     * 最近浏览的字符串拆分
     */
    public static final List<PlateItemInfo> parserRecentlyStr(String preReadInfo) {
        // Parses JSON array text into plates with the same TypeToken approach that parser uses.
        if (preReadInfo == null) {
            return null;
        }

        final Type type = new TypeToken<List<PlateItemInfo>>() {
        }.getType();
        List<PlateItemInfo> result = JsonUtils.parseJsonType(preReadInfo, type);
        return result;
    }

    /**
     * 标记与选中 fid 相同的板块及其子板块
     */
    public static void updatePlateSelected(PlateItemInfo itemInfo, long selectedFid) {
        // Assigns selected as true on an fid match and false on every other node, so a call on the
        // root also clears the old selection; groupfup is not visited. Example: selectedFid -1
        // marks the entry built by createFavor.
        if (itemInfo == null) {
            return;
        }
        // 板块
        itemInfo.setSelected(itemInfo.getFid() == selectedFid);

        // forum
        updatePlateSelected(itemInfo.forum, selectedFid);
        // sub
        updatePlateSelected(itemInfo.sub, selectedFid);
    }

    public static void updatePlateSelected(List<PlateItemInfo> datas, long selectedFid) {
        // A list reported empty stops the recursion.
        if (ArrayUtils2.isEmpty(datas)) {
            return;
        }
        final int size = ArrayUtils2.size(datas);
        for (int index = 0; index < size; index++) {
            final PlateItemInfo itemInfo = datas.get(index);
            updatePlateSelected(itemInfo, selectedFid);
        }
    }

    /**
     * Accessor for circleclass, which parserCircleList fills from the JSON key "class".
     */
    public String getCircleClass() {
        return this.circleclass;
    }

    public void setCircleClass(String circleclass) {
        this.circleclass = circleclass;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public List<PlateItemInfo> getForum() {
        return forum;
    }

    public void setForum(List<PlateItemInfo> forum) {
        this.forum = forum;
    }

    public String getForumstatus() {
        return forumstatus;
    }

    public void setForumstatus(String forumstatus) {
        this.forumstatus = forumstatus;
    }

    public long getFup() {
        return fup;
    }

    public void setFup(long fup) {
        this.fup = fup;
    }

    public List<PlateItemInfo> getGroupfup() {
        return groupfup;
    }

    public void setGroupfup(List<PlateItemInfo> groupfup) {
        this.groupfup = groupfup;
    }

    /**
     * The text form of todayposts, set for hot entries by parserHotForumList.
     */
    public String getHotTodayposts() {
        return hotTodayPosts;
    }

    public void setHotTodayposts(String hotTodayPosts) {
        this.hotTodayPosts = hotTodayPosts;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public int getIconResid() {
        return iconResid;
    }

    public void setIconResid(int iconResid) {
        this.iconResid = iconResid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public int getIsmechine() {
        return ismechine;
    }

    public void setIsmechine(int ismechine) {
        this.ismechine = ismechine;
    }

    public boolean isIsprise() {
        return isprise;
    }

    public void setIsprise(boolean isprise) {
        this.isprise = isprise;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 今日发帖数
     */
    public int getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(int todayposts) {
        this.todayposts = todayposts;
    }

    /**
     * There is no setter; within this class, parserCircle, parserFavor, parserHot and
     * parserRecently assign type.
     */
    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<PlateItemInfo> getSub() {
        return sub;
    }

    public void setSub(List<PlateItemInfo> sub) {
        this.sub = sub;
    }

    public static List<PlateItemInfo> parserPlateItems(JSONObject plateObject) {
        // Passes filterCompany false, so the mode is ignored and the regular plates come back with
        // both kinds of entry removed.
        return parserPlateItems(plateObject, false, PublishType.Type.MODE_NORMAL);
    }

    public static List<PlateItemInfo> parserPlateItems(
            JSONObject plateObject, boolean filterCompany, PublishType.Type type) {
        // This branch returns only the forumlist section, with groups and the matching fid removed
        // from each plate; the hot, followed and circle sections are left out.
        if (!filterCompany) {
            // 过滤集团版块 手机厂商版块过滤
            List<PlateItemInfo> forums = new ArrayList<>();
            final List<PlateItemInfo> platesList = parserPlates(plateObject);
            if (!ArrayUtils2.isEmpty(platesList)) {
                for (PlateItemInfo plateItemInfo : platesList) {
                    final List<PlateItemInfo> oldForums = plateItemInfo.getForum();
                    final List<PlateItemInfo> newForums =
                            getSkipItems(oldForums, true, true);
                    plateItemInfo.setForum(newForums);
                    forums.add(plateItemInfo);
                }
            }
            return forums;
        } else {
            // The mode picks the flags for the boolean overload. Normal and unlisted modes skip
            // both kinds; video keeps the matching fid but skips groups; feedback and snapshot get
            // an empty list.
            switch (type) {
                case MODE_NORMAL:
                    return parserPlateItems(plateObject, true, true);
                case MODE_VIDEO:
                    return parserPlateItems(plateObject, false, true);
                case MODE_FEEDBACK:
                case MODE_SNAPSHOT:
                    return new ArrayList<>();
                default:
                    return parserPlateItems(plateObject, true, true);
            }
        }
    }

    /**
     * Holds one string per screen density, read from an icon object.
     */
    public static class Icon implements Serializable {

        public String hdpi;
        public String xhdpi;
        public String xxhdpi;

        public static Icon parser(JSONObject plateObject) {
            // A null object gives a null Icon, so a plate without an icon object keeps icon null.
            if (plateObject == null) {
                return null;
            }
            final Icon icon = new Icon();
            icon.hdpi = plateObject.optString("hdpi");
            icon.xhdpi = plateObject.optString("xhdpi");
            icon.xxhdpi = plateObject.optString("xxhdpi");
            return icon;
        }

        public String getHdpi() {
            return hdpi;
        }

        public void setHdpi(String hdpi) {
            this.hdpi = hdpi;
        }

        public String getXhdpi() {
            return xhdpi;
        }

        public void setXhdpi(String xhdpi) {
            this.xhdpi = xhdpi;
        }

        public String getXxhdpi() {
            return xxhdpi;
        }

        public void setXxhdpi(String xxhdpi) {
            this.xxhdpi = xxhdpi;
        }

    }

}
