/*
 * Binds rows of a "my votes" list: start and end time, view count, title and an optional banner
 * image, all taken from each vote item. convert fills the text views first, then hands the title
 * to the inherited setTitleWithIcon along with the item's icon URL, and shows or hides the image
 * depending on whether the item has an image URL.
 */
package com.huawei.fans.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineVoteBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.ScreenUtils;

/**
 * 我的投票 列表适配器
 */
public class MineVoteAdapter extends MineBaseAdapter<MineVoteBean> {
    public MineVoteAdapter(List<MineVoteBean> data) {
        super(R.layout.fans_mine_item_vote, data);

    }

    @Override
    public void convert(BaseViewHolder helper, MineVoteBean item) {
        TextView myVoteStartTime = helper.getView(R.id.my_vote_start_time);
        TextView myVoteEndTime = helper.getView(R.id.my_vote_end_time);
        TextView myViewViewNum = helper.getView(R.id.my_vote_views_num);
        TextView myVoteTitle = helper.getView(R.id.my_vote_title);
        myVoteStartTime.setText(item.getDateline());
        myVoteEndTime.setText(item.getEndtime());
        myViewViewNum.setText(item.getViews() + "");
        myVoteTitle.setText("标题：" + item.getSubject());

        // The view count is also given to accessibility services with a label, so a screen reader
        // announces a labelled count rather than a bare number.
        myViewViewNum.setContentDescription("投票人数：" + item.getViews());

        setItem(item);
        setTitleWithIcon(item, item.getIconurl(), myVoteTitle, item.getSubject(), false);
        Logger5.log("MineVoteAdapter   !TextUtils.isEmpty(item.getImgurl()) = " + !TextUtils.isEmpty(item.getImgurl())
                + "     helper = " + helper.getPosition());
        // Rows are reused, so the image view is set to GONE explicitly when there is no URL;
        // otherwise a previous row's visibility would carry over.
        if (!TextUtils.isEmpty(item.getImgurl())) {
            helper.getView(R.id.image_item).setVisibility(View.VISIBLE);
            //控件宽度 = 屏幕宽度 - padding值
            int contentWidth = Math.round(ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(32.0F));
            // Height keeps a fixed ratio to width; e.g. a 1080 px content width minus 96 px (32 dp
            // at density 3) gives 984 wide, and 984 × 0.39939025 rounds to 393 high.
            int contentHeight = Math.round((contentWidth * 0.39939025F));
            ImageLoader.loadSizedImage(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.image_item), contentWidth, contentHeight, 8);
        } else {
            helper.getView(R.id.image_item).setVisibility(View.GONE);
        }
    }

    private void ensureLayoutParams(ImageView imageView, MineVoteBean item) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
