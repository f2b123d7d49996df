/*
 * Builds a two-level plate picker in which each group row shows a category title with an up or
 * down arrow for its expanded state. Each group has at most one child row, and that row holds a
 * nested ExpandableListView. Whenever the child row is bound, the nested list gets a fresh
 * SharePlateListAdapter over that group's ForumPlateInfo list. Every nested adapter receives the
 * same SharePlateSelectionInfo, so a selection made in any group is recorded in one shared object.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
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
import com.huawei.fans.forum.module.SharePlateSelectionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level adapter. Each group row is a plate category title. Its single child row holds a nested
 * ExpandableListView driven by SharePlateListAdapter.
 */
public class PlateExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Cached views of a category row, stored on the row's tag.
     */
    static class GroupViewHolder {

        public TextView titleView;
        public ImageView arrowView;
    }

    /**
     * Cached nested list of a child row, stored on the row's tag.
     */
    static class ChildViewHolder {

        public ExpandableListView listView;
    }

    private LayoutInflater inflater;

    private Context mContext;

    private List<GroupPlateInfo> groupList;

    private SharePlateSelectionInfo selectionInfo;

    /**
     * A null group list is replaced by an empty one, so getGroupCount returns 0 instead of
     * failing.
     */
    public PlateExpandableAdapter(Context context, List<GroupPlateInfo> groupList, SharePlateSelectionInfo selectionInfo) {
        mContext = context;
        this.groupList = groupList;
        if (this.groupList == null) {
            this.groupList = new ArrayList<GroupPlateInfo>();
        }
        this.selectionInfo = selectionInfo;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only delegates to the base class, which makes the list view rebind its rows.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // all plates of a group are shown in one nested list
        List<ForumPlateInfo> child = groupList.get(groupPosition).getForumPlates();
        // A group whose plate list is null gets no child row, so expanding it shows nothing. An
        // empty list still gets one row.
        return child != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, because the single child stands for the group's whole plate
        // list.
        return groupList.get(groupPosition).getForumPlates();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The only child index is 0, so every child id is 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.forum_group_exlist_item, null);
            viewHolder = new GroupViewHolder();
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_navigator);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_plate_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // When the title is null, the row keeps whatever text the recycled view last showed.
        GroupPlateInfo data = (GroupPlateInfo) getGroup(groupPosition);
        if (data != null && data.getTitle() != null) {
            viewHolder.titleView.setText(data.getTitle());
        }
        viewHolder.arrowView.setImageResource(isExpanded ? R.drawable.ic_public_arrow_up
                : R.drawable.ic_public_arrow_down);
        return convertView;
    }

    /**
     * The cast is unchecked because getChild returns Object, though it always holds the group's
     * List<ForumPlateInfo>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.forum_plate_expandable_listview, null);
            viewHolder = new ChildViewHolder();
            viewHolder.listView = (ExpandableListView) convertView.findViewById(R.id.list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // A new SharePlateListAdapter is built on every bind, so a recycled nested list always shows
        // this group's plates. All nested lists share the same selectionInfo.
        SharePlateListAdapter adapter = new SharePlateListAdapter(mContext,
                (List<ForumPlateInfo>) getChild(groupPosition, childPosition), selectionInfo);
        viewHolder.listView.setAdapter(adapter);

        // The nested adapter handles its own group and child clicks, so taps inside a plate
        // category reach SharePlateListAdapter.
        viewHolder.listView.setEnabled(true);
        viewHolder.listView.setOnGroupClickListener(adapter);
        viewHolder.listView.setOnChildClickListener(adapter);

        // These empty expand and collapse listeners replace any listeners set before on a recycled
        // nested list.
        viewHolder.listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        viewHolder.listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        return convertView;
    }

    /**
     * Returning true lets the outer list deliver clicks and focus to the child rows that hold the
     * nested lists.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
