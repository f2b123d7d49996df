/*
 * Lists users who gave rewards on a post: one header row with the join count and per-key totals,
 * one divider row, then one row per user with that user's score for each key. At most COLUMNS keys
 * are shown, taken in the iteration order of gradeKeys. Header and user rows walk the same map, so
 * column i names and scores the same key in both, as long as the map does not change between
 * binds. setData replaces the users, keys and joinCount together and refreshes the rows.
 */
package com.huawei.fans.module.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.BlogGradeKey;
import com.huawei.fans.bean.forum.BlogGradeUserInfo;
import com.huawei.fans.module.forum.adapter.holder.EmptyDividerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.RewardListener;
import unnamed.RewardUserClickListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 打赏用户
 */
public class RewardUserAdapter extends BaseRecyclerAdapter<BlogGradeUserInfo> {
    /**
     * Number of key columns each row can show; it sizes the view arrays in both holders, and any
     * further keys are not displayed.
     */
    public static final int COLUMNS = 3;
    public final int TYPE_HEAD = 0, TYPE_DIVIDER = 1, TYPE_USER = 2;
    public final RewardListener listener;
    public final List<BlogGradeUserInfo> users = new ArrayList<>();
    /**
     * Copied from the caller in setData and read by every header and user bind.
     */
    public final Map<String, BlogGradeKey> gradeKeys = new HashMap<>();
    // 参加人数
    public int joinCount;
    public Context mContext;

    public RewardUserAdapter(Context context, RewardListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void buildItems() {
        // The header and divider are always added first, so user rows start at index 2 and an
        // empty user list still shows both.
        mDatas.add(new ListItem<BlogGradeUserInfo>(TYPE_HEAD));
        mDatas.add(new ListItem<BlogGradeUserInfo>(TYPE_DIVIDER));
        int count = users.size();
        for (int i = 0; i < count; i++) {
            BlogGradeUserInfo user = users.get(i);
            ListItem<BlogGradeUserInfo> item = new ListItem<>(TYPE_USER);
            item.setData(user);
            mDatas.add(item);
        }
    }

    public void setData(List<BlogGradeUserInfo> data, Map<String, BlogGradeKey> keys, int joinCount) {
        this.joinCount = joinCount;
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        gradeKeys.clear();
        if (keys != null) {
            gradeKeys.putAll(keys);
        }
        refreshItems();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadHolder(parent);
            case TYPE_DIVIDER:
                return new EmptyDividerHolder(parent);
            case TYPE_USER:
                return new UserHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<BlogGradeUserInfo> item = getListItem(position);
        int dataType = getItemViewType(position);
        if (dataType == TYPE_HEAD) {
            HeadHolder head = (HeadHolder) holder;
            head.bind(gradeKeys, joinCount);
        } else if (dataType == TYPE_USER) {
            UserHolder user = (UserHolder) holder;
            user.bind(gradeKeys, item.getData(), listener);
        } else if (dataType == TYPE_DIVIDER) {
            EmptyDividerHolder divider = (EmptyDividerHolder)holder;
            divider.useSnapshotDividerColor();
        }
    }

    /**
     * 用户积分
     */
    public static class UserHolder extends AbstractBaseViewHolder {
        public RewardListener listener;
        public BlogGradeUserInfo mItem;
        /**
         * Filled in the constructor by looking up ids named item_count_0 to item_count_2, so the
         * layout must define those names.
         */
        public TextView[] scoreViews = new TextView[COLUMNS];
        public DebouncedClickListener mClick = new RewardUserClickListener(this);
        /**
         * Field initializers run in order after the super constructor, so convertView is set
         * before the lookups below use it; moving it after them would leave it null there.
         */
        public View convertView = this.itemView;

        public TextView nameView = (TextView)this.convertView.findViewById(R.id.item_user);
        public ImageView avatarView = (ImageView)this.convertView.findViewById(R.id.iv_avatar);
        public ImageView vipView = (ImageView)this.convertView.findViewById(R.id.iv_vip);

        public UserHolder(ViewGroup parent) {
            super(parent, R.layout.item_reward_info);
            for (int i = 0; i < COLUMNS; i++) {
                scoreViews[i] = (TextView)this.convertView.findViewById(this.getContext().getResources().getIdentifier("item_count_" + i, "id", this.getContext().getPackageName()));
            }
        }

        /**
         * Static accessors return the listener and user stored by the latest bind.
         */
        public static RewardListener getListener(UserHolder holder) {
            return holder.listener;
        }

        public static BlogGradeUserInfo getItem(UserHolder holder) {
            return holder.mItem;
        }

        public void bind(Map<String, BlogGradeKey> keys, BlogGradeUserInfo userInfo, RewardListener listener) {
            // When either argument is null, nothing on the row is updated.
            if (keys == null || userInfo == null) {
                return;
            }
            this.listener = listener;
            this.mItem = userInfo;
            nameView.setText(userInfo.getUsername());
            // 金V标识
            vipView.setVisibility(ViewUtils.isEqualOne(userInfo.getIsVGroup()) ? View.VISIBLE : View.GONE);
            ImageLoader.loadImage(this.getContext(), userInfo.getAvatar(), avatarView, true);
            //绑定事件监听
            avatarView.setOnClickListener(mClick);
            // The avatar and the whole row share the one debounced listener created with this
            // holder.
            convertView.setOnClickListener(mClick);
            Set<Map.Entry<String, BlogGradeKey>> entries = keys == null ? null : keys.entrySet();
            Iterator<Map.Entry<String, BlogGradeKey>> iterator = entries == null ? null : entries.iterator();
            int score = 0;
            String tip = null;
            for (int i = 0, count = scoreViews.length; i < count; i++) {
                // One entry is taken per column; once the map runs out, the remaining score views
                // become INVISIBLE, which keeps their space.
                Map.Entry<String, BlogGradeKey> entry = iterator != null && iterator.hasNext() ? iterator.next() : null;
                if (entry != null) {
                    String key = entry.getKey();
                    // A key missing from the user's score map counts as 0.
                    Integer scoreValue = userInfo.getScore().get(key);
                    score = scoreValue == null ? 0 : scoreValue;
                    // 设置得分，小于等于0时显示-
                    tip = score > 0 ? String.valueOf(score) : "-";
                    // Positive scores use tc_dn_1a_8d and all others tc_dn_cc_ff, so a score of 5
                    // shows "5" in the first colour and a missing key shows "-" in the second.
                    scoreViews[i].setTextColor(HwFansApplication.getContext().getResources().getColor(score > 0 ? R.color.tc_dn_1a_8d : R.color.tc_dn_cc_ff));
                    scoreViews[i].setText(tip);
                    scoreViews[i].setVisibility(View.VISIBLE);
                } else {
                    scoreViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 打赏列表头部
     */
    static class HeadHolder extends AbstractBaseViewHolder {
        public TextView[] columnNameViews = new TextView[COLUMNS];
        public TextView[] columnCountViews = new TextView[COLUMNS];
        public View convertView = this.itemView;

        public TextView joinCountView = (TextView)this.convertView.findViewById(R.id.tv_join_count);

        /**
         * Looks up the name and count views by the names tv_column_name_i and tv_count_i, for i
         * from 0 to COLUMNS - 1.
         */
        public HeadHolder(ViewGroup parent) {
            super(parent, R.layout.item_reward_head);
            for (int i = 0; i < COLUMNS; i++) {
                columnNameViews[i] = (TextView)this.convertView.findViewById(this.getContext().getResources().getIdentifier("tv_column_name_" + i, "id", this.getContext().getPackageName()));
                columnCountViews[i] = (TextView)this.convertView.findViewById(this.getContext().getResources().getIdentifier("tv_count_" + i, "id", this.getContext().getPackageName()));
            }
        }

        public void bind(Map<String, BlogGradeKey> keys, int joinCount) {
            // A null map returns before the join count is set, so the header keeps its earlier
            // text.
            if (keys == null) {
                return;
            }
            Set<Map.Entry<String, BlogGradeKey>> entries = keys == null ? null : keys.entrySet();
            Iterator<Map.Entry<String, BlogGradeKey>> iterator = entries == null ? null : entries.iterator();
            joinCountView.setText(StringUtils.formatCount(joinCount));
            for (int i = 0, count = columnNameViews.length; i < count; i++) {
                Map.Entry<String, BlogGradeKey> entry = iterator != null && iterator.hasNext() ? iterator.next() : null;
                if (entry != null) {
                    String key = entry.getKey();
                    // keys.get(key) gives the same value as entry.getValue() here, since the key
                    // comes from the map's own entries.
                    String name = keys.get(key).getName();
                    int total = keys.get(key).getTotal();
                    columnNameViews[i].setText(name);
                    columnCountViews[i].setText(StringUtils.formatCount(total));
                    columnNameViews[i].setVisibility(View.VISIBLE);
                    columnCountViews[i].setVisibility(View.VISIBLE);
                } else {
                    // Unused columns are hidden with INVISIBLE, as in the user rows, so the
                    // remaining columns keep their positions.
                    columnNameViews[i].setVisibility(View.INVISIBLE);
                    columnCountViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
