package com.huawei.fans.forum.adapter.plate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.PlateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * All plates as one list: each group's header row followed by its plates. A plate click goes to the
 * OnPlateClickListener. The image sets are the owner's, which cancels them when it goes.
 */
public class PlateListAdapter extends BaseAdapter {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_PLATE = 1;

    private final Context context;
    private final HashSet<String> requestKeys;
    private final HashMap<String, ImageLoader.ImageContainer> imageContainers;
    /** The rows: groups and plates in order. */
    private final List<PlateInfo> rows = new ArrayList<PlateInfo>();
    /** Per row, the index of its group. */
    private final List<Integer> rowGroups = new ArrayList<Integer>();
    /** Per group, the row of its header. */
    private final List<Integer> groupRows = new ArrayList<Integer>();
    private OnPlateClickListener listener;

    public PlateListAdapter(Context context, HashSet<String> requestKeys,
            HashMap<String, ImageLoader.ImageContainer> imageContainers) {
        this.context = context;
        this.requestKeys = requestKeys;
        this.imageContainers = imageContainers;
    }

    public void setOnPlateClickListener(OnPlateClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PlateInfo> groups) {
        rows.clear();
        rowGroups.clear();
        groupRows.clear();
        for (int g = 0; g < groups.size(); g++) {
            groupRows.add(rows.size());
            rows.add(groups.get(g));
            rowGroups.add(g);
            List<PlateInfo> children = groups.get(g).getChildren();
            for (int i = 0; children != null && i < children.size(); i++) {
                rows.add(children.get(i));
                rowGroups.add(g);
            }
        }
        notifyDataSetChanged();
    }

    /** The row of a group's header. */
    public int getPositionOfGroup(int group) {
        return group < groupRows.size() ? groupRows.get(group) : 0;
    }

    /** The group a row belongs to. */
    public int getGroupOfPosition(int position) {
        return position >= 0 && position < rowGroups.size() ? rowGroups.get(position) : 0;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public PlateInfo getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return groupRows.contains(position) ? TYPE_GROUP : TYPE_PLATE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final boolean group = getItemViewType(position) == TYPE_GROUP;
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(
                group ? R.layout.forum_super_plate_group : R.layout.forum_super_plate_child, parent, false);
        final PlateInfo info = getItem(position);
        ((TextView) view.findViewById(R.id.tv_plate_name)).setText(
                group ? PlateTabAdapter.groupName(context, info) : info.getName());
        view.setOnClickListener(group ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openPlateDetail(info);
                }
            }
        });
        return view;
    }
}
