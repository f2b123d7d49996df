/*
 * Turns a list of plate sections into RecyclerView rows. For each section with forums, buildItems
 * emits a sub-tab header row. It then adds either one follow row (section type 3) or rows of at
 * most columnCount forums, typed as recently for type 1, hot for type 2 and column otherwise.
 * Every row records a group number equal to its section's index in plates, so groups ascend down
 * the list. getGroupAt, findGroupPosition and findFirstPosition use that number to map between
 * rows and sections. setPlates copies new data and rebuilds; setOpen only affects the next bind of
 * follow rows.
 */
package com.huawei.fans.module.forum.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.adapter.holder.ForumHotHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateColumnHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateFollowHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateRecentlyHolder;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import unnamed.PlateListener;
import unnamed.DebouncedClickListener;
import unnamed.SubTagClickListener;
import unnamed.ListItem;
import unnamed.DensityUtils;

public class PlateAllAdapter extends BaseRecyclerAdapter<PlateAllAdapter.PlateEntry> {

    public static final int TYPE_SUB_TAB = 0;
    public static final int TYPE_COLUMN = 1;
    public static final int TYPE_RECENTLY = 2;
    public static final int TYPE_HOT = 3;
    public static final int TYPE_FOLLOW = 4;
    public PlateListener mListener;

    public boolean open = false;
    /**
     * Forums per row for non-follow sections. Only column rows get this count at bind time; the
     * other kinds bind with 1.
     */
    public int columnCount = 3; // 每行 下行的数量 默认为3
    public final List<PlateItemInfo> plates = new ArrayList<>();
    public RecyclerView mRecyclerView;

    public PlateAllAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Returns the section group of a row, or 0 when getListItem gives null for that position.
     */
    public int getGroupAt(int position) {
        return (getListItem(position) != null) ? getListItem(position).getData().group : 0;
    }

    /**
     * Linear scan for the first row of a group. Returns 0 when none matches, which cannot be told
     * apart from a match at row 0.
     */
    public int findGroupPosition(int groupId) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (getListItem(i).getData().group == groupId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Binary search that needs rows sorted by ascending group, which buildItems ensures. groupId
     * must be present among the rows.
     */
    public int findFirstPosition(int groupId) {
        // Bisects over [begin, end) until it reaches any row of groupId, then walks upward to the
        // first one. For example, with row groups [0,0,1,1,1,2] and groupId 1, the search hits row
        // 3 and walks back to row 2.
        int pos;
        int begin = 0;
        int end = getItemCount();
        pos = (begin+end)/2;
        while (true) {
            PlateEntry itemEntity = getListItem(pos).getData();
            if (itemEntity.group == groupId) {
                break;
            } else if (itemEntity.group > groupId) {
                end = pos;
            } else {
                begin = pos;
            }
            pos = (begin + end) / 2;
        }
        //找到后，往上找出最上面
        int first = pos;
        while (pos >= 0) {
            if(getListItem(pos).getData().group == groupId) {
                first = pos;
                pos--;
            } else {
                break;
            }
        }
        return first;
    }

    @Override
    public void buildItems() {
        int size = plates.size();
        int position = 0;
        // group advances for every section, including skipped empty ones. Group numbers therefore
        // equal indexes in plates and can have gaps.
        int group = 0;
        while (position < size) {
            PlateItemInfo item = plates.get(position);
            if (item.getForum() == null || item.getForum().isEmpty()) {
                position++;
                group++;
                continue;
            }
            // Only the header entry gets info and the section position; content entries carry
            // forum and group, and their position stays 0.
            ListItem<PlateEntry> subTab = new ListItem<>(TYPE_SUB_TAB);
            PlateEntry subTabEntry = new PlateEntry();
            subTabEntry.position = position;
            subTabEntry.group = group;
            subTabEntry.info = plates.get(position);
            subTab.setData(subTabEntry);
            mDatas.add(subTab);

            List<PlateItemInfo> forum = item.getForum();
            int columnCount = this.columnCount;
            // A follow section gets a single row holding the whole forum list, whatever its
            // length.
            if (item.getType() == 3) {
                ListItem<PlateEntry> entry = new ListItem<>(TYPE_FOLLOW);
                PlateEntry plateEntry = new PlateEntry();
                plateEntry.forum = forum;
                plateEntry.group = group;
                subTabEntry.position = position;
                entry.setData(plateEntry);
                mDatas.add(entry);
            } else {
                int from = 0;
                int to = 0;
                int length = forum.size();
                while (from < length) {
                    // Splits forums into chunks of columnCount. For example, 7 forums with a count
                    // of 3 give sub-lists [0,3), [3,6) and [6,7), which is three rows.
                    to = Math.min(length, to + columnCount);
                    // subList returns a view backed by the section's forum list, not a copy.
                    List<PlateItemInfo> columns = forum.subList(from, to);
                    ListItem<PlateEntry> column;
                    if (item.getType() == 1) {
                        column = new ListItem<>(TYPE_RECENTLY);
                    } else if (item.getType() == 2) {
                        column = new ListItem<>(TYPE_HOT); //   热门版块
                    } else {
                        column = new ListItem<>(TYPE_COLUMN);
                    }
                    PlateEntry plateEntry = new PlateEntry();
                    plateEntry.forum = columns;
                    plateEntry.group = group;
                    subTabEntry.position = position;
                    column.setData(plateEntry);
                    mDatas.add(column);
                    from += columnCount;
                }
            }
            position++;
            group++;
        }
        // Notifies the RecyclerView of the whole rebuilt row list at once.
        notifyDataSetChanged();
    }

    public PlateAllAdapter setListener(PlateListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractBaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_SUB_TAB:
                holder = new SubTabHolder(parent);
                break;
            case TYPE_COLUMN:
                holder = new ForumPlateColumnHolder(parent);
                break;
            case TYPE_RECENTLY:
                holder = new ForumPlateRecentlyHolder(parent);
                break;
            case TYPE_HOT:
                holder = new ForumHotHolder(parent);
                break;
            case TYPE_FOLLOW:
                holder = new ForumPlateFollowHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        ListItem<PlateEntry> item = getListItem(position);
        switch (type) {
            case TYPE_RECENTLY:
                // A subList view throws ConcurrentModificationException once its backing list has
                // been structurally changed. It is swallowed here and the row is left unbound.
                // Empty or missing entries are skipped the same way.
                try {
                    if (item == null || item.getData().forum.size() == 0) break;
                    ((ForumPlateRecentlyHolder) holder).bindColumns(item.getData().forum, 1, mListener);
                } catch (ConcurrentModificationException exception) {}
                break;
            case TYPE_COLUMN:
                ((ForumPlateColumnHolder) holder).bindColumns(item.getData().forum, columnCount, mListener);
                break;
            case TYPE_SUB_TAB:
                ((SubTabHolder) holder).bindInfo(item.getData().info);
                break;
            case TYPE_HOT:  //  热门论坛
                ((ForumHotHolder) holder).bindColumns(item.getData().forum, 1, mListener);
                break;
            case TYPE_FOLLOW:
                ((ForumPlateFollowHolder) holder).bindRecentColumns(item.getData().forum, 1, mListener,open);
                break;
        }
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not change plates. Null clears all sections before refreshItems rebuilds the rows.
     */
    public void setPlates(List<PlateItemInfo> data) {
        plates.clear();
        if (data != null) {
            plates.addAll(data);
        }
        refreshItems();
    }

    public List<PlateItemInfo> getPlates() {
        return plates;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public static class PlateEntry {
        public int position;
        public List<PlateItemInfo> forum;
        public PlateItemInfo info;
        public int group;
    }

    /**
     * Header row showing a section name in bold.
     */
    public static class SubTabHolder extends AbstractBaseViewHolder {

        public final View mConvertView;
        public final TextView tvSubTab;

        public DebouncedClickListener mListener = new SubTagClickListener(this);

        public SubTabHolder(ViewGroup parent) {
            super(parent, R.layout.item_sub_tab);
            mConvertView = itemView;
            // Tags the row view with its holder so code that has only the view can get back to the
            // holder.
            mConvertView.setTag(this);
            tvSubTab = mConvertView.findViewById(R.id.sub_tab);
            mConvertView.setOnClickListener(mListener);
        }

        private void bindTitle(String title, boolean bold) {
            applyPadding();
            tvSubTab.setText(title);
            tvSubTab.getPaint().setFakeBoldText(bold);
        }

        private void applyPadding() {
            // Padding is 16dp on each side, 20dp on top and 10dp below, converted to pixels. The
            // text size is set to 15 in device-independent units.
            tvSubTab.setPadding(DensityUtils.dpToPx(16.0F), DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(16.0F), DensityUtils.dpToPx(10.0F));
            tvSubTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

        /**
         * With null info the title, padding and bold state are not updated, so the view keeps
         * whatever it showed before.
         */
        public void bindInfo(PlateItemInfo info) {
            if (info != null) {
                bindTitle(info.getName(), true);
            }
        }
    }
}
