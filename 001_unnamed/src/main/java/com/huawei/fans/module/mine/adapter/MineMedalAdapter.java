/*
 * Binds medal cards for a grid-style list. Each medal image is sized to one sixth of the content
 * width and loaded with Glide. The dotype string picks the action label, its style, a status icon
 * and an accessibility description. Owned medals then override that state, showing the wear icon
 * and the colour image; medals not yet owned show the grey image.
 */
package com.huawei.fans.module.mine.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineMedalBean;

import java.util.List;

import androidx.annotation.Nullable;
import unnamed.GlideListener;
import unnamed.LogUtil;
import unnamed.MedalImageListener;
import unnamed.ScreenUtils;

public class MineMedalAdapter extends MineBaseAdapter<MineMedalBean> {


    /**
     * A single listener, built with this adapter, is shared by every image load in the list.
     */
    public GlideListener listener = new MedalImageListener(this);

    public MineMedalAdapter(int layoutResId, @Nullable List<MineMedalBean> data) {
        super(layoutResId, data);
    }

    private void loadImage(ImageView iv, String url) {
        // On a 1080 px content width, the image becomes 180 × 180. This is set again here because
        // the holder may have been resized elsewhere.
        int imglayoutParamsWidth = ScreenUtils.getContentWidth(mContext) / 6;
        iv.getLayoutParams().height = imglayoutParamsWidth;
        iv.getLayoutParams().width = imglayoutParamsWidth;
        // Disk caching is off, so each bind fetches the image again. The same drawable serves as
        // both placeholder and error image.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_huafans_diable).error(R.mipmap.ic_huafans_diable);
        Glide.with(mContext).load(url).apply(options).listener(listener).into(iv);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder helper, MineMedalBean item) {
        ImageView medalImg = (ImageView) helper.getView(R.id.mymedal_iv);
        ImageView medalState = (ImageView) helper.getView(R.id.mymedal_state);
        helper.setText(R.id.mymedal_tv, item.getName());
        ViewGroup.LayoutParams medalImgParams = medalImg.getLayoutParams();
        medalImgParams.width = ScreenUtils.getContentWidth(mContext) / 6;
        medalImgParams.height = ScreenUtils.getContentWidth(mContext) / 6;
        LogUtil.e("minemedaladapter    name = " + item.getName() + "       type = " + item.getType());
        String desc = "";
        // Each case sets the label text, background and colour, the two visibility flags and the
        // accessibility description. The default case only clears both views, which leaves desc
        // empty.
        switch (item.getDotype()) {
            case "apply":
                helper.setText(R.id.state_tv, R.string.medal_apply_for);
                helper.setBackgroundRes(R.id.state_tv, R.drawable.medal_button_select);
                TextView stateTv = (TextView) helper.getView(R.id.state_tv);
                stateTv.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
                helper.setGone(R.id.state_tv, true);
                helper.setGone(R.id.mymedal_state, false);
                desc = "可申请";
                break;
            // Styled exactly like "apply", with the same label and the same description.
            case "buy":

                helper.setText(R.id.state_tv, R.string.medal_apply_for);
                helper.setBackgroundRes(R.id.state_tv, R.drawable.medal_button_select);
                TextView stateTv2 = (TextView) helper.getView(R.id.state_tv);
                stateTv2.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
                helper.setGone(R.id.state_tv, true);
                helper.setGone(R.id.mymedal_state, false);
                desc = "可申请";
                break;
            case "draw":
                helper.setText(R.id.state_tv, R.string.welfare_take_out);
                helper.setBackgroundRes(R.id.state_tv, R.drawable.medal_button_normal);
                helper.setTextColor(R.id.state_tv, Color.WHITE);
                helper.setGone(R.id.state_tv, true);
                helper.setGone(R.id.mymedal_state, false);
                desc = "可领取";
                break;
            case "moderate":
                helper.setText(R.id.state_tv, R.string.medal_to_audit);
                helper.setBackgroundRes(R.id.state_tv, R.drawable.medal_button_select);
                TextView stateTv3 = (TextView) helper.getView(R.id.state_tv);
                stateTv3.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
                medalState.setImageResource(R.mipmap.icon_audit);
                helper.setGone(R.id.state_tv, false);
                helper.setGone(R.id.mymedal_state, true);
                desc = "待审核";
                break;
            default:
                helper.setGone(R.id.mymedal_state, false);
                helper.setGone(R.id.state_tv, false);
                break;
        }
        // Set after the switch, so the description reflects this bind's dotype. In the default
        // case, only the prefix remains.
        View stateView = helper.getView(R.id.state_tv);
        stateView.setContentDescription("勋章状态:" + desc);
        // Ownership overrides the switch: the action label is cleared, the status icon follows the
        // worn flag and shows the wear image, and the colour image is loaded.
        if (item.isHaved()) {
            helper.setGone(R.id.state_tv, false);
            helper.setGone(R.id.mymedal_state, item.isWeared());
            medalState.setImageResource(R.mipmap.icon_wear);
            loadImage(medalImg, item.getImage());
        } else {
            // For medals not yet owned, the status icon is kept only while an application awaits
            // review.
            if ("moderate".equals(item.getDotype()))
                helper.setGone(R.id.mymedal_state, true);
            else helper.setGone(R.id.mymedal_state, false);
            loadImage(medalImg, item.getGreyimage());
        }
        // Owned medals always reset the label colour, whatever colour the matching dotype case set
        // above.
        if (item.isHaved()) {
            TextView stateTv = (TextView) helper.getView(R.id.state_tv);
            stateTv.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
        }
    }
}
