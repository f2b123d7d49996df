/*
 * Binds each topic-ranking entry to a list row. Each row shows a title, a line with today's read
 * and post counts and a trailing hot or new badge, a thumbnail sized to a third of the screen
 * width, and a rank number with a corner image. The base adapter calls convert once for each row,
 * and convert calls setRightDrawable to set or clear the badge on the stats text. Because rows are
 * recycled, every branch sets the badge and the corner image explicitly, so nothing from a
 * previous item stays visible.
 */
package com.huawei.fans.module.recommend.topicrank.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import androidx.annotation.Nullable;

public class TopicRankAdapter extends BaseQuickAdapter<TopicChoseBean.DateBean.Bean, BaseViewHolder> {

    /**
     * The row layout id and the initial items go straight to the base adapter, and the list may be
     * null.
     */
    public TopicRankAdapter(int layoutResId, @Nullable List<TopicChoseBean.DateBean.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicChoseBean.DateBean.Bean item) {
        helper.setText(R.id.topic_rank_item_title, item.getTopic_name());
        TextView topic_rank_item_num = helper.getView(R.id.topic_rank_item_num);
        topic_rank_item_num.setText(mContext.getResources().getString(R.string.text_yuedu_today) + item.getTodayviews()
            + "   " + mContext.getResources().getString(R.string.text_taolun_today) + item.getPosts());
        // Hot topics take precedence over new ones for the trailing badge
        if (item.getIs_hot() == 1) {
            setRightDrawable(topic_rank_item_num, true, R.drawable.ic_topic_huo);
        } else if (item.getIs_new() == 1) {
            setRightDrawable(topic_rank_item_num, true, R.drawable.ic_topic_xin);
        } else {
            // Clearing matters because a recycled row may still carry a badge from an earlier
            // item; the drawable id passed here is ignored when addDrawable is false.
            setRightDrawable(topic_rank_item_num, false, R.drawable.ic_topic_xin);
        }
        // The gap between the text and the badge is 20 pixels, because the padding value is in
        // pixels, not dp.
        topic_rank_item_num.setCompoundDrawablePadding(20);

        helper.addOnClickListener(R.id.topicrankitem);
        ImageView topic_rank_item_img = helper.getView(R.id.topic_rank_item_img);
        // Three thumbnails fit across the screen
        int item_width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(33)) / 3;
        // The height is about 0.68 of the width. For example, on a 1080 px wide screen where
        // dp2px(33) gives 99, the width is (1080 - 99) / 3 = 327 and the height is round(222.03) =
        // 222.
        int item_height = Math.round(0.6789815f * item_width);
        topic_rank_item_img.getLayoutParams().height = item_height;
        topic_rank_item_img.getLayoutParams().width = item_width;
        // When the background URL is empty, the row shows a bundled placeholder instead of
        // starting a load.
        if (StringUtils.isEmpty(item.getTopic_bg())) {
            topic_rank_item_img.setImageResource(R.drawable.ic_paihang_moren);
        } else {
            ImageLoader.loadImage(mContext, item.getTopic_bg(), topic_rank_item_img, item_width, item_height, 8);
        }

        TextView topic_rank_rank_num = helper.getView(R.id.topic_rank_rank_num);
        topic_rank_rank_num.getPaint().setFakeBoldText(true);
        // Appending "" turns the int rank into a string, because setText(int) would treat the
        // number as a string resource id.
        topic_rank_rank_num.setText(item.getRank() + "");

        ImageView topic_rank_img_right_top = helper.getView(R.id.topic_rank_img_right_top);
        // Pinned items hide the number and show the top image. For other items, ranks 1 to 3 each
        // get their own corner image, and every other value, including 0, shares the fourth one.
        if (item.getIs_top() == 1) {
            topic_rank_rank_num.setVisibility(View.GONE);
            topic_rank_img_right_top.setImageResource(R.drawable.topic_rank_top);
        } else {
            topic_rank_rank_num.setVisibility(View.VISIBLE);
            switch (item.getRank()) {
                case 1:
                    topic_rank_img_right_top.setImageResource(R.drawable.topic_rank_first);
                    break;
                case 2:
                    topic_rank_img_right_top.setImageResource(R.drawable.topic_rank_secend);
                    break;
                case 3:
                    topic_rank_img_right_top.setImageResource(R.drawable.topic_rank_third);
                    break;
                default:
                    topic_rank_img_right_top.setImageResource(R.drawable.topic_rank_fourth);
                    break;
            }
        }
    }

    public void setRightDrawable(TextView textview, boolean addDrawable, int drawableId) {
        if (addDrawable) {
            Drawable rightDrawable = mContext.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws only inside the drawable's bounds, so the bounds must be
            // set here, sized to the drawable's minimum width and height.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            textview.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            textview.setCompoundDrawables(null, null, null, null);
        }
    }
}
