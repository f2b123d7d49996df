/*
 * Binds rows of time-limited goods: each row gets the item's product name, a styled title and an
 * image loaded from the item's URL. For every row, convert passes the title through
 * spannableTitle, which strikes through and greys the text after the first '#'.
 */
package com.huawei.fans.module.mine.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineTimeOffBean;

import java.util.List;

import androidx.annotation.Nullable;
import unnamed.ImageLoader;

public class MineTimeOffAdapter extends MineBaseAdapter<MineTimeOffBean> {

    public MineTimeOffAdapter(int layoutResId, @Nullable List<MineTimeOffBean> data) {
        super(layoutResId, data);
    }

    public MineTimeOffAdapter(@Nullable List<MineTimeOffBean> data) {
        super(R.layout.fans_mine_time_off_item, data);
    }


    @Override
    public void convert(BaseViewHolder helper, MineTimeOffBean item) {
        String title = item.getTitle();
        helper.setText(R.id.goods_name, item.getProductname());
        // The raw title goes through spannableTitle, so a title without '#' shows unchanged and
        // one with '#' shows that mark as a space.
        helper.setText(R.id.goods_title, spannableTitle(title));
        ImageView timeOffGoods = helper.getView(R.id.time_off_goods);
        ImageLoader.loadImage(mContext, item.getImageurl(), timeOffGoods);


    }

    // "#" 之后的部分加删除线并置灰
    private SpannableString spannableTitle(String title) {
        // Only the first '#' decides where styling starts, yet every '#' becomes a space; e.g.
        // "Sale 99#199" gives position 7 and text "Sale 99 199", and the spans cover indices 8 to
        // 11, i.e. "199".
        int position = title.indexOf("#");
        title = title.replace("#", " ");
        SpannableString spannableString = new SpannableString(title);
        // A '#' at index 0 gets no styling, since position must be above zero.
        if (position > 0) {
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, position + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.followed_text_cccccc)), position + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
