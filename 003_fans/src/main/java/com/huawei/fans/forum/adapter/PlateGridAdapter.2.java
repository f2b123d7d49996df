package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

/**
 * 板块适配器
 *
 */
public class PlateGridAdapter extends BaseAdapter implements OnClickListener {

    private Context mContext;
    /**
     * Keys are row indexes from 0. Each value holds up to columnCount plates, in input order.
     */
    private SparseArray<ForumPlateInfo[]> columnsMap = new SparseArray<ForumPlateInfo[]>();
    static final int columnCount = 3;

    /**
     * Plates are grouped into rows of three. For example, 7 plates give rows of 3, 3 and 1, so
     * getCount is 3. A null or empty list gives no rows.
     */
    public PlateGridAdapter(Context context, List<ForumPlateInfo> forumSubPlateInfoList) {
        mContext = context;
        if (forumSubPlateInfoList != null && !forumSubPlateInfoList.isEmpty()) {
            int size = forumSubPlateInfoList.size();
            int columnIndex = 0;
            int childCount = 1;
            ForumPlateInfo[] tempColumn = null;
            for (int i = 0; i < size; i++) {
                if (tempColumn == null) {
                    tempColumn = new ForumPlateInfo[columnCount];
                }
                tempColumn[childCount - 1] = forumSubPlateInfoList.get(i);
                // A row closes when it is full or at the last plate. The last row is trimmed to
                // its real length so getView can hide the unused cells.
                if (childCount == columnCount || i == size - 1) {
                    ForumPlateInfo[] finalColumnPlates = new ForumPlateInfo[childCount];
                    System.arraycopy(tempColumn, 0, finalColumnPlates, 0, childCount);
                    columnsMap.put(columnIndex++, finalColumnPlates);
                    tempColumn = null;
                    childCount = 1;
                } else {
                    childCount++;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return columnsMap != null ? columnsMap.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return columnsMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout columnLayout;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.forum_plate_grid_item_mulit, parent, false);
            columnLayout = (LinearLayout) convertView .findViewById(R.id.tv_forum_subplate_title);
            convertView.setTag(columnLayout);
        } else {
            columnLayout = (LinearLayout) convertView.getTag();
        }
        ForumPlateInfo[] columns = (ForumPlateInfo[]) getItem(position);
        // The cell count comes from the layout. Cells past the row's length are hidden, and their
        // tag and listener are cleared so a recycled cell cannot open a stale plate.
        int count = columnLayout.getChildCount();
        TextView tv;
        for (int i = 0; i < count; i++) {
            tv = (TextView) columnLayout.getChildAt(i);
            if (i < columns.length) {
                String title = columns[i].getTitle();
                // Double spaces in a title are shown as a line break inside the cell.
                if (title.contains("  ")) {
                    title = title.replace("  ", "\n");
                }
                tv.setText(title);
                tv.setTag(columns[i]);
                tv.setOnClickListener(this);
                tv.setVisibility(View.VISIBLE);
            }
            else {
                tv.setTag(null);
                tv.setOnClickListener(null);
                tv.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object nodes = v.getTag();
        // Only cells bound to a plate react to clicks.
        if (nodes instanceof ForumPlateInfo) {
            ForumPlateInfo node = (ForumPlateInfo) nodes;
            Intent forumIntent = PluginUtils
                    .getPluginIntent("forum.ForumPlateDetailFragment");
            forumIntent.putExtra("plate_fid", node.getId());
            forumIntent.putExtra("plate_type", node.getType());
            forumIntent.putExtra("plate_name", node.getTitle());
            // NEW_TASK allows the start from a Context that is not an Activity.
            forumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(forumIntent);
        }
    }
}
