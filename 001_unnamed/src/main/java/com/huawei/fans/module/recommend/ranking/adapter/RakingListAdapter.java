/*
 * Binds ranking rows, and the adapter position is also the rank number shown. When position 0
 * holds the user's own item, the medal, follow button and rank number are given a false flag.
 * Positions 1 to 3 get medal images, and larger positions get smaller rank text. Each row shows
 * username, message, score and follow state, with spoken descriptions. The centred username block
 * is used when the message is empty. Taps on both follow buttons and on the avatar are registered
 * as child clicks.
 */
package com.huawei.fans.module.recommend.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.recommend.ranking.bean.RakingListBean;

import java.util.List;

import unnamed.ImageLoader;
import androidx.annotation.Nullable;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class RakingListAdapter extends BaseQuickAdapter<RakingListBean.GeeklistBean, BaseViewHolder> {

    public RakingListAdapter(int layoutResId, @Nullable List<RakingListBean.GeeklistBean> data) {
        super(layoutResId, data);
    }

    /**
     * 获取数字的长度
     *
     * @param number
     * @return 数字的长度
     */
    public static int countDigits(int number) {
        // Divides by 10 until the value drops below 1. For 305 that is 305, 30, 3, 0, giving 3.
        // Zero and negative numbers give 0, since the loop never runs.
        int count = 0;

        while (number >= 1) {
            number /= 10;
            count++;
        }

        return count;
    }

    @Override
    public void convert(BaseViewHolder helper, RakingListBean.GeeklistBean item) {
        /* 判断是否一条数据 */
        if (item.isIsself() && helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.iv_rank_head_rake_img, false);
            helper.setGone(R.id.rank_guanzhu, false);
            helper.setGone(R.id.rank_num, false);
           helper.setGone(R.id.diver_line,true);
           helper.getView(R.id.diver_line_top).setVisibility(View.GONE);
        }else {
            // View holders are recycled, so this branch resets the views the special row changed.
            // The medal image is left to the switch below, which sets it for every position.
            helper.setGone(R.id.rank_guanzhu, true);
            helper.setGone(R.id.rank_num, true);
            helper.setGone(R.id.diver_line, false);
            helper.setGone(R.id.diver_line_top, false);
        }

        /* 设置用户的排名 */
        TextView textRankNo = (TextView) helper.getView(R.id.rank_num);
        /* 用户名 */
        TextView textUsername = (TextView) helper.getView(R.id.rank_username);
        TextView textUsernameCenter = (TextView) helper.getView(R.id.rank_username_center);

        /* 设置用户的技能 */
        TextView textJineng = (TextView) helper.getView(R.id.rank_jineng);
        /* 设置用户积分 */
        TextView textJifen = (TextView) helper.getView(R.id.rank_score);
        /* 关注按钮 */
        TextView textGuanzhu = (TextView) helper.getView(R.id.rank_guanzhu);
        TextView textGuanzhuCenter = (TextView) helper.getView(R.id.rank_guanzhu_center);
        textUsername.setText(item.getUsername());
        textUsernameCenter.setText(item.getUsername());
        textJineng.setText(item.getMsg());
        // The rank text is the adapter position, so the row at position 1 shows 1.
        textRankNo.setText(helper.getAdapterPosition() + "");
        textJifen.setText(item.getScore() + "");

        /* 关注状态更新 */
        textGuanzhu.setText(item.isIsfollow() ? mContext.getResources().getString(R.string.alr_follow) : "+ " + mContext.getResources().getString(R.string.follow));
        textGuanzhuCenter.setText(item.isIsfollow() ? mContext.getResources().getString(R.string.alr_follow) : "+ " + mContext.getResources().getString(R.string.follow));

        /* 视觉无障碍适配 */
        textUsername.setContentDescription("用户名：" + item.getUsername());
        textUsernameCenter.setContentDescription("用户名：" + item.getUsername());
        textJineng.setContentDescription("用户技能：" + item.getMsg());
        // Position N is spoken as rank N, matching the number on screen.
        textRankNo.setContentDescription("用户排名：第" + helper.getAdapterPosition() + "名");
        textJifen.setContentDescription("用户积分：" + item.getScore());
        /* 用户名位屏幕居中 */
        helper.setGone(R.id.rank_username_linear_center, StringUtils.isEmpty(item.getMsg()));
        helper.setGone(R.id.rank_username_linear, !StringUtils.isEmpty(item.getMsg()));

        /* VIP标识 */
        helper.setGone(R.id.ic_rank_vip, item.isIsvip());
        // Positions 1, 2 and 3 set the first, second and third medal drawables. Every other
        // position, 0 included, takes the default branch.
        switch (helper.getAdapterPosition()) {
            case 1:
                helper.setGone(R.id.iv_rank_head_rake_img, true);
                helper.setImageResource(R.id.iv_rank_head_rake_img, R.drawable.ic_first);
                break;
            case 2:
                helper.setGone(R.id.iv_rank_head_rake_img, true);
                helper.setImageResource(R.id.iv_rank_head_rake_img, R.drawable.ic_second);
                break;
            case 3:
                helper.setGone(R.id.iv_rank_head_rake_img, true);
                helper.setImageResource(R.id.iv_rank_head_rake_img, R.drawable.ic_third);
                break;
            default:
                helper.setGone(R.id.iv_rank_head_rake_img, false);
                break;
        }

        /* 设置文字加粗 */
        ViewUtils.setFakeBold((TextView) helper.getView(R.id.rank_username), true);
        ViewUtils.setFakeBold((TextView) helper.getView(R.id.rank_username_center), true);
        ViewUtils.setFakeBold((TextView) helper.getView(R.id.rank_num), true);

        // The position is turned into a string and parsed back to the same int. Positions 1 to 99
        // get size 16, 100 to 999 get 11, and 1000 to 9999 get 9. Position 0 gives 0 digits and
        // 10000 or more gives 5, and neither matches a case, so the text size is left unchanged.
        int rankSize = countDigits(Integer.parseInt(helper.getAdapterPosition() + ""));

        switch (rankSize) {
            case 1:
            case 2:
                textRankNo.setTextSize(16);
                break;
            case 3:
                textRankNo.setTextSize(11);
                break;
            case 4:
                textRankNo.setTextSize(9);
                break;
        }

        /* 加载头像 */
        ImageView imgRank = (ImageView) helper.getView(R.id.rank_head_image);
        helper.getView(R.id.user_img).setContentDescription("用户头像双击进入个人中心");
        // The avatar loads into rank_head_image, while the spoken description and the click
        // listener sit on user_img.
        ImageLoader.load(mContext, item.getHeader(), imgRank);

        /* 设置单击事件 */
        helper.addOnClickListener(R.id.rank_guanzhu);
        helper.addOnClickListener(R.id.rank_guanzhu_center);
        helper.addOnClickListener(R.id.user_img);
    }

}
