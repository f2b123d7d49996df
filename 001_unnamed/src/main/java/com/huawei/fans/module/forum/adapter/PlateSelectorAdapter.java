/*
 * Turns a list of plate sections into a flat list of RecyclerView rows. Each section with at least
 * one forum gets a title row and then one or more content rows, all tagged with the section's
 * group number. The section's type decides the kind of row, and plain sections are split into rows
 * of columnCount entries. Groups only grow along the list, so binarySearchGroup can jump to a
 * section's title, and indexOfGroup does the same with a linear scan. setPlates copies the input
 * and refreshes, while setListener and setOpen only store values that take effect when rows are
 * next bound.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.adapter.holder.ForumHotHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateColumnHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateFollowHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateRecentlyHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.ListItem;
import unnamed.PlateListener;

/**
 * 模块选择适配器
 */
public class PlateSelectorAdapter extends BaseRecyclerAdapter<PlateSelectorAdapter.GroupItem> {
    /**
     * View types stored on each ListItem; onCreateViewHolder and onBindViewHolder switch on these
     * same values.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_COLUMN = 1;
    public static final int TYPE_RECENTLY = 2;
    public static final int TYPE_HOT = 3;
    public static final int TYPE_FOLLOW = 4;
    /** 内容 */
    public final List<PlateItemInfo> plates = new ArrayList<>();

    /** 每行显示的个数 */
    public int columnCount = 3;
    /** 是否展开 */
    public boolean open = false;
    public PlateListener mListener;

    /**
     * 分组
     */
    public static class GroupItem {
        /**
         * Data for one row: title rows carry info and position, content rows carry list, and both
         * carry group, the index of the source section in plates.
         */
        public int position;
        public int group;
        public List<PlateItemInfo> list;
        public PlateItemInfo info;
    }

    private static class TitleHolder extends AbstractBaseViewHolder {
        /**
         * Field initializers run after the super constructor, so itemView is already set when this
         * lookup runs.
         */
        public final TextView titleView = (TextView)this.itemView.findViewById(R.id.item_title);
        public int position;

        public TitleHolder(ViewGroup parent) {
            super(parent, R.layout.item_plate_title);
            itemView.setTag(this);
        }

        public void bind(PlateItemInfo info) {
            if (info != null) {
                titleView.setText(info.getName());
            }
        }
    }

    @Override
    public void buildItems() {
        // 设置数据
        int sourceCount = plates.size();
        // The loop header advances group together with i, so a skipped section still uses up a
        // number and group always equals the section's index i.
        int group = 0;
        for (int i = 0; i < sourceCount; i++, group++) {
            PlateItemInfo info = plates.get(i);
            // 忽略空数据
            if (info.getForum() == null || info.getForum().isEmpty()) {
                continue;
            }

            // 包含标题
            ListItem<GroupItem> title = new ListItem<>(TYPE_TITLE);
            GroupItem titleData = new GroupItem();
            titleData.position = i;
            titleData.group = group;
            titleData.info = plates.get(i);
            title.setData(titleData);
            mDatas.add(title);

            // 包含子项目
            List<PlateItemInfo> temp = info.getForum();
            // Sections of type 2, 3 and 1 become a single row that holds the whole forum list; any
            // other type goes to the column split below.
            int type = TYPE_COLUMN;
            if (info.getType() == 2) {
                type = TYPE_HOT;
                if (!ArrayUtils2.isEmpty(temp)) {
                    ListItem<GroupItem> columns = new ListItem<>(type);
                    GroupItem value = new GroupItem();
                    value.list = temp;
                    value.group = group;
                    titleData.position = i;
                    columns.setData(value);
                    mDatas.add(columns);
                }
            } else if (info.getType() == 3) {
                type = TYPE_FOLLOW;
                if (!ArrayUtils2.isEmpty(temp)) {
                    ListItem<GroupItem> columns = new ListItem<>(type);
                    GroupItem value = new GroupItem();
                    value.list = temp;
                    value.group = group;
                    titleData.position = i;
                    columns.setData(value);
                    mDatas.add(columns);
                }
            } else if (info.getType() == 1) {
                type = TYPE_RECENTLY;
                if (!ArrayUtils2.isEmpty(temp)) {
                    ListItem<GroupItem> columns = new ListItem<>(type);
                    GroupItem value = new GroupItem();
                    value.list = temp;
                    value.group = group;
                    titleData.position = i;
                    columns.setData(value);
                    mDatas.add(columns);
                }
            } else {
                // 每columnCount个一组
                List<PlateItemInfo> temp1 = new ArrayList<>();
                // A row is emitted once columnCount entries are gathered or at the last entry, so
                // 7 forums with columnCount 3 give rows of 3, 3 and 1. A fresh list is started
                // after each emit because the emitted row keeps the old one.
                int counts = temp.size();
                for (int j = 0; j < counts; j++) {
                    temp1.add(temp.get(j));
                    if (temp1.size() == columnCount || j == counts - 1) {
                        ListItem<GroupItem> columns = new ListItem<>(type);
                        GroupItem value = new GroupItem();
                        value.list = temp1;
                        value.group = group;
                        titleData.position = i;
                        columns.setData(value);
                        mDatas.add(columns);

                        temp1 = new ArrayList<>();
                    }
                }
            }
        }
    }

    public PlateSelectorAdapter setListener(PlateListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Reads the group stored on the row at position; every row built here has data.
     */
    public int getGroup(int position) {
        return getListItem(position).getData().group;
    }

    /**
     * 查找第一个分组包含某个内容的位置
     */
    public int indexOfGroup(int group) {
        // Returns 0 when no row has the group, which is the same value as a match at the first
        // row.
        int pos = 0;
        for (int i = 0; i < this.mDatas.size(); i++) {
            if (group == getListItem(i).getData().group) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Binary search over the rows by group, which works because buildItems appends rows in
     * non-decreasing group order. After a hit it walks back to the first row of that group, which
     * is the section's title. For groups [0,0,0,1,1,2] and group 1, mid 3 matches, and stepping
     * back stops at index 2 (group 0), so 3 is returned. A miss returns 0.
     */
    public int binarySearchGroup(int group) {
        int start = 0, end = getItemCount(), mid = (start + end) / 2;
        ListItem<GroupItem> item;
        while (true) {
            if (start >= end) {
                return 0;
            }
            item = getListItem(mid);
            if (item.getData().group == group) {
                break;
            }
            if (item.getData().group > group) {
                end = mid;
                mid = (start + end) / 2;
            } else {
                start = mid + 1;
                mid = (start + end) / 2;
            }
        }

        int index = mid;
        for (int i = mid; i >= 0; i--) {
            item = getListItem(i);
            if (item.getData().group != group) {
                break;
            }
            index = i;
        }

        return index;
    }

    public void setPlates(List<PlateItemInfo> plates) {
        // Copies the list so later changes to the caller's list leave the rows alone; null gives
        // no sections.
        this.plates.clear();
        if (plates != null) {
            this.plates.addAll(plates);
        }
        refreshItems();
    }

    public void setOpen(boolean open) {
        // Only stores the flag; follow rows pick it up the next time they are bound.
        this.open = open;
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any other type; buildItems creates only these five.
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleHolder(parent);
            case TYPE_RECENTLY:
                return new ForumPlateRecentlyHolder(parent);
            case TYPE_HOT:
                return new ForumHotHolder(parent);
            case TYPE_COLUMN:
                return new ForumPlateColumnHolder(parent);
            case TYPE_FOLLOW:
                return new ForumPlateFollowHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        int dataType = getItemViewType(position);
        ListItem<GroupItem> item = getListItem(position);
        switch (dataType) {
            // Column rows use columnCount cells, while recently, hot and follow rows are bound
            // with 1, and follow rows also get the open flag.
            case TYPE_TITLE:
                TitleHolder titleHolder = (TitleHolder)(holder);
                titleHolder.bind(item.getData().info);
                break;
            case TYPE_COLUMN:
                ForumPlateColumnHolder columnHolder = (ForumPlateColumnHolder) (holder);
                columnHolder.bindColumns(item.getData().list, columnCount, mListener);
                break;
            case TYPE_RECENTLY:
                // 空数据时不显示最近浏览
                if (item.getData().list.size() != 0) {
                    ForumPlateRecentlyHolder recentlyHolder = (ForumPlateRecentlyHolder) (holder);
                    recentlyHolder.bindColumns(item.getData().list, 1, mListener);
                }
                break;
            case TYPE_HOT:
                ForumHotHolder hotHolder = (ForumHotHolder) (holder);
                hotHolder.bindColumns(item.getData().list, 1, mListener);
                break;
            case TYPE_FOLLOW:
                ForumPlateFollowHolder followHolder = (ForumPlateFollowHolder) (holder);
                followHolder.bindRecentColumns(item.getData().list, 1, mListener, open);
                break;
            default:
                break;
        }
    }
}
