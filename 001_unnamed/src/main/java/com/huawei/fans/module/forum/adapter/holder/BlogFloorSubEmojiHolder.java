/*
 * Lays out a row of up to four emoji images for a forum floor. bind and bindSimple store the
 * floor, element list and listener, set the emoji container's margins, call renderEmojis, and then
 * decide whether the host-agree icon shows. renderEmojis maps each element's content through
 * EmojiMap. GIF entries load through ImageLoader into an EmojiGifTarget, other mapped entries set
 * their resource directly, unmapped tag-group elements load their image URL, and anything else
 * gets a fallback icon. Click and long-click listeners are built with this holder, whose state the
 * static getters expose.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.BlogFloorSubEmojiClickListener;
import unnamed.BlogFloorSubEmojiLongClickListener;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.EmojiGifTarget;
import unnamed.ImageLoader;
import unnamed.ItemLayoutDimens;
import unnamed.ViewAccessibilityUtils;
import unnamed.ViewUtils;

/**
 *  连续表情的水平行布局
 */
public class BlogFloorSubEmojiHolder extends AbstractBaseViewHolder {

    /**
     * Filled by each bind call and null until the first one; floorInfo and mListener are also
     * exposed through the static getters.
     */
    public BlogFloorListener mListener;
    public List<ForumBaseElement> elements;
    public BlogFloorInfo floorInfo;
    public DebouncedClickListener mClickListener = new BlogFloorSubEmojiClickListener(this);

    public final Context mContext;
    public final View mConvertView;

    // 表情图片0~3
    public final ImageView[] emojiViews;
    public ImageView hostAgreeIcon;
    public final ViewGroup emojiContainer;


    public BlogFloorSubEmojiHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_sub_emojis_line);
        mContext = itemView.getContext();
        mConvertView = itemView;

        // There are exactly four slots, so renderEmojis shows at most the first four elements of a
        // list and ignores the rest.
        emojiViews = new ImageView[] {
                ((ImageView) mConvertView.findViewById(R.id.iv_emoji_0)),
                ((ImageView) mConvertView.findViewById(R.id.iv_emoji_1)),
                ((ImageView) mConvertView.findViewById(R.id.iv_emoji_2)),
                ((ImageView) mConvertView.findViewById(R.id.iv_emoji_3))
        };

        emojiContainer = (ViewGroup) mConvertView.findViewById(R.id.fl_emoji);

        hostAgreeIcon = (ImageView) mConvertView.findViewById(R.id.iv_host_agree);

        mConvertView.setOnClickListener(mClickListener);
        // Both listeners are given the holder itself, whose fields each bind call replaces.
        mConvertView.setOnLongClickListener(new BlogFloorSubEmojiLongClickListener(this));
    }

    public static BlogFloorInfo getFloorInfo(BlogFloorSubEmojiHolder holder) {
        return holder.floorInfo;
    }

    public static BlogFloorListener getListener(BlogFloorSubEmojiHolder holder) {
        return holder.mListener;
    }

    public static ImageView[] getEmojiViews(BlogFloorSubEmojiHolder holder) {
        return holder.emojiViews;
    }

    /**
     * A null or empty list hides the whole row view. A non-empty list sets the row view and the
     * emoji container visible.
     */
    private void renderEmojis(List<ForumBaseElement> list) {
        if (ArrayUtils2.isEmpty(list)) {
            mConvertView.setVisibility(View.GONE);
            return;
        }

        mConvertView.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.VISIBLE);

        final int length = emojiViews.length;
        final int count = list.size();

        for (int i = 0; i < length; i++) {
            if (i >= count) {
                // INVISIBLE rather than GONE keeps an unused slot's space, so filled slots stay in
                // place. For example, a 2-element list fills slots 0 and 1 and leaves 2 and 3
                // blank but sized.
                emojiViews[i].setVisibility(View.INVISIBLE);
            } else {
                emojiViews[i].setVisibility(View.VISIBLE);
                ForumBaseElement item = list.get(i);
                EmojiMap.EMOJI emoji = EmojiMap.getEmoji(
                        list.get(i).content);

                // The description is set before the null check, so it is also applied for elements
                // EmojiMap does not know.
                ViewAccessibilityUtils.setEmojiDescription(emojiViews[i], emoji);
                if (emoji != null) {
                    // The GIF path hands loading to a target wrapping this slot's view. The static
                    // path sets FIT_CENTER before setting the resource.
                    if (emoji.isGif) {
                        // 加载GIF图
                        ImageLoader.instance.loadGif(emoji.emojiResId, null,
                                new EmojiGifTarget(emojiViews[i]));
                    } else {
                        emojiViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                        emojiViews[i].setImageResource(emoji.emojiResId);
                    }
                } else {
                    // A tag-group element with no mapping falls back to loading its own image URL
                    // into the slot.
                    if (item instanceof ForumBaseElementTagGroup) {
                        ForumBaseElementTagGroup emo = (ForumBaseElementTagGroup) item;
                        ImageLoader.loadImage(getContext(), emo.getImageUrl(), emojiViews[i]);
                    } else{
                        // 无法识别的表情显示默认图标
                        emojiViews[i].setImageResource(R.mipmap.ic_diable);
                    }
                }
            }
        }
    }

    /**
     * 绑定数据
     */
    public void bind(BlogFloorInfo floor, List<ForumBaseElement> nodes, boolean isHostPost, BlogFloorListener listener) {


        mListener = listener;
        floorInfo = floor;
        elements = nodes;

        // The container's current margin params are changed in place, and all four margins are
        // rewritten. floor.isHostPost() chooses the set, while the top and bottom values also
        // depend on the isHostPost argument.
        ViewGroup.MarginLayoutParams emojiContainerLP = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();
        if (floor.isHostPost()) {
            emojiContainerLP.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
            emojiContainerLP.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());

            emojiContainerLP.topMargin = DensityUtils.dp2px(ItemLayoutDimens.footerPaddingEnd(isHostPost));
            emojiContainerLP.bottomMargin = DensityUtils.dp2px(ItemLayoutDimens.headerPaddingEnd(isHostPost));
        } else {
            emojiContainerLP.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.defaultPadding());
            emojiContainerLP.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.fullOffset());

            emojiContainerLP.topMargin = DensityUtils.dp2px(ItemLayoutDimens.footerPaddingStart(isHostPost));
            emojiContainerLP.bottomMargin = DensityUtils.dp2px(ItemLayoutDimens.headerPaddingStart(isHostPost));
        }


        renderEmojis(elements);


        // 非楼主且已被采纳时，显示“已认可”图标
        boolean showHostAgree = !floor.isHostPost() && ViewUtils.isNonZero(floor.getIsaccept());
        // The icon needs three things: the isHostPost argument true, the floor itself not a host
        // post, and a nonzero accept value. For example, passing false always hides it.
        hostAgreeIcon.setVisibility(isHostPost && showHostAgree ? View.VISIBLE : View.GONE);
    }

    /**
     * 只设置左右边距的简化绑定
     */
    public void bindSimple(BlogFloorInfo floor, List<ForumBaseElement> nodes, boolean isHostPost, BlogFloorListener listener) {
        mListener = listener;
        floorInfo = floor;
        elements = nodes;

        ViewGroup.MarginLayoutParams emojiContainerLP = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();

        // Only left and right margins are set here. Top and bottom keep whatever the params
        // already hold, including values written by an earlier bind on this holder.
        emojiContainerLP.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
        emojiContainerLP.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());


        renderEmojis(elements);

        // 非楼主且已被采纳时，显示“已认可”图标
        boolean showHostAgree = !floor.isHostPost() && ViewUtils.isNonZero(floor.getIsaccept());
        hostAgreeIcon.setVisibility(isHostPost && showHostAgree ? View.VISIBLE : View.GONE);
    }


}
