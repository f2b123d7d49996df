/*
 * Renders a rating summary panel: one header row of per-column score totals and names, plus one
 * row per rater, built from a GradeDetail. setGradeDetail stores the data and calls updateView,
 * which grows a pool of GradeItemHolder rows, binds or hides them, and fills the header columns.
 * The show-all button flips the expanded flag and re-runs updateView, so the rater list switches
 * between the first DEFAULT_VISIBLE_COUNT entries and all of them. Row binding reads the outer
 * gradeDetail field, so rows must only be bound after setGradeDetail has run.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.GradeDetail;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import java.util.ArrayList;
import java.util.List;

public class BlogGradeHolder {
    private final Context mContext;
    public final static int DEFAULT_VISIBLE_COUNT = 3;
    public final static int COLUMN_COUNT = 3;
    private GradeDetail gradeDetail;

    /**
     * Header views for up to COLUMN_COUNT score columns; columns beyond the number of scores in
     * the data are made invisible rather than removed.
     */
    private TextView[] countViews = new TextView[COLUMN_COUNT];
    private TextView[] columnNameViews = new TextView[COLUMN_COUNT];

    /**
     * One rater row, inflated from its own layout and added to gradeContainer by updateView; rows
     * are reused across updates and never removed.
     */
    class GradeItemHolder {
        View rootView;
        TextView[] countViews = new TextView[COLUMN_COUNT];
        TextView userNameView;

        public GradeItemHolder(){
            rootView= LayoutInflater.from(mContext).inflate(R.layout.forum_blog_item_view_grade_item,
                    null, false);
            userNameView = (TextView) rootView.findViewById(R.id.item_user);
            for (int i = 0; i < COLUMN_COUNT; i++) {
                // Column views are found by name, "item_count_0" to "item_count_2", so the layout
                // must declare one id per column index.
                countViews[i] = (TextView) rootView.findViewById(mContext.getResources().getIdentifier("item_count_" + i, "id", "com.huawei.fans.forum"));
            }
        }

        void bindItem(GradeDetail.GradeItem item) {
            userNameView.setText(item.getUsername());
            // A null score list counts as zero columns, so every count view is hidden instead of
            // the code throwing.
            int columnCount = gradeDetail.getScores() != null ? gradeDetail.getScores().size() : 0;
            for (int i = 0; i < COLUMN_COUNT; i++) {
                if (i < columnCount) {
                    // The column key comes from the shared header scores, so each row shows its
                    // values in the same column order as the header.
                    String key = gradeDetail.getScores().get(i).getKey();
                    Integer value = item.getScores().get(key);
                    value = value == null ? 0: value;
                    // A missing or non-positive score shows "--", e.g. no entry or 0 gives "--"
                    // and 2 gives "2".
                    String valueText = value > 0 ? String.valueOf(value) : "--";
                    countViews[i].setText(valueText);
                    countViews[i].setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the cell's space, so the remaining columns stay aligned with
                    // the header.
                    countViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public final View rootView;
    private BlogDetailCallback callback;
    private LinearLayout gradeContainer;
    private TextView showAllText ;
    private LinearLayout showAllButton;
    private TextView joinCountView;
    private boolean expanded;
    private ArrayList<GradeItemHolder> itemHolders;

    public BlogGradeHolder(Context mContext, BlogDetailCallback mForumBlogActionCallBack) {
        this.mContext = mContext;
        this.callback = mForumBlogActionCallBack;
        this.rootView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_item_view_grade,
                null, false);
        gradeContainer = (LinearLayout) rootView.findViewById(R.id.grade_container);
        showAllText = (TextView) rootView.findViewById(R.id.tv_show_all);
        showAllButton = (LinearLayout) rootView.findViewById(R.id.btn_show_all);
        joinCountView = (TextView) rootView.findViewById(R.id.tv_join_count);

        for (int i = 0; i < COLUMN_COUNT; i++) {
            countViews[i] = (TextView) rootView.findViewById(mContext.getResources().getIdentifier("tv_count_" + i, "id", "com.huawei.fans.forum"));
            columnNameViews[i] = (TextView) rootView.findViewById(mContext.getResources().getIdentifier("tv_column_name_" + i, "id", "com.huawei.fans.forum"));
        }

        itemHolders = new ArrayList<>();
        // Toggles between the collapsed and full list and redraws; gradeDetail must already be set
        // or the click throws.
        showAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GradeDetail.GradeItem> data = gradeDetail.getRates();
                int oldCount = expanded ? data.size() : Math.min(data.size(), DEFAULT_VISIBLE_COUNT);
                setExpanded(!expanded);
                updateView();
            }
        });
        // An empty listener still makes the root view clickable, so taps on the panel are consumed
        // here and do not reach views underneath.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Only stores the flag; the list is redrawn on the next updateView, from setGradeDetail or the
     * show-all click.
     */
    public void setExpanded(boolean shouldExpand) {
        expanded = shouldExpand;
    }

    public void setGradeDetail(GradeDetail blogGradeDetail) {
        gradeDetail = blogGradeDetail;
        updateView();
    }

    private void updateView() {
        // The callback is notified before any early return, so it fires even when the panel ends
        // up hidden.
        callback.onRefresh();
        List<GradeDetail.GradeItem> data = gradeDetail.getRates();
        if (data == null || data.size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // Collapsed shows at most DEFAULT_VISIBLE_COUNT rows, e.g. 5 rates give 3 rows collapsed
        // and 5 expanded.
        int count = expanded? data.size(): Math.min(data.size(), DEFAULT_VISIBLE_COUNT);
        int size = itemHolders.size();
        // Creates holders only for missing rows; with 3 existing and count 5, two are added and
        // none are ever removed.
        for (int i = size; i < count; i++) {
            GradeItemHolder holder = new GradeItemHolder();
            gradeContainer.addView(holder.rootView);
            itemHolders.add(holder);
        }

        for (int i = 0; i < itemHolders.size(); i++){
            if (i < count) {
                itemHolders.get(i).rootView.setVisibility(View.VISIBLE);
                itemHolders.get(i).bindItem(data.get(i));
            } else {
                // Pooled rows beyond count, e.g. rows 3 and 4 after collapsing from 5, are hidden
                // with GONE so they take no space.
                itemHolders.get(i).rootView.setVisibility(View.GONE);
            }
        }

        showAllButton.setSelected(expanded);
        String msg = mContext.getResources().
                getQuantityString(R.plurals.grade_total_count,
                        gradeDetail.getTotalRate(),
                        gradeDetail.getTotalRate());
        showAllText.setText(msg);
        // The label is selected only when every rate is already shown.
        showAllText.setSelected(data.size() == count);
        // The toggle appears only when there are more rates than fit in the collapsed view.
        showAllButton.setVisibility((data.size() > DEFAULT_VISIBLE_COUNT) ? View.VISIBLE : View.GONE);
        joinCountView.setText("" + gradeDetail.getTotalRate());
        int columnCount = gradeDetail.getScores() != null ? gradeDetail.getScores().size() : 0;
        // Header columns follow the same rule as rows: scores present get "+total" and a name, the
        // rest turn invisible.
        for (int i = 0; i < countViews.length; i++) {
            if (i < columnCount) {
                int total = gradeDetail.getScores().get(i).getTotal();
                String name = gradeDetail.getScores().get(i).getName();
                columnNameViews[i].setText(name);
                countViews[i].setText("+" + total);
                columnNameViews[i].setVisibility(View.VISIBLE);
                countViews[i].setVisibility(View.VISIBLE);
            } else {
                columnNameViews[i].setVisibility(View.INVISIBLE);
                countViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
