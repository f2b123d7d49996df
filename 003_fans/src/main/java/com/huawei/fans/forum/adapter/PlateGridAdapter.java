/*
 * Lays out favourite sub plates as rows of three clickable labels, ending with an edit entry that
 * opens the favourites editor. The constructor splits the list into fixed rows once, appending a
 * null entry that getView renders as the edit label. getView fills each row's TextViews from that
 * row's array and tags them, so the shared onClick can tell a plate from the edit entry. While not
 * expanded, at most expandedRowCount rows are counted, and setExpanded switches this.
 */
package com.huawei.fans.forum.adapter;

import com.huawei.fans.forum.module.FavoriteInfo;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.ForumMainFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

/**
 * Adapter for grid view of sub plates.
 */
public class PlateGridAdapter extends BaseAdapter implements View.OnClickListener {

    private final ForumMainFragment fragment;

    /**
     * Maps a row index to that row's entries. Every row has COLUMN_COUNT entries except possibly
     * the last, which can be shorter.
     */
    private SparseArray<FavoriteInfo[]> columnsByRow = new SparseArray<FavoriteInfo[]>();

    static final int COLUMN_COUNT = 3;

    /**
     * Number of rows counted while not expanded, applied once the list has six or more entries.
     */
    private final int expandedRowCount = 2;

    private boolean expanded = false;

    /**
     * Entry count including the appended null; 0 when the list was null or empty.
     */
    private int mLength;

    private Context mContext;

    public PlateGridAdapter(
            Context context,
            ForumMainFragment fragment,
            List<FavoriteInfo> subPlates) {
        this.mContext = context;
        this.fragment = fragment;
        // A null or empty list leaves no rows, so getCount returns 0 and no edit entry is added.
        if (subPlates == null || subPlates.isEmpty()) {
            return;
        }

        // split sub plate list into rows; the trailing null is the "edit" entry
        subPlates.add(null);
        mLength = subPlates.size();
        int rowIdx = 0;
        int childCount = 1;
        int index = 0;
        FavoriteInfo[] columns = null;
        // Example with 4 plates: the 5 entries give row 0 = [p0, p1, p2] and row 1 = [p3, null].
        // childCount is the 1-based slot being filled. A row closes when it is full or at the last
        // entry and is copied into an array of exactly childCount, so the last row's length tells
        // getView how many cells to show.
        while (index < mLength) {
            if (columns == null) {
                columns = new FavoriteInfo[COLUMN_COUNT];
            }
            columns[childCount - 1] = subPlates.get(index);
            index++;
            if (childCount == COLUMN_COUNT
                    || index == mLength) {
                FavoriteInfo[] temp = new FavoriteInfo[childCount];
                System.arraycopy(columns, 0, temp, 0, childCount);
                columnsByRow.put(rowIdx++, temp);
                columns = null;
                childCount = 1;
            } else {
                childCount++;
            }
        }

    }

    /**
     * Notifies only on a real change, avoiding a needless rebind.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: 7 plates make 8 entries in rows of 3, 3 and 2. Collapsed shows 2 rows, which
        // hides the edit entry, and expanded shows all 3. With 4 plates there are 5 entries, under
        // 6, so every row shows whatever expanded is.
        return (columnsByRow.size() == 0) ? 0
                : (mLength < 3 * expandedRowCount
                || expanded) ? columnsByRow.size() : expandedRowCount;
    }

    @Override
    public Object getItem(int position) {
        return (position < columnsByRow.size()) ? columnsByRow
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.forum_plate_grid_item_mulit,
                    parent, false);
            holder = new ViewHolder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.titleContainer = (LinearLayout) convertView
                    .findViewById(R.id.tv_forum_subplate_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden on the last counted row, which moves when expanded changes.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE
                : View.VISIBLE);
        FavoriteInfo[] columns = (FavoriteInfo[]) getItem(position);
        int gridLength = holder.titleContainer.getChildCount();
        // Cells beyond the row's length become INVISIBLE rather than GONE, so they keep their
        // space. Their tag and listener are cleared so a recycled cell cannot open an old plate.
        for (int i = 0; i < gridLength; i++) {
            TextView tv = (TextView) holder.titleContainer.getChildAt(i);
            if (i < columns.length) {
                if (columns[i] != null) {
                    String name = columns[i].getName();
                    // Double spaces in a plate name become line breaks; for example, "ab  cd"
                    // shows on two lines.
                    if (name.contains("  ")) {
                        name = name.replace("  ", "\n");
                    }
                    tv.setText(name);
                    tv.setTag(columns[i]);
                } else {
                    tv.setText(mContext.getString(R.string.edit_my_favorite));
                    // This tag string is what onClick checks to open the editor.
                    tv.setTag("OPTIONS");
                }
                tv.setOnClickListener(this);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setTag(null);
                tv.setOnClickListener(null);
                tv.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by tag: a FavoriteInfo opens the plate detail screen with its id and name,
        // "OPTIONS" opens the editor, and a null tag does nothing.
        Object tag = v.getTag();
        if (tag instanceof FavoriteInfo) {
            FavoriteInfo subPlate = (FavoriteInfo) tag;
            Intent intent = PluginUtils.getPluginIntent("forum.ForumPlateDetailFragment");
            intent.putExtra("plate_fid", subPlate.getId());
            intent.putExtra("plate_name", subPlate.getName());
            mContext.startActivity(intent);
        } else if("OPTIONS".equals(tag)) {
            fragment.openMyPlateEditor();
        }
    }

    private static class ViewHolder {
        View divider;

        LinearLayout titleContainer;
    }

}
