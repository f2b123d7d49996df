/*
 * Shows a post's feedback block in a view holder: two vote counts with their buttons, plus a stack
 * of name/content rows in a linear container. bind stores both listeners, reads the detail info
 * from the floor listener, hides the whole item when feedback is off or the list is empty, and
 * otherwise fills the counts and rows. Row views are pooled in views and reused across binds:
 * surplus rows are hidden, never removed. updateView repeats bind with the stored arguments.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogFloorListener;
import unnamed.BlogFloorListener;
import unnamed.DebouncedClickListener;
import unnamed.FeedbackClickListener;
import unnamed.LoadingListener;

public class BlogFeedbackHolder extends AbstractBaseViewHolder {

    public static final int MAX_VISIBLE_ITEMS = 3;

    // 列数（同意/不同意）
    public static final int COLUMNS = 2;
    public final View rootView;

    public LinearLayout feedbackContainer;
    public BlogFloorListener mListener;
    // 同意/不同意按钮
    public View hasButton, hasNoButton;
    public TextView hasCountView, hasNoCountView;
    // 每列的计数与列名视图
    public TextView[] countViews = new TextView[COLUMNS];
    public TextView[] columnNameViews = new TextView[COLUMNS];

    public ArrayList<Four> views;
    public LoadingListener mFeedbackListener;
    /**
     * One instance is attached to five views in the constructor. It is built with this holder, so
     * it can reach the stored feedback listener through getFeedbackListener.
     */
    public DebouncedClickListener mClickListener = new FeedbackClickListener(this);


    public BlogFeedbackHolder(ViewGroup parent, BlogFloorListener listener) {
        super(parent, R.layout.item_blog_floor_feedback);

        mListener = listener;
        rootView = itemView;

        feedbackContainer = (LinearLayout) rootView.findViewById(R.id.feedback_container);
        hasCountView = (TextView) rootView.findViewById(R.id.tv_has_count);
        hasNoCountView = (TextView) rootView.findViewById(R.id.tv_has_no_count);
        hasButton = rootView.findViewById(R.id.btn_has);
        hasNoButton = rootView.findViewById(R.id.btn_has_no);
        for (int i = 0; i < COLUMNS; i++) {
            // Column ids are resolved by resource name at runtime. For example, i = 1 gives
            // "tv_count_1" and "tv_column_name_1". getIdentifier returns 0 when no id of that name
            // exists.
            final String countViewId = "tv_count_" + i,
                    columnNameId = "tv_column_name_" + i;
            countViews[i] = (TextView) rootView.findViewById(getContext().getResources().getIdentifier(
                    countViewId, "id", getContext().getPackageName()));
            columnNameViews[i] = (TextView) rootView.findViewById(getContext().getResources().getIdentifier(
                    columnNameId, "id", getContext().getPackageName()));
        }

        views = new ArrayList<>();

        rootView.setTag(this);

        hasCountView.setOnClickListener(mClickListener);
        hasNoCountView.setOnClickListener(mClickListener);
        hasButton.setOnClickListener(mClickListener);
        hasNoButton.setOnClickListener(mClickListener);
        rootView.setOnClickListener(mClickListener);
    }

    public static LoadingListener getFeedbackListener(BlogFeedbackHolder holder) {
        return holder.mFeedbackListener;
    }

    /**
     * 直接使用之前已经绑定的参数刷新视图
     */
    public void updateView() {
        // On a holder never bound, this runs with the constructor's listener and a null feedback
        // listener.
        bind(mListener, mFeedbackListener);
    }

    /**
     * 绑定帖子反馈数据
     */
    public void bind(BlogFloorListener listener, LoadingListener feedbackListener) {


        mListener = listener;
        mFeedbackListener = feedbackListener;

        BlogFloorListener clz = mListener;
        // Both listeners are already replaced, but returning here leaves visibility and every view
        // as the previous bind left them.
        if (clz == null) {
            return;
        }
        BlogDetailInfo info = clz.getBlogDetailInfo();
        if (info == null) {
            return;
        }

        // The block shows only when the feedback flag is positive and the list has at least one
        // entry; otherwise the root is GONE.
        boolean available = info.getIsfeedback() > 0;
        List<BlogDetailInfo.NameContent> nameContents = info.getThread_feedback();
        if (!available || nameContents == null || nameContents.size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        // 尚未投票时按钮可用
        hasButton.setEnabled(info.getIsvotefeedback() == 0);
        hasNoButton.setEnabled(info.getIsvotefeedback() == 0);

        int resultColumnCount = nameContents.size();

        // 第一列
        int hasCount = info.getSame_num();
        // getQuantityString picks the plural form from hasCount and also formats the number into
        // the text. A zero count disables the view, so it takes no clicks.
        hasCountView.setText(getContext().getResources().getQuantityString(R.plurals.msg_check_users, hasCount, hasCount));
        hasCountView.setEnabled(hasCount > 0);

        // 第二列
        int hasNoCount = info.getNotsame_num();
        hasNoCountView.setText(getContext().getResources().getQuantityString(R.plurals.msg_check_users, hasNoCount, hasNoCount));
        hasNoCountView.setEnabled(hasNoCount > 0);

        // 已创建的项个数
        int currentShowChildCount = views.size();
        // 向容器中添加子项，只增不减
        for (int i = currentShowChildCount; i < resultColumnCount; i++) {
            // With 2 pooled rows and 4 entries, rows 2 and 3 are inflated and appended. With 5
            // pooled rows and 3 entries, nothing is added.
            Four v = new Four();
            feedbackContainer.addView(v.convertView);
            views.add(v);
        }

        // The loop bound is the larger of the old pool size and the entry count, which equals
        // views.size() after growth, so every pooled row is visited. With 5 rows and 3 entries,
        // rows 0–2 are filled and rows 3–4 are set GONE.
        int visibleChildCount = currentShowChildCount > resultColumnCount ? currentShowChildCount : resultColumnCount;
        int zebraFlag = 0;
        // 更新 views 中所有项的内容，多余的项隐藏
        for (int i = 0; i < visibleChildCount; i++) {
            if (i < resultColumnCount) {
                BlogDetailInfo.NameContent nameContent = nameContents.get(i);
                views.get(i).convertView.setVisibility(View.VISIBLE);
                views.get(i).bindContent(nameContent.getName(), nameContent.getContent(),
                        zebraFlag++, (i % 2 == 0));
            } else {
                views.get(i).convertView.setVisibility(View.GONE);
            }


        }
    }


    /**
     * One feedback row: an inflated sub-item with a key text and an info text, appended to
     * feedbackContainer by bind and kept in the pool.
     */
    class Four {

        public View convertView;

        public TextView keyView;
        public TextView infoView;

        public Four() {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_feedback_sub_item,
                    null, false);

            keyView = ((TextView) convertView.findViewById(R.id.item_key));
            infoView = ((TextView) convertView.findViewById(R.id.item_info));
        }

        /**
         * 绑定名称与内容
         */
        public void bindContent(String key, String info, int position, boolean isEven) {

            keyView.setText(key);
            infoView.setText(info);
        }
    }



}
