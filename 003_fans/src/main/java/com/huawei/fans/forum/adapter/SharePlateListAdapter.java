/*
 * Backs an expandable list of forum plates and their sub-plates, where each row's radio button
 * picks the share target held in a shared SharePlateSelectionInfo. Groups are ForumPlateInfo
 * entries, and each group's children come from that plate's sub-plate list. Both kinds of row read
 * the current selection to set their checked state, and they write back to it when their button
 * becomes checked. The adapter also handles clicks: tapping a childless group or any child clicks
 * that row's radio button, while taps on groups with children are left to the list. Rows set their
 * checked state only when bound, so other rows show a changed selection only after they are
 * redrawn.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.SharePlateSelectionInfo;
import com.huawei.fans.forum.module.SubPlateInfo;

import java.util.List;

public class SharePlateListAdapter extends BaseExpandableListAdapter
        implements OnChildClickListener, OnGroupClickListener {

    private List<ForumPlateInfo> plates;
    private Context mContext;
    private SharePlateSelectionInfo selectionInfo;
    private LayoutInflater inflater;

    public SharePlateListAdapter(Context context, List<ForumPlateInfo> list,
            SharePlateSelectionInfo sharePlateSelectionInfo) {
        mContext = context;
        plates = list;
        selectionInfo = sharePlateSelectionInfo;
        inflater = LayoutInflater.from(mContext);
    }

    public int getGroupCount() {
        return plates.size();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public int getChildrenCount(int groupPosition) {
        // A plate whose sub-plate list is null counts as having no children.
        List<SubPlateInfo> child = plates.get(groupPosition).getSubPlates();
        return child != null ? child.size() : 0;
    }

    public Object getGroup(int groupPosition) {
        return plates.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        List<SubPlateInfo> child = plates.get(groupPosition).getSubPlates();
        // Returns null when the plate has no sub-plate list; otherwise childPosition must be in
        // range.
        return child != null ? child.get(childPosition) : null;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only its index within its group, so the same id appears in every group.
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.share_forum_exlist_item, null);
            viewHolder = new GroupHolder();
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_navigator);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_plate_name);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_radio_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupHolder) convertView.getTag();
        }
        // Cleared before setChecked below, so rebinding a recycled row cannot fire the listener
        // left by the row's previous plate and change the selection.
        viewHolder.radioButton.setOnCheckedChangeListener(null);
        ForumPlateInfo info = (ForumPlateInfo) getGroup(groupPosition);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getTitle())) {
                viewHolder.titleView.setText(info .getTitle());
            }
            // The row's radio button carries this plate's id as its tag.
            viewHolder.radioButton.setTag(info.getId());
            SubPlateInfo currentSelection = selectionInfo.getCurrentPlate();
            boolean isSelected = false;
            if (currentSelection != null) {
                // A group shows as checked when its id equals the current selection's id. Plates
                // and sub-plates are compared by id alone.
                isSelected = info.getId() == currentSelection
                        .getId();
            }
            viewHolder.radioButton.setChecked(isSelected);
            // Only a change to checked updates the selection; unchecking does nothing here.
            viewHolder.radioButton
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
                            if (isChecked) {
                                selectionInfo.selectPlate(info);
                            }
                        };
                    });
        }
        // The arrow shows only for plates with sub-plates, pointing up when expanded and down when
        // collapsed. Otherwise it is INVISIBLE, which hides it but keeps its space in the layout.
        int childNum = getChildrenCount(groupPosition);
        if (childNum > 0) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.arrowView
                    .setImageResource(isExpanded ? R.drawable.ic_public_arrow_up
                            : R.drawable.ic_public_arrow_down);
        } else {
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.share_sub_exlist_item, null);
            viewHolder = new ChildHolder();
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_navigator);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_plate_name);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_radio_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildHolder) convertView.getTag();
        }
        // Cleared first for the same reason as in getGroupView, so that setChecked does not
        // trigger a stale listener.
        viewHolder.radioButton.setOnCheckedChangeListener(null);
        SubPlateInfo info = (SubPlateInfo) getChild(groupPosition,
                childPosition);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getTitle())) {
                viewHolder.titleView.setText(info.getTitle());
            }
            viewHolder.radioButton.setTag(info.getId());
            SubPlateInfo currentSelection = selectionInfo.getCurrentPlate();
            // Checked only when a selection exists and its id matches this sub-plate's id.
            viewHolder.radioButton.setChecked(currentSelection != null
                    && info.getId() == currentSelection.getId());
            viewHolder.radioButton
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
                            if (isChecked) {
                                selectionInfo.selectPlate(info);
                            }
                        };
                    });
        }
        // Child rows always hide the arrow but keep its space.
        viewHolder.arrowView.setVisibility(View.INVISIBLE);
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returning true consumes the tap. Groups with children, and rows without a radio button,
     * return false so the list handles the tap, for example by expanding or collapsing the group.
     */
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
        int childrenCount = getChildrenCount(groupPosition);
        if (childrenCount == 0) {
            // performClick checks the button if it is not already checked, which fires the
            // listener set in getGroupView and records the selection.
            RadioButton rb = (RadioButton) v.findViewById(R.id.rb_radio_btn);
            if (rb != null) {
                rb.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Any tap on a child row is forwarded to its radio button, so tapping anywhere on the row
     * selects that sub-plate.
     */
    public boolean onChildClick(ExpandableListView parent,
            View v, int groupPosition, int childPosition, long id) {
        boolean tag = false;
        RadioButton rb = (RadioButton) v.findViewById(R.id.rb_radio_btn);
        if (rb != null) {
            rb.performClick();
            tag = true;
        }
        return tag;
    }

    /**
     * Holds a group row's views and is stored as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    static class GroupHolder {
        public RadioButton radioButton;
        public ImageView arrowView;
        public TextView titleView;
    }

    /**
     * Same holder shape for child rows, kept as a separate type for casts in getChildView.
     */
    static class ChildHolder {
        public RadioButton radioButton;
        public ImageView arrowView;
        public TextView titleView;
    }

}
