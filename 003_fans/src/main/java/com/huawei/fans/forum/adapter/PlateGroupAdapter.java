/*
 * Shows forum plate groups in an expandable list. Each group's title carries a highlighted
 * collected count, and expanding a group reveals a nested ExpandableListView of that group's
 * plates. Each group has at most one child row: its whole ForumPlateInfo list, handed to a new
 * ForumPlateExpandableAdapter on each child bind together with the shared count maps. The maps are
 * read at bind time, so setting them takes effect only once views are rebound.
 */
package com.huawei.fans.forum.adapter;

import com.huawei.fans.forum.module.FavoriteInfo;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.GroupPlateInfo;
import com.huawei.fans.forum.utils.ForumUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlateGroupAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Never null, because both the constructor and setGroups replace null with an empty list.
     */
    private List<GroupPlateInfo> groups;

    private LayoutInflater inflater;

    /**
     * Passed as is to every nested adapter; it may be null.
     */
    private HashMap<Integer, FavoriteInfo> collectedNumMap;

    /**
     * Looked up by id for group titles and passed to each nested adapter; when null, every title
     * shows a count of 0.
     */
    private SparseIntArray subPlateCollectedNumMap;

    /** The forum home's form: no collected counts, groups set later with setGroups. */
    public PlateGroupAdapter(Context context) {
        this(context, null, null);
    }

    /**
     * Replaces the groups and refreshes the list; null clears it.
     */
    public void setGroups(List<GroupPlateInfo> groups) {
        this.groups = groups == null ? new ArrayList<GroupPlateInfo>() : groups;
        notifyDataSetChanged();
    }

    public PlateGroupAdapter(
            Context context,
            List<GroupPlateInfo> groups,
            HashMap<Integer, FavoriteInfo> collectedNumMap) {
        mContext = context;
        this.groups = groups;
        if (this.groups == null) {
            this.groups = new ArrayList<GroupPlateInfo>();
        }
        this.collectedNumMap = collectedNumMap;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Does not call notifyDataSetChanged, so visible titles keep their old counts until the list
     * rebinds.
     */
    public void setSubPlateCollectedNumMap(SparseIntArray subPlateCollectedNumMap) {
        this.subPlateCollectedNumMap = subPlateCollectedNumMap;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ForumPlateInfo> forumPlateInfo = groups.get(groupPosition)
                .getForumPlates();
        // One child when the group has a plate list, even an empty one, and none when it is null.
        return forumPlateInfo != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the only child is the whole plate list.
        return groups.get(groupPosition).getForumPlates();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.forum_group_exlist_item,
                    null);
            holder = new GroupViewHolder();
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.iv_navigator);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_plate_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        GroupPlateInfo group = (GroupPlateInfo) getGroup(groupPosition);
        if (group != null) {
            holder.titleView.setTag(group.getId());
            if (!TextUtils.isEmpty(group.getTitle())) {

                // SparseIntArray.get yields 0 for a missing id, so a group absent from the map
                // shows a count of 0, as it does with a null map.
                Integer subPlateCollectedNumber = 0;
                if (subPlateCollectedNumMap != null) {
                    subPlateCollectedNumber = subPlateCollectedNumMap.get(group.getId());
                    if (subPlateCollectedNumber == null) {
                        subPlateCollectedNumber = 0;
                    }
                }

                SpannableStringBuilder tvSp = ForumUtils.highlightPlateName(
                        group.getTitle(),
                        subPlateCollectedNumber,
                        mContext.getResources().getColor(
                                R.color.emui5_blue));

                holder.titleView.setText(tvSp);
            }
        }
        // Set on every bind so a recycled group view shows the arrow state of its current group.
        holder.arrowView.setSelected(isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final PlateGroupAdapter.ChildViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.forum_plate_expandable_listview,
                    null);
            holder = new ChildViewHolder();
            holder.listView = (ExpandableListView) convertView.findViewById(R.id.list);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A fresh nested adapter is built on every bind, recycled or not, so it always uses the
        // current plate list and maps.
        ForumPlateExpandableAdapter expandableListViewAdapter = new ForumPlateExpandableAdapter(
                mContext,
                (List<ForumPlateInfo>) getChild(groupPosition, childPosition),
                collectedNumMap) {
            @Override
            public void onGroupLockChanged(boolean lock, int position) {
                // When the nested adapter reports a group locked, that group is expanded in the
                // nested list; unlocking leaves it as it is.
                if (lock) {
                    holder.listView.expandGroup(position);
                }
            }

        };
        expandableListViewAdapter.setSubPlateCollectedNumMap(subPlateCollectedNumMap);
        holder.listView.setAdapter(expandableListViewAdapter);
        holder.listView.setEnabled(true);
        // The nested adapter handles group and child clicks itself.
        holder.listView.setOnGroupClickListener(expandableListViewAdapter);
        holder.listView.setOnChildClickListener(expandableListViewAdapter);
        holder.listView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                    }
                });
        holder.listView
                .setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int groupPosition) {
                    }
                });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        public TextView titleView;

        public ImageView arrowView;
    }

    static class ChildViewHolder {
        public ExpandableListView listView;
    }

}
