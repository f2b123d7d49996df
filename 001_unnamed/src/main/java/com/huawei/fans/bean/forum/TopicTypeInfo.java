/*
 * Models a forum topic type and builds instances for topic filter and editing lists. Static
 * factories give an "all" entry, an "other" entry with type id 0, or an entry resolved from a
 * blog's type menus, and getEditableTopics keeps the entries that editable() accepts. Identity
 * rests on typeid alone: equals, hashCode and compareTo all use it, so entries sort by id and
 * collections treat two entries with the same id as one.
 */
package com.huawei.fans.bean.forum;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ArrayUtils2;
import unnamed.BlogManageMenuAdapter;
import androidx.annotation.NonNull;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class TopicTypeInfo implements Comparable<TopicTypeInfo> {

    public static final int FILTER_FLAG_CHECKED = 1;
    public static final int FILTER_FLAG_UNCHECKED = 0;

    /**
     * Filter selection state, holding FILTER_FLAG_CHECKED or FILTER_FLAG_UNCHECKED; new instances
     * start unchecked.
     */
    public int mFilterFlag = FILTER_FLAG_UNCHECKED;

    public int avilable;
    public String icon;
    public int ismoderator;
    public String moderators;
    public String name;
    public int displayorder;
    public int feedback;
    public long typeid;
    public long fid;

    /**
     * Leaves typeid at its default 0, the same id createOther uses, so equals and hashCode treat
     * the "all" and "other" entries as one.
     */
    public static TopicTypeInfo createAll() {
        TopicTypeInfo topicTypeInfo = new TopicTypeInfo();
        topicTypeInfo.setName(HwFansApplication.getContext().getString(R.string.name_forum_topic_all));
        return topicTypeInfo;
    }

    /**
     * Resolves the blog's topic name. A null info gives the "other" entry. Without type menus, a
     * non-zero type id gives an entry with an empty name. Otherwise the id is matched against the
     * type menus, and the result falls back to "other" when no menu matches.
     */
    public static TopicTypeInfo createItem(BlogDetailInfo info) {
        if (info == null) {
            return createOther();
        }
        int typeid = info.getTypeid();
        Map<String, List<ModeItemMenu>> modemenus = info.getModemenus();
        if (modemenus == null) {
            return info.getTypeid() == 0 ? createOther() : createItem(info.getTypeid(), "");
        }
        // Look up the topic name among the type menu entries by the blog's type id
        List<ModeItemMenu> typeMenus = modemenus.get(BlogManageMenuAdapter.ManageAction.TYPE.action);
        ModeItemMenu matchedMenu = null;
        int size = ArrayUtils2.size(typeMenus);
        for (int i = 0; i < size; i++) {
            ModeItemMenu typeMenu = typeMenus.get(i);
            // Menu form values are strings, so the int id is turned into text before comparing;
            // for example, typeid 12 is compared with "12". The first match wins.
            if (StringUtils.equals(typeMenu.getFormvalue(), StringUtils.valueOf(Integer.valueOf(typeid)))) {
                matchedMenu = typeMenu;
                break;
            }
        }
        return matchedMenu == null ? createOther() : createItem(typeid, matchedMenu.getName());
    }

    public static TopicTypeInfo createItem(long typeid, String name) {
        TopicTypeInfo topicTypeInfo = new TopicTypeInfo();
        topicTypeInfo.setTypeid(typeid);
        topicTypeInfo.setName(name);
        return topicTypeInfo;
    }


    public static TopicTypeInfo createOther() {
        return createItem(0,HwFansApplication.getContext().getString(R.string.name_forum_topic_other));
    }

    /**
     * Returns a new list, never null. A null input gives an empty list, and kept entries keep
     * their input order.
     */
    public static List<TopicTypeInfo> getEditableTopics(List<TopicTypeInfo> topics) {
        List<TopicTypeInfo> editableTopics = new ArrayList<>();
        int size = topics == null ? 0 : topics.size();
        for (int i = 0; i < size; i++) {
            TopicTypeInfo topicTypeInfo = topics.get(i);
            if(topicTypeInfo.editable()) {
                editableTopics.add(topicTypeInfo);
            }
        }
        return editableTopics;
    }

    public static TopicTypeInfo createSnapActive(long typeid, String name) {
        return createItem(typeid,name);
    }

    public int getAvilable() {
        return avilable;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public int getFeedback() {
        return feedback;
    }

    public long getFid() {
        return fid;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsmoderator() {
        return ismoderator;
    }

    public String getModerators() {
        return moderators;
    }

    public String getName() {
        return name;
    }

    public long getTypeid() {
        return typeid;
    }

    public void setAvilable(int avilable) {
        this.avilable = avilable;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsmoderator(int ismoderator) {
        this.ismoderator = ismoderator;
    }

    public void setModerators(String moderators) {
        this.moderators = moderators;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeid(long typeid) {
        this.typeid = typeid;
    }

    /**
     * An unavailable topic is never editable. When moderators is exactly "1", the topic is
     * editable only if ViewUtils.isEqualOne accepts ismoderator; in every other case it is
     * editable.
     */
    public boolean editable() {
        if(!isAvilable()) {
            return false;
        }

        if("1".equals(moderators)) {
            return ViewUtils.isEqualOne(ismoderator);
        }
        return true;
    }

    public int getmFilterFlag() {
        return mFilterFlag;
    }

    public void setmFilterFlag(int mFilterFlag) {
        this.mFilterFlag = mFilterFlag;
    }

    @Override
    public int compareTo(@NonNull TopicTypeInfo another) {
        // Compares rather than subtracts, so large ids cannot overflow the int result; for
        // example, typeid 3 against 7 gives -1.
        return typeid == another.typeid ? 0 : (typeid > another.typeid ? 1 : -1);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        if(!(obj instanceof TopicTypeInfo)) {
            return false;
        }
        return ((TopicTypeInfo)obj).typeid == typeid;
    }

    @Override
    public int hashCode() {
        // Hashes only typeid, so it agrees with equals.
        return new Long(typeid).hashCode();
    }

    /**
     * Treats the topic as available when ViewUtils.isNonZero rejects avilable; editable() checks
     * this first.
     */
    public boolean isAvilable(){
        return !ViewUtils.isNonZero(avilable);
    }
}
