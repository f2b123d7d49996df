/*
 * Shows a floor's collapse/expand row. When the listener reports the floor is not expanded, the
 * row shows the more area and a preview built from the floor's first show group. When it is
 * expanded, only the hide button is visible. The preview is drawn by one of five sub-holders. Each
 * is created on first need and cached in a field, and its item view is added to the cleared
 * abstract container on every bind. Both buttons share one click handler built with this holder,
 * and the static getters expose its buttons and listener.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.ClickHandler;
import unnamed.BlogDetailsContract;
import unnamed.MoreOrHideClickListener;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

public class BlogMoreOrHideHolder extends AbstractBaseViewHolder {

    /**
     * MoreOrHideClickListener receives this holder and is wrapped in ClickHandler; this single
     * instance serves both the more and hide buttons.
     */
    public final View.OnClickListener mClick = new ClickHandler(new MoreOrHideClickListener(this));

    public View moreLayout;
    public View moreButton, hideButton;
    public ViewGroup abstractContainer;

    public BlogFloorListener listener;
    public BaseBlogDetailsAdapter.ItemData scoreItem;
    public BlogDetailsContract extraCallback;

    /**
     * Created on first use, always parented to abstractContainer, and reused by later binds of
     * this holder.
     */
    public BlogFloorSubEmojiHolder emojiHolder;
    public BlogFloorSubImageHolder imageHolder;
    public BlogFloorSubInfoHolder infoHolder;
    public BlogFloorSubQuoteHolder quoteHolder;
    public BlogFloorSubRemindHolder remindHolder;

    public BlogMoreOrHideHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_more_or_hide);
        moreLayout = itemView.findViewById(R.id.ll_more);
        abstractContainer = itemView.findViewById(R.id.ll_abstract);
        moreButton = itemView.findViewById(R.id.btn_more);
        hideButton = itemView.findViewById(R.id.btn_hide);
        moreButton.setOnClickListener(mClick);
        hideButton.setOnClickListener(mClick);
    }

    public static View getHideButton(BlogMoreOrHideHolder holder) {
        return holder.hideButton;
    }

    public static BlogFloorListener getListener(BlogMoreOrHideHolder holder) {
        return holder.listener;
    }

    public static View getMoreButton(BlogMoreOrHideHolder holder) {
        return holder.moreButton;
    }

    /**
     * The item, listener and extra callback are stored first, so the click handler can reach them
     * even when no preview is built. A null listener counts as not expanded.
     */
    public void bind(BaseBlogDetailsAdapter.ItemData threadItem, BlogFloorListener blogFloorListener
            , BlogDetailsContract additionCallback) {
        scoreItem = threadItem;
        this.listener = blogFloorListener;
        extraCallback = additionCallback;

        final boolean revert = blogFloorListener != null && blogFloorListener.isExpanded();
        moreLayout.setVisibility(revert ? View.GONE : View.VISIBLE);
        hideButton.setVisibility(revert ? View.VISIBLE : View.GONE);

        if (!revert) {
            // The container is emptied before any early return, so a floor with no info, no show
            // groups or an empty first group leaves it blank.
            abstractContainer.removeAllViews();

            final BlogFloorInfo info = threadItem.floorInfo;
            if (info == null) {
                return;
            }

            List<List<ForumBaseElement>> allElements = info.getShowGroups();
            if (ArrayUtils2.isEmpty(allElements)) {
                return;
            }

            List<ForumBaseElement> rawElements = allElements.get(0);
            if (ArrayUtils2.isEmpty(rawElements)) {
                return;
            }

            // Only the first element of the first group decides which sub-holder draws the
            // preview, though the whole group is passed to that holder.
            final IForumElement element = rawElements.get(0);
            // subItem carries the group with a false flag and is passed only to the image holder.
            BaseBlogDetailsAdapter.ItemData subItem = new BaseBlogDetailsAdapter.ItemData(info)
                    .setGroup(rawElements, false);

            // A non-zero getNeedhiddenreply overrides the element type. The remind holder is then
            // shown and bound with null elements.
            if (ViewUtils.isNonZero(info.getNeedhiddenreply())) {
                if (remindHolder == null) {
                    remindHolder = new BlogFloorSubRemindHolder(abstractContainer);
                }

                // 错误-回复才可见
                abstractContainer.addView(remindHolder.itemView);
                remindHolder.bind(info, null, false, blogFloorListener);
            } else {

                // Show types without a case add nothing, leaving the container empty.
                switch (element.getShowType()) {
                    case ELEMENT_EMOJI: {

                        if (emojiHolder == null) {
                            emojiHolder = new BlogFloorSubEmojiHolder(abstractContainer);
                        }

                        abstractContainer.addView(emojiHolder.itemView);
                        emojiHolder.bind(info, rawElements, false, blogFloorListener);
                    }
                    break;
                    case ELEMENT_TEXT:
                    // Plain text and emoji-with-text both use the info holder.
                    case ELEMENT_EMOJI_TEXT: {

                        if (infoHolder == null) {
                            infoHolder = new BlogFloorSubInfoHolder(abstractContainer);
                        }

                        abstractContainer.addView(infoHolder.itemView);
                        infoHolder.bind(info, rawElements, false, blogFloorListener);
                    }
                    break;
                    case ELEMENT_TAG: {

                        // The cast assumes ELEMENT_TAG elements are ForumBaseElementTagGroup
                        // instances. The checks run in the order quote, client hide, image, and a
                        // tag that is none of these falls back to the info holder.
                        ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) element;

                        if (tagGroup.isQuote()) {
                            // quote
                            if (quoteHolder == null) {
                                quoteHolder = new BlogFloorSubQuoteHolder(abstractContainer);
                            }

                            abstractContainer.addView(quoteHolder.itemView);
                            quoteHolder.bind(info, rawElements, false, blogFloorListener);
                        } else if (tagGroup.isClientHide()) {

                            // client hide
                            if (remindHolder == null) {
                                remindHolder = new BlogFloorSubRemindHolder(abstractContainer);
                            }

                            abstractContainer.addView(remindHolder.itemView);
                            remindHolder.bind(info, rawElements, false, blogFloorListener);
                        } else if (tagGroup.isImage()) {
                            // image
                            if (imageHolder == null) {
                                imageHolder = new BlogFloorSubImageHolder(abstractContainer);
                            }

                            abstractContainer.addView(imageHolder.itemView);
                            // The image preview holds exactly one BrowserPic, built from the tag's
                            // image URL with index 0, and unusedIndex 0 points at it.
                            subItem.unusedIndex = 0; // only one image

                            BrowserPic image = BrowserPic.createBrowserPic(tagGroup.getImageUrl(), 0);
                            List<BrowserPic> browserPics = new ArrayList<>();
                            browserPics.add(image);
                            imageHolder.bindData(subItem, blogFloorListener, browserPics);
                        } else {

                            if (infoHolder == null) {
                                infoHolder = new BlogFloorSubInfoHolder(abstractContainer);
                            }

                            abstractContainer.addView(infoHolder.itemView);
                            infoHolder.bind(info, rawElements, false, blogFloorListener);
                        }
                    }
                    break;
                }
            }
        }
    }
}
