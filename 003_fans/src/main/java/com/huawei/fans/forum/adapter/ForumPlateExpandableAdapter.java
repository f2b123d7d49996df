package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BasePlateInfo;
import com.huawei.fans.forum.module.FavoriteInfo;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The plates of one group, nested inside PlateGroupAdapter's child row: each forum plate is a group
 * row and its sub plates are the child rows. Without a collected map (forum home) a click opens the
 * plate's thread list; with one (favourites editor) a click adds the plate to the map or removes it.
 */
public abstract class ForumPlateExpandableAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    private Context mContext;
    private List<ForumPlateInfo> plates;
    private HashMap<Integer, FavoriteInfo> collectedMap;
    private SparseIntArray subPlateCollectedNumMap;
    private LayoutInflater inflater;

    public ForumPlateExpandableAdapter(Context context, List<ForumPlateInfo> plates,
            HashMap<Integer, FavoriteInfo> collectedMap) {
        mContext = context;
        this.plates = plates;
        this.collectedMap = collectedMap;
        inflater = LayoutInflater.from(context);
    }

    /** Reports a plate row that must stay expanded (one of its sub plates is collected). */
    public abstract void onGroupLockChanged(boolean lock, int position);

    public void setSubPlateCollectedNumMap(SparseIntArray subPlateCollectedNumMap) {
        this.subPlateCollectedNumMap = subPlateCollectedNumMap;
    }

    @Override
    public int getGroupCount() {
        return plates == null ? 0 : plates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubPlateInfo> subPlates = plates.get(groupPosition).getSubPlates();
        return subPlates == null ? 0 : subPlates.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return plates.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return plates.get(groupPosition).getSubPlates().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return plates.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((SubPlateInfo) getChild(groupPosition, childPosition)).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ForumPlateInfo plate = plates.get(groupPosition);
        View view = bindPlate(convertView, R.layout.forum_super_plate_group, plate);
        if (collectedMap != null && subPlateCollectedNumMap != null
                && subPlateCollectedNumMap.get(plate.getId()) > 0) {
            onGroupLockChanged(true, groupPosition);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        return bindPlate(convertView, R.layout.forum_super_plate_child,
                (SubPlateInfo) getChild(groupPosition, childPosition));
    }

    private View bindPlate(View convertView, int layoutId, BasePlateInfo plate) {
        View view = convertView;
        if (view == null || !Integer.valueOf(layoutId).equals(view.getTag(R.id.tv_plate_name))) {
            view = inflater.inflate(layoutId, null);
            view.setTag(R.id.tv_plate_name, layoutId);
        }
        TextView title = (TextView) view.findViewById(R.id.tv_plate_name);
        title.setText(plate.getTitle());
        // A collected plate shows selected in the favourites editor.
        view.setSelected(collectedMap != null && collectedMap.containsKey(plate.getId()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ForumPlateInfo plate = plates.get(groupPosition);
        // A plate with sub plates expands; the others act at once.
        if (getChildrenCount(groupPosition) > 0) {
            return false;
        }
        onPlateClicked(plate);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        onPlateClicked((SubPlateInfo) getChild(groupPosition, childPosition));
        return true;
    }

    private void onPlateClicked(BasePlateInfo plate) {
        if (collectedMap != null) {
            if (collectedMap.containsKey(plate.getId())) {
                collectedMap.remove(plate.getId());
            } else {
                collectedMap.put(plate.getId(), new FavoriteInfo(0, plate.getId(), plate.getTitle(), 0, 0));
            }
            notifyDataSetChanged();
            return;
        }
        Intent intent = PluginUtils.getPluginIntent("forum.ForumPlateDetailFragment");
        intent.putExtra("plate_fid", plate.getId());
        intent.putExtra("plate_type", plate.getType());
        intent.putExtra("plate_name", plate.getTitle());
        mContext.startActivity(intent);
    }
}
