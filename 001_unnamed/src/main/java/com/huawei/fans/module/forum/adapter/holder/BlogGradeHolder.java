/*
 * Shows the rating block of a host floor: a list of rater rows and a total for each credit column.
 * updateContent gets the host floor from the listener and hides the whole item when its rating log
 * is empty. Otherwise it shows three rows when collapsed, or every row when expanded, and reuses
 * the row views cached in views. The column headers and each row's cells walk the same credits map
 * in its iteration order, up to COLUMNS entries, so column i always means the i-th map entry.
 * setExpanded changes the flag and rebinds, and the shared debounced click listener is built with
 * this holder.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogGradeKey;
import com.huawei.fans.bean.forum.BlogGradeUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BlogFloorListener;
import unnamed.BlogGradeClickListener;
import unnamed.DebouncedClickListener;

public class BlogGradeHolder extends AbstractBaseViewHolder {
    public BlogFloorListener mListener;
    public BlogFloorInfo mBlogFloorInfo;
    public LinearLayout gradeContainer;
    public LinearLayout showAllButton;
    public boolean expanded;
    public TextView showAllText;
    public TextView joinCountText;
    /**
     * Index i in countViews and columnNameViews belongs to the i-th entry of the credits map, the
     * same index used for the row cells.
     */
    public TextView[] countViews = new TextView[COLUMNS];
    public TextView[] columnNameViews = new TextView[COLUMNS];
    public DebouncedClickListener mClickListener = new BlogGradeClickListener(this);
    /**
     * Cached row holders. The list only grows: rows that are no longer needed are hidden, not
     * removed, so expanding again needs no new inflation.
     */
    public ArrayList<Four> views;

    /**
     * Rows shown while collapsed; the show-all button also appears only when there are more
     * ratings than this.
     */
    public static final int MAX_PREVIEW_COUNT = 3;
    /**
     * Number of credit columns, which is also the length of every cell array, header and row
     * alike.
     */
    public static final int COLUMNS = 3;
    public final View rootView;

    public BlogGradeHolder(ViewGroup viewGroup, BlogFloorListener mListener) {
        super(viewGroup, R.layout.item_blog_floor_grade);
        rootView = this.itemView;
        this.mListener = mListener;
        gradeContainer = (LinearLayout) rootView.findViewById(R.id.grade_container);
        showAllText = rootView.findViewById(R.id.tv_show_all);
        showAllButton = (LinearLayout) rootView.findViewById(R.id.btn_show_all);
        joinCountText = rootView.findViewById(R.id.tv_join_count);

        // Ids are looked up by name ("tv_count_0" … "tv_count_2"), so the layout must declare one
        // id per column. getIdentifier returns 0 for a name it doesn't know.
        for (int i = 0; i < COLUMNS; i++) {
            countViews[i] = rootView.findViewById(
                    getContext().getResources().getIdentifier("tv_count_" + i, "id", getContext().getPackageName()));
            columnNameViews[i] = rootView.findViewById(
                    getContext().getResources().getIdentifier("tv_column_name_" + i, "id", getContext().getPackageName()));
        }
        views = new ArrayList<>();

        // The button and the whole item share one debounced listener, which can tell them apart by
        // the view it is given.
        showAllButton.setOnClickListener(mClickListener);
        (rootView).setOnClickListener(mClickListener);

    }

    public static LinearLayout getShowAllButton(BlogGradeHolder holder) {
        return holder.showAllButton;
    }

    public static boolean isExpanded(BlogGradeHolder holder) {
        return holder.expanded;
    }

    public static BlogFloorInfo getBlogFloorInfo(BlogGradeHolder holder) {
        return holder.mBlogFloorInfo;
    }

    /**
     * When toFirstPage is true the block collapses. A null listener or null host floor returns
     * early and leaves the previous content on screen.
     */
    public void updateContent(boolean toFirstPage) {
        if (mListener == null) {
            return;
        }

        mBlogFloorInfo = mListener.getHostFloorInfo();
        if (mBlogFloorInfo == null) {
            return;
        }

        if (toFirstPage) {
            expanded = false;
        }

        List<BlogGradeUserInfo> ratelog = mBlogFloorInfo.getRatelog();
        // An empty or null rating log hides the whole item instead of leaving an empty frame.
        if (ratelog == null || ratelog.size() == 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);

            int allItemCount = ratelog.size();
            // Example: 5 ratings show 3 rows when collapsed and 5 when expanded. 2 ratings show 2
            // rows either way.
            int actualItemCount = expanded ? allItemCount : Math.min(allItemCount, MAX_PREVIEW_COUNT);

            // viewSize starts at the cached count and only rises, so it ends at the larger of
            // cached and needed. Example: 3 cached and 5 needed adds 2 rows and gives 5.
            // Collapsing later keeps viewSize at 5 and hides rows 3 and 4.
            int viewSize = views.size();
            for (; viewSize < actualItemCount; viewSize++) {
                Four row = new Four();
                gradeContainer.addView(row.convertView);
                views.add(row);
            }

            boolean oddUI = false;
            for (int i = 0; i < viewSize; i++) {
                if (i < actualItemCount) {
                    views.get(i).convertView.setVisibility(View.VISIBLE);
                    // The row is passed to its own bindRow, which forwards the call to that row.
                    views.get(i).bindRow(views.get(i), ratelog.get(i), i, oddUI, actualItemCount, allItemCount);
                    oddUI = !oddUI;
                } else {
                    views.get(i).convertView.setVisibility(View.GONE);
                }
            }


            showAllButton.setBackgroundColor(getContext().getResources().getColor(R.color.theme_color_float_background));
            showAllButton.setSelected(expanded);
            // getTotalrate picks the plural form and also fills the format argument.
            String format = getContext().getResources().getQuantityString(R.plurals.grade_total_count,
                    mBlogFloorInfo.getTotalrate(), mBlogFloorInfo.getTotalrate());
            showAllText.setText(format);
            // The text is selected exactly when every rating is visible, that is when expanded or
            // when there are three or fewer.
            showAllText.setSelected(ratelog.size() == actualItemCount);

            showAllButton.setVisibility(ratelog.size() > MAX_PREVIEW_COUNT ? View.VISIBLE : View.GONE);

            joinCountText.setText("" + mBlogFloorInfo.getTotalrate());

            // The header loop takes the first COLUMNS map entries in iteration order. Columns with
            // no entry become INVISIBLE, not GONE, so the grid keeps its width. Example: 2 credit
            // types leave column 2 invisible. A null map hides all three.
            Map<String, BlogGradeKey> ratelogextcredits = mBlogFloorInfo.getRatelogextcredits();
            int size = ratelogextcredits == null ? 0 : ratelogextcredits.size();
            Set<Map.Entry<String, BlogGradeKey>> iterable = ratelogextcredits == null ? null : ratelogextcredits.entrySet();
            Iterator<Map.Entry<String, BlogGradeKey>> iterator = iterable == null ? null : iterable.iterator();
            int viewSize3 = countViews.length;
            for (int i = 0; i < viewSize3; i++) {
                Map.Entry<String, BlogGradeKey> next = iterator != null && iterator.hasNext() ? iterator.next() : null;
                if (next != null) {
                    String key = next.getKey();
                    int total = ratelogextcredits.get(key).getTotal();
                    String name = ratelogextcredits.get(key).getName();
                    columnNameViews[i].setText(name);
                    countViews[i].setText(total + "");
                    columnNameViews[i].setVisibility(View.VISIBLE);
                    countViews[i].setVisibility(View.VISIBLE);
                } else {
                    columnNameViews[i].setVisibility(View.INVISIBLE);
                    countViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Calls updateContent(false) so the new flag is not reset by the first-page collapse.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateContent(false);
    }

    /**
     * One rater row, inflated from the sub-item layout. Its cells are resolved by the names
     * "item_count_0" … "item_count_2", and updateContent adds its view to gradeContainer.
     */
    class Four {
        public View convertView;
        public View divider;
        public TextView userNameText;
        public TextView[] itemCountViews = new TextView[COLUMNS];

        public Four() {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_grade_sub_item, null, false);
            userNameText = (TextView) convertView.findViewById(R.id.item_user);
            divider = convertView.findViewById(R.id.divider);
            for (int i = 0; i < COLUMNS; i++) {
                itemCountViews[i] = (TextView) convertView.findViewById(getContext().getResources().getIdentifier(
                        "item_count_" + i, "id", getContext().getPackageName()));
            }
        }

        /**
         * Binds the row it is given, which need not be the row it is called on.
         */
        public void bindRow(Four four, BlogGradeUserInfo user, int position, boolean isOddUI, int actualItemCount, int allItemCount) {
            four.bindRowContent(user, position, isOddUI, actualItemCount, allItemCount);
        }

        private void bindRowContent(BlogGradeUserInfo user, int position, boolean isOddUI, int actualItemCount, int allItemCount) {
            userNameText.setText(user.getUsername());
            // The divider is hidden only on the last visible row of a truncated list. Example:
            // with 5 ratings collapsed, position 2 has no divider. When expanded, every row keeps
            // one.
            divider.setVisibility(allItemCount > actualItemCount && position == (actualItemCount - 1)
                    ? View.GONE : View.VISIBLE);

            // Reads the credits map from the holder's current floor, so the cells follow the same
            // entry order as the header columns.
            Map<String, BlogGradeKey> ratelogextcredits = getBlogFloorInfo(BlogGradeHolder.this).getRatelogextcredits();
            int size = ratelogextcredits == null ? 0 : ratelogextcredits.size();
            Set<Map.Entry<String, BlogGradeKey>> iterable = ratelogextcredits == null ? null : ratelogextcredits.entrySet();
            Iterator<Map.Entry<String, BlogGradeKey>> iterator = iterable == null ? null : iterable.iterator();

            int viewSize3 = itemCountViews.length;
            for (int i = 0; i < viewSize3; i++) {
                Map.Entry<String, BlogGradeKey> next = iterator != null && iterator.hasNext() ? iterator.next() : null;
                if (next != null) {
                    String key = next.getKey();
                    // A missing score counts as 0, and any score that is not positive shows "--".
                    // Example: 0 shows "--" and 4 shows "4".
                    Integer count = user.getScore().get(key);
                    count = count == null ? 0 : count;
                    String countTo = count > 0 ? String.valueOf(count) : "--";
                    itemCountViews[i].setText(countTo);
                    itemCountViews[i].setVisibility(View.VISIBLE);
                } else {
                    itemCountViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
