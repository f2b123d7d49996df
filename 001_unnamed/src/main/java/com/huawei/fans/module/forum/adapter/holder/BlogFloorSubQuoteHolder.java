/*
 * Renders a quoted reply inside a forum floor. bind and bindCompact store the floor, its element
 * list and the listener, set the quote box margins, hand the first element to setContent and show
 * or hide the host-agree icon. setContent restyles the quote box, then builds its text from a tag
 * group's sub-elements: link and attachment elements become clickable FansURLSpans, emoji become
 * their description text when one is known, and any other element contributes its show content.
 * The click listener is built with this holder, and the static getters expose the bound floor and
 * listener.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementEmoji;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.spans.FansURLSpan;

import java.util.List;
import java.util.Map;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.FansConfigCache;
import unnamed.ItemLayoutDimens;
import unnamed.QuoteClickHandler;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 楼层 引用回复 ViewHolder
 */
public class BlogFloorSubQuoteHolder extends AbstractBaseViewHolder {
    public final Context mContext;

    public final View mConvertView;

    /**
     * Quote box; its margins and background are changed on every bind, so each bind must set them
     * again rather than trust the inflated values.
     */
    public final View quoteLayout;

    public final TextView quoteText;

    /**
     * Replaced on every bind and exposed through getFloorInfo.
     */
    public BlogFloorInfo floorInfo;

    public List<ForumBaseElement> elements;

    public BlogFloorListener mListener;

    public ImageView hostAgreeIcon;

    /**
     * Built in the field initializer with this holder, before the constructor body runs, and
     * attached to the whole item view there.
     */
    public DebouncedClickListener mClickListener = new QuoteClickHandler(this);

    /**
     * Taken once from the freshly inflated view so setContent can restore it; without it a
     * recycled holder last shown in card host style would keep its white text.
     */
    private final ColorStateList defaultQuoteTextColors;

    /**
     * Default quote background, kept for the same restore step as the text colors.
     */
    private final Drawable defaultQuoteBackground;

    public BlogFloorSubQuoteHolder(ViewGroup view) {
        super(view, R.layout.item_blog_floor_sub_quote);
        mContext = itemView.getContext();
        mConvertView = itemView;
        quoteLayout = mConvertView.findViewById(R.id.ly_quote);
        quoteText = (TextView) mConvertView.findViewById(R.id.tv_quote_text);
        hostAgreeIcon = (ImageView) mConvertView.findViewById(R.id.iv_host_agree);
        defaultQuoteTextColors = quoteText.getTextColors();
        defaultQuoteBackground = quoteLayout.getBackground();
        mConvertView.setOnClickListener(mClickListener);
    }

    public static BlogFloorInfo getFloorInfo(BlogFloorSubQuoteHolder holder) {
        return holder.floorInfo;
    }

    public static BlogFloorListener getListener(BlogFloorSubQuoteHolder holder) {
        return holder.mListener;
    }

    /**
     * Requires a non-null floorInfo, because isHostPost is called directly, and a non-empty
     * elements list, because get(0) throws on an empty one.
     */
    public void bind(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isMoreHost,
        BlogFloorListener listener) {
        mListener = listener;
        this.floorInfo = floorInfo;
        this.elements = elements;
        // Host posts use minPadding on both sides and the End vertical paddings; other floors are
        // indented on the left by fullOffset and use the Start vertical paddings. All values are
        // dp, converted to pixels by dip2px, and are written into the existing LayoutParams
        // object.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) quoteLayout.getLayoutParams();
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
        setContent(floorInfo, this.elements.get(0));
        // The icon shows only when isMoreHost is true, the floor is not the host's post and
        // getIsaccept is non-zero; with isMoreHost false it is hidden whatever the other two
        // values are.
        boolean hostAgree = false;
        if (isMoreHost) {
            if (!floorInfo.isHostPost() && ViewUtils.isNonZero(floorInfo.getIsaccept())) {
                hostAgree = true;
            }
        }
        // Visibility is set in both directions so a recycled holder never keeps an icon from its
        // previous floor.
        hostAgreeIcon.setVisibility(hostAgree ? View.VISIBLE : View.GONE);
    }

    /**
     * 仅设置左右外边距
     */
    public void bindCompact(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isMoreHost,
        BlogFloorListener listener) {
        mListener = listener;
        this.floorInfo = floorInfo;
        this.elements = elements;
        // Only the left and right margins change here, so top and bottom keep whatever the layout
        // params already hold, whether from the XML or from an earlier bind on this holder.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) quoteLayout.getLayoutParams();
        marginLayoutParams.rightMargin = DensityUtils.dip2px(ItemLayoutDimens.minPadding());
        marginLayoutParams.leftMargin = DensityUtils.dip2px(ItemLayoutDimens.minPadding());
        setContent(floorInfo, this.elements.get(0));
        boolean hostAgree = false;
        if (isMoreHost) {
            if (!floorInfo.isHostPost() && ViewUtils.isNonZero(floorInfo.getIsaccept())) {
                hostAgree = true;
            }
        }
        hostAgreeIcon.setVisibility(hostAgree ? View.VISIBLE : View.GONE);
    }

    /**
     * Filled lazily from FansConfigCache when the first emoji is met, and fetched again on each
     * later emoji while it is still null or empty.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiMap = null;

    /**
     * Styling runs before the type check, so a non tag group element still gets its colors reset
     * while quoteText keeps its previous text.
     */
    public void setContent(BlogFloorInfo floorInfo, ForumBaseElement subQuote) {
        quoteLayout.setVisibility(View.VISIBLE);
        // 楼主的楼层使用单独的文字颜色和背景
        if (mListener != null && mListener.isCardStyle() && floorInfo.isHostPost()) {
            ViewUtils.setTextColorRes(quoteText, R.color.textcolor_white);
            quoteLayout.setBackgroundResource(R.drawable.shape_cornor_f7_p10);
        } else {
            quoteText.setTextColor(defaultQuoteTextColors);
            quoteLayout.setBackground(defaultQuoteBackground);
        }
        if (!(subQuote instanceof ForumBaseElementTagGroup)) {
            return;
        }
        ForumBaseElementTagGroup groupElem = (ForumBaseElementTagGroup) subQuote;
        List<ForumBaseElement> el = groupElem.getSubGroupElements();
        // A null floor or a group with no sub-elements falls back to the group's own show content
        // as plain text, and link movement is not enabled on this path.
        if (floorInfo == null || ArrayUtils2.isEmpty(el)) {
            quoteText.setText(subQuote.getShowContent());
        } else {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            for (ForumBaseElement sub : el) {
                // A link element becomes a span across its whole show content that carries the
                // element's URL and, when a listener is bound, its event tag.
                if (StringUtils.equals(sub.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName)) {
                    String content = sub.getShowContent();
                    SpannableString ss = new SpannableString(sub.getShowContent());
                    FansURLSpan clickableSpan = new FansURLSpan(sub.getUrl());
                    if (mListener != null) {
                        clickableSpan.setEventTag(mListener.getEventTag());
                    }
                    ss.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBuilder.append(ss);
                    continue;
                }

                if (StringUtils.equals(sub.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                    // An attachment link prefers the original URL and falls back to the plain URL
                    // only when the original is empty; the visible text is the file name.
                    String url = sub.getAttachInfo().getOriginalurl();
                    if (StringUtils.isEmpty(url)) {
                        url = sub.getAttachInfo().getUrl();
                    }
                    String content = sub.getAttachInfo().getFilename();
                    SpannableString ss = new SpannableString(content);
                    FansURLSpan clickableSpan = new FansURLSpan(url);
                    if (mListener != null) {
                        clickableSpan.setEventTag(mListener.getEventTag());
                    }
                    ss.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBuilder.append(ss);
                    continue;
                }

                // The emoji's raw content is the map key; it is replaced by the pair's description
                // when that is non-empty, otherwise the raw content is appended as it is.
                if (sub.getType() == ForumBaseElement.ElementType.ELEMENT_EMOJI) {
                    String content = ((ForumBaseElementEmoji) sub).getContent();
                    // 获取所有表情的键值对
                    if (ArrayUtils2.isMapEmpty(emojiMap)) {
                        emojiMap = FansConfigCache.getEmojiMap();
                    }
                    // 有描述时用描述文字替换表情
                    FansConfigInfo.EmojiPair pair = emojiMap == null ? null : emojiMap.get(content);
                    if (pair != null && !StringUtils.isEmpty(pair.getDescribe())) {
                        content = pair.getDescribe();
                    }
                    ssBuilder.append(content);
                } else {
                    // Elements with null show content add nothing rather than the text "null".
                    if (sub.getShowContent() != null) {
                        ssBuilder.append(sub.getShowContent());
                    }
                }
            }
            quoteText.setText(ssBuilder);
            // Link movement is enabled after the text is set so the clickable spans react to taps.
            ViewUtils.enableLinkMovement(quoteText);
        }
    }
}
