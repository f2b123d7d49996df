package com.huawei.fans.forum.adapter.plate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.PlateInfo;

import java.util.ArrayList;
import java.util.List;

/** The plate groups as tabs: one row per group, the selected one marked; a click reports the tab. */
public class PlateTabAdapter extends BaseAdapter {
    private final Context context;
    private List<PlateInfo> groups = new ArrayList<PlateInfo>();
    private int selectedIndex;
    private OnTabSelectedListener listener;

    public PlateTabAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PlateInfo> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public PlateInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.forum_super_plate_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_plate_name)).setText(groupName(context, getItem(position)));
        view.setSelected(position == selectedIndex);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelected(PlateTabAdapter.this, position);
                }
            }
        });
        return view;
    }

    /** The group's name; the favourite and circle groups have fixed names. */
    static String groupName(Context context, PlateInfo group) {
        if (group.getFid() == PlateInfo.FID_FAVOR) {
            return context.getString(R.string.plate_collection);
        } else if (group.getFid() == PlateInfo.FID_CIRCLE) {
            return context.getString(R.string.plate_group_circle);
        }
        return group.getName();
    }
}
