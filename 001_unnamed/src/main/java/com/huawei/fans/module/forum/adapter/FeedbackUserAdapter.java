/*
 * Shows users as a grid by grouping them into rows of columnCount users, each row one recycler
 * item. setUsers replaces or extends userList and then calls refreshItems. buildItems slices the
 * list into rows, and UserLinesHolder fills a weighted horizontal container with one cell per
 * column. Each cell is a Four that holds an inflated user view, the bound user and the reward
 * listener, and puts its FourClickListener on that view.
 */
package com.huawei.fans.module.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.UserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.FourClickListener;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.RewardListener;
import unnamed.ThemeHelper;
import unnamed.ViewUtils;

public class FeedbackUserAdapter extends BaseRecyclerAdapter<List<UserInfo>> {

    /**
     * Rows are subList views of this ArrayList, so after a structural change the old rows are
     * invalid and reading them throws ConcurrentModificationException until new rows are built.
     */
    public final List<UserInfo> userList = new ArrayList<>();

    /**
     * Every row uses this single type, and onCreateViewHolder ignores viewType.
     */
    public final int lineType = 1;
    public final RewardListener listener;

    public Context mContext;

    public int columnCount;

    public FeedbackUserAdapter(Context context, RewardListener listener, int columnCount) {
        mContext = context;
        this.listener = listener;
        this.columnCount = columnCount;
    }

    @Override
    public void buildItems() {
        int size = userList.size();
        int number = columnCount;
        int start = 0;
        // i and start advance together by columnCount: 7 users in 3 columns give rows [0,3), [3,6)
        // and [6,7). columnCount must be at least 1, since 0 would never advance the loop.
        for (int i = 0; i < size; i += number) {
            int end = Math.min(size, start + number);
            List<UserInfo> list = userList.subList(start, end);
            ListItem<List<UserInfo>> item = new ListItem<>(lineType);
            item.setData(list);
            mDatas.add(item);
            start = end;
        }
    }

    public void setUsers(List<UserInfo> users, boolean reset) {
        // reset false appends. With reset true and null users, userList is left empty before the
        // refresh.
        if (reset) {
            userList.clear();
        }
        if (users != null) {
            userList.addAll(users);
        }
        refreshItems();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserLinesHolder(parent);
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<List<UserInfo>> lineItem = getListItem(position);
        UserLinesHolder linesHolder = (UserLinesHolder) holder;
        // Only the row at position 0 counts as the header, which gives it a larger top padding.
        linesHolder.bind(lineItem.getData(), columnCount, position == 0,listener);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public class Four {
        public final View itemView;
        public final TextView nameView;
        public final ImageView iconView;
        public final ImageView vipView;
        public final View item;

        public RewardListener mListener;
        public UserInfo userInfo;

        /**
         * One click listener is made per cell and reused across binds.
         */
        public DebouncedClickListener mClickListener = new FourClickListener(this);

        public Four(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(ThemeHelper.wrapEmuiContext(mContext));
            // Inflated without a parent; the row holder adds the view to its container before
            // setting weighted layout params.
            itemView = inflater.inflate(R.layout.item_user, null, false);
            nameView = itemView.findViewById(R.id.item_name);
            iconView = itemView.findViewById(R.id.item_icon);
            vipView = itemView.findViewById(R.id.iv_vip);
            item = itemView.findViewById(R.id.item);
            itemView.setTag(this);
        }

        public void bind(UserInfo userInfo,RewardListener mListener) {
            this.mListener = mListener;
            this.userInfo = userInfo;
            itemView.setOnClickListener(mClickListener);
            // A null user leaves the previous name, badge and avatar on screen.
            if (userInfo != null) {
                nameView.setText(userInfo.getUsername());
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                vipView.setVisibility(ViewUtils.isNonZero(userInfo.getIsVGroup()) ? View.VISIBLE : View.INVISIBLE);
                ImageLoader.loadImage(mContext, userInfo.getAvatar(), iconView, true);
            }
        }
    }

    public class UserLinesHolder extends AbstractBaseViewHolder {

        public final LinearLayout columnContainer;
        public final List<Four> fourList = new ArrayList<>();

        public List<UserInfo> columns;

        public UserLinesHolder(ViewGroup parent) {
            super(parent, R.layout.item_forum_plate_columns);
            columnContainer = itemView.findViewById(R.id.ll_column_container);
            itemView.setTag(this);
        }

        public void bind(List<UserInfo> columns, int columnCount, boolean isHeader,RewardListener mListener) {
            // The first row gets a 16dp top padding and later rows 8dp; the sides are 8dp and the
            // bottom 16dp.
            int top = isHeader ? DensityUtils.dp2px(16) : DensityUtils.dp2px(8);
            itemView.setPadding(DensityUtils.dp2px(8), top, DensityUtils.dp2px(8), DensityUtils.dp2px(16));
            this.columns = columns;
            // The weight sum is columnCount and each cell weighs 1, so a cell always takes
            // 1/columnCount of the width: with 4 columns and 2 users, each user takes a quarter.
            columnContainer.setWeightSum(columnCount);
            // An empty or null row collapses the whole item.
            if (this.columns == null || this.columns.isEmpty()) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                int size = this.columns.size();
                // Cells are only ever added, starting after those already created, so a recycled
                // holder reuses its existing cells.
                for (int i = fourList.size(); i < size; i++) {
                    Four four = new Four(columnContainer);
                    fourList.add(four);
                    if (four.itemView.getParent() == null) {
                        columnContainer.addView(four.itemView);
                        // addView gave the cell default LinearLayout params, which is why the cast
                        // works only after adding it.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                four.itemView.getLayoutParams();
                        params.width = 0;
                        params.weight = 1;
                    }
                }
                size = fourList.size();
                for (int i = 0; i < size; i++) {
                    if (i < this.columns.size()) {
                        fourList.get(i).itemView.setVisibility(View.VISIBLE);
                        fourList.get(i).bind(this.columns.get(i),mListener);
                    } else {
                        // Cells left over from a wider earlier row are made INVISIBLE, so they
                        // keep their slots.
                        fourList.get(i).itemView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
