/*
 * Shows a one-line tip inside a forum floor. bind sets the tip box margins with the same host and
 * reply rules as the quote holder, then branches on the item view type: type 6 shows the fixed
 * author-only message, type 11 shows the first element's show content and updates the host-agree
 * icon, and any other type only gets margins. bindCompact sets only the side margins and chooses
 * between the two texts by whether the element list is empty instead of by view type. A click
 * listener built with this holder is attached to the whole item view.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.parser.ForumBaseElement;

import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.ItemLayoutDimens;
import unnamed.SubRemindClickListener;
import unnamed.ViewUtils;

/**
 * 楼层 提示信息 ViewHolder
 */
public class BlogFloorSubRemindHolder extends AbstractBaseViewHolder {
    public final Context mContext;

    public final View mConvertView;

    /**
     * 提示布局
     */
    public final View noPicTipsLayout;

    public final ImageView hideIcon;

    public final TextView tvRemind;

    public BlogFloorInfo floorInfo;

    public List<ForumBaseElement> elements;

    public BlogFloorListener mListener;

    public ImageView hostAgreeIcon;

    /**
     * Built with this holder in the field initializer and attached to the item view by the
     * constructor.
     */
    public DebouncedClickListener mClickListener = new SubRemindClickListener(this);

    public BlogFloorSubRemindHolder(ViewGroup view) {
        super(view, R.layout.item_blog_floor_sub_remind);
        mContext = itemView.getContext();
        mConvertView = itemView;
        noPicTipsLayout = mConvertView.findViewById(R.id.rl_no_pic_tips_layout);
        hideIcon = (ImageView) mConvertView.findViewById(R.id.iv_hide_icon);
        tvRemind = (TextView) mConvertView.findViewById(R.id.tv_hide_tips);
        hostAgreeIcon = (ImageView) mConvertView.findViewById(R.id.iv_host_agree);
        mConvertView.setOnClickListener(mClickListener);
    }

    /**
     * floorInfo must be non-null, since isHostPost is called on it before any branch.
     */
    public void bind(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isMoreHost,
        BlogFloorListener listener) {
        mListener = listener;
        this.floorInfo = floorInfo;
        this.elements = elements;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) noPicTipsLayout.getLayoutParams();
        if (floorInfo.isHostPost()) {
            marginLayoutParams.rightMargin = DensityUtils.dip2px(ItemLayoutDimens.minPadding());
            marginLayoutParams.leftMargin = DensityUtils.dip2px(ItemLayoutDimens.minPadding());
            marginLayoutParams.topMargin = DensityUtils.dip2px(ItemLayoutDimens.footerPaddingEnd(isMoreHost));
            marginLayoutParams.bottomMargin = DensityUtils.dip2px(ItemLayoutDimens.headerPaddingEnd(isMoreHost));
        } else {
            marginLayoutParams.rightMargin = DensityUtils.dip2px(ItemLayoutDimens.defaultPadding());
            marginLayoutParams.leftMargin = DensityUtils.dip2px(ItemLayoutDimens.fullOffset());
            marginLayoutParams.topMargin = DensityUtils.dip2px(ItemLayoutDimens.footerPaddingStart(isMoreHost));
            marginLayoutParams.bottomMargin = DensityUtils.dip2px(ItemLayoutDimens.headerPaddingStart(isMoreHost));
        }
        // View type 6 returns right after setting the text, so in that case the host-agree icon
        // keeps the visibility it had from the last floor this holder showed.
        if (getItemViewType() == 6) {
            showAuthorOnlyTip();
            return;
        }
        // For view type 11 the elements list must be non-empty; for any type other than 6 or 11
        // neither the text nor the icon is touched.
        if (getItemViewType() == 11) {
            setRemindText(this.elements.get(0));
            boolean hostAgree = false;
            if (isMoreHost) {
                if (!floorInfo.isHostPost() && ViewUtils.isNonZero(floorInfo.getIsaccept())) {
                    hostAgree = true;
                }
            }
            hostAgreeIcon.setVisibility(hostAgree ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 仅设置左右外边距
     */
    public void bindCompact(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isMoreHost,
        BlogFloorListener listener) {
        mListener = listener;
        this.floorInfo = floorInfo;
        this.elements = elements;
        // Top and bottom margins are left as they are, so they keep values from the XML or from an
        // earlier bind.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) noPicTipsLayout.getLayoutParams();
        marginLayoutParams.rightMargin = DensityUtils.dip2px(ItemLayoutDimens.minPadding());
        marginLayoutParams.leftMargin = DensityUtils.dip2px(ItemLayoutDimens.minPadding());
        // A null or empty list shows the author-only message and leaves the icon unchanged;
        // otherwise the first element's text and the host-agree rule are used, as for view type 11
        // in bind.
        if (ArrayUtils2.isEmpty(this.elements)) {
            showAuthorOnlyTip();
        } else {
            setRemindText(this.elements.get(0));
            boolean hostAgree = false;
            if (isMoreHost) {
                if (!floorInfo.isHostPost() && ViewUtils.isNonZero(floorInfo.getIsaccept())) {
                    hostAgree = true;
                }
            }
            hostAgreeIcon.setVisibility(hostAgree ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the element's show content as it is, with no spans or link handling.
     */
    public void setRemindText(ForumBaseElement subRemind) {
        tvRemind.setText(subRemind.getShowContent());
    }

    /**
     * Uses the fixed string resource, so no element data is needed.
     */
    private void showAuthorOnlyTip() {
        tvRemind.setText(R.string.msg_visible_only_for_author);
    }
}
