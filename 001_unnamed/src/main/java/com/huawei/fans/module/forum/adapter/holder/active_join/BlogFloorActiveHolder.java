/*
 * Shows the activity summary card in a blog detail list. bind takes the activity data from the
 * listener's blog detail and hides the whole item when there is none. Otherwise it sizes and loads
 * a cover image, then fills a table with five label/value rows. Rows are reused across binds:
 * `rows` keeps every row this holder has inflated, the table only grows when more rows are needed,
 * and leftover rows are hidden rather than removed.
 */
package com.huawei.fans.module.forum.adapter.holder.active_join;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogActivityData;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.KeyValuePair;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.DateUtils2;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.DensityUtils;

public class BlogFloorActiveHolder extends AbstractBaseViewHolder {
    public BlogDetailInfo blogDetailInfo;
    public BaseBlogDetailsAdapter.ItemData mode;
    public BlogFloorListener mListener;
    public final Context mContext;
    public final View mConvertView;

    public BlogActivityData activityData;

    public ImageView activeImage;
    public TableLayout activeTable;

    /**
     * Kept in step with the children this holder adds to activeTable, in the same order, so index
     * i here is the i-th added row; entries are never removed.
     */
    public final List<Four> rows = new ArrayList<>();

    public BlogFloorActiveHolder(final ViewGroup parent) {
        super(parent, R.layout.item_blog_active);

        mContext = itemView.getContext();
        mConvertView = itemView;

        activeImage = (ImageView) mConvertView.findViewById(R.id.iv_active);
        activeTable = (TableLayout) mConvertView.findViewById(R.id.table_active);
    }

    private void setupCoverImage() {
        // Cover is the content width minus 32dp, at a 2:1 ratio; e.g. 1080px content at density 3
        // gives 1080 - 96 = 984px wide and 492px high.
        float contentWidth = ScreenUtils.getContentWidth(mContext);
        float imageWidth = contentWidth - DensityUtils.dipToPx(32f);
        float imageHeight = imageWidth * 0.5f;

        int width = Math.round(imageWidth);
        int height = Math.round(imageHeight);

        // Mutates the existing layout params in place, so the item layout must give the ImageView
        // params or this throws.
        activeImage.getLayoutParams().width = width;
        activeImage.getLayoutParams().height = height;

        ImageLoader.loadImage(getContext(), activityData.getAttachurl(), activeImage);
    }

    public void bind(final BaseBlogDetailsAdapter.ItemData mode, BlogFloorListener listener) {
        this.mode = mode;
        mListener = listener;
        // A null listener or detail leaves activityData null, which takes the hidden branch below.
        this.blogDetailInfo = listener == null ? null : listener.getBlogDetailInfo();
        this.activityData = blogDetailInfo == null ? null : blogDetailInfo.getActivity_data();

        if (activityData == null) {
            // Hiding and returning leaves the rows from an earlier bind in place, only invisible.
            mConvertView.setVisibility(View.GONE);

            return;
        }

        // Needed because a recycled holder may have been set GONE by an earlier bind with no
        // activity data.
        mConvertView.setVisibility(View.VISIBLE);

        // Image visibility depends only on whether the attachment URL is empty.
        activeImage.setVisibility(StringUtils.isEmpty(activityData.getAttachurl()) ? View.GONE : View.VISIBLE);

        setupCoverImage();

        bindActivityRows(activityData);
    }

    private void bindActivityRows(final BlogActivityData activityData) {
        final List<KeyValuePair<?>> pairs = new ArrayList<>();

        // 活动时间
        final String beginTime = DateUtils2.formatMinute(activityData.getBegintime());
        final String endTime = DateUtils2.formatMinute(activityData.getEndtime());
        final String expiration = DateUtils2.formatMinute(activityData.getExpiration());
        // An end time of zero or less counts as no end, so only the begin time is shown; otherwise
        // both times go into the two-argument resource template.
        final String activityTime = activityData.getEndtime() <= 0
                ? beginTime
                : HwFansApplication.getContext().getResources()
                .getString(R.string.value_blog_activity_time, beginTime, endTime);

        // 活动地址
        final String place = activityData.getPlace();

        // 活动类型
        final String typeName = activityData.getTypename();

        // 参加人数
        final String number = StringUtils.toText(activityData.getNumber());

        // 默认值
        final String defaultValue = HwFansApplication.getContext()
                .getResources().getString(R.string.value_default);

        // The order of these adds is the order of rows in the table: time, join deadline, address,
        // type, participant count.
        pairs.add(KeyValuePair.createPair(R.string.key_blog_activity_time, activityTime));
        pairs.add(KeyValuePair.createPair(R.string.key_blog_activity_join_time, expiration));
        pairs.add(KeyValuePair.createPair(R.string.key_blog_activity_address,
                StringUtils.isEmpty(place) ? defaultValue : place));
        pairs.add(KeyValuePair.createPair(R.string.key_blog_activity_type, typeName));
        // A count of zero or less shows the default text, and the formatted number above goes
        // unused.
        pairs.add(KeyValuePair.createPair(R.string.key_blog_activity_join_count,
                activityData.getNumber() <= 0 ? defaultValue : number));

        if (!ArrayUtils2.isEmpty(pairs)) {
            final int count = ArrayUtils2.size(pairs);
            final int rowsSize = ArrayUtils2.size(rows);
            // The loop covers the larger of the two sizes so that surplus rows from an earlier,
            // longer bind get hidden; on a first bind, 5 pairs and 0 rows create 5 rows.
            final int maxLength = Math.max(count, rowsSize);

            for (int i = 0; i < maxLength; i++) {
                Four four;

                if (i < rowsSize) {
                    four = rows.get(i);
                } else {
                    // Inflated against activeTable for its layout params but not attached, so it
                    // is added explicitly just below.
                    four = new Four(activeTable);

                    // Add to container and child list.
                    activeTable.addView(four.itemView);
                    rows.add(four);
                }

                if (i < count) {
                    final KeyValuePair<?> pair = pairs.get(i);

                    four.itemView.setVisibility(View.VISIBLE);

                    four.keyView.setText(pair.getKey());
                    // Every value built above is a String; a value that is not a CharSequence
                    // would throw ClassCastException here.
                    four.valueView.setText((CharSequence) pair.getValue());
                } else {
                    four.itemView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One table row inflated from the sub-item layout, holding the key and value TextViews that
     * bindActivityRows writes to.
     */
    private class Four extends AbstractBaseViewHolder {
        public TextView keyView;
        public TextView valueView;

        public Four(final ViewGroup parent) {
            super(parent, R.layout.item_blog_active_sub_item);

            keyView = (TextView) itemView.findViewById(R.id.row_key);
            valueView = (TextView) itemView.findViewById(R.id.row_value);
        }
    }
}
