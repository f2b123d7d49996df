/*
 * Renders one forum floor entry's parsed elements (text, emoji, file links, user mentions, URLs,
 * styled tag groups) into a single TextView held in a container view. bind gives a short preview:
 * it stops adding once the text passes 200 characters and also stops at the first file link, plain
 * tag group or unknown element. bindWithLayout renders every element, sets all four margins by
 * post type and dark style, and passes the displayed text through StringUtils.truncate. It also
 * registers this holder as the callback of each link span, so link clicks reach onSpanClicked.
 * Both bind methods set info before rendering, because the render methods read info.isHostPost()
 * for text size and spacing.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementEmoji;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.ForumBaseElementText;
import com.huawei.fans.module.forum.spans.FansURLSpan;

import java.util.List;
import java.util.Map;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.BoldStyleSpan;
import unnamed.ContentClickListener;
import unnamed.ContentLongClickListener;
import unnamed.ClampedSpannableFactory;
import unnamed.DensityUtils;
import unnamed.EmojiDrawable;
import unnamed.FansConfigCache;
import unnamed.VerticalImageSpan;
import unnamed.InputFilters;
import unnamed.ItemLayoutDimens;
import unnamed.PaddedTextSpan;
import unnamed.RectCache;
import unnamed.SelectionActionCallback;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * Implements FansURLSpan.Callback so link spans in the rendered text can report clicks back to
 * this holder.
 */
public class BlogFloorSubInfoHolder extends AbstractBaseViewHolder implements FansURLSpan.Callback {
    public final View mConvertView;
    public final Context mContext;
    /**
     * Holds exactly one TextView; both render methods clear it and add a freshly inflated one on
     * every bind.
     */
    public final LinearLayout contentContainer;

    /**
     * May be null; each use of it is null-checked. It supplies the dark-style flag and the event
     * tag put on link spans.
     */
    public BlogFloorListener mListener;
    public BlogFloorInfo info;
    public List<ForumBaseElement> elements;
    /**
     * Loaded lazily from FansConfigCache the first time a non-built-in emoji is met while the map
     * is null or empty, then reused on later binds of this holder.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiMap = null;

    /**
     * Replaced on every render, so anything bound to it, such as emoji drawables, belongs to the
     * current bind only.
     */
    public TextView subTextView;
    public ImageView agreeIcon;
    /**
     * Installed on the TextView only by renderContentWithSpans, not by the preview path.
     */
    public Spannable.Factory spannableFactory = new ClampedSpannableFactory();

    /**
     * Given this holder at construction and set as the TextView's custom selection action-mode
     * callback in renderContentWithSpans.
     */
    public ActionMode.Callback selectionCallback = new SelectionActionCallback(this);

    /**
     * One shared instance, attached to the container and, in the full path, to the TextView, but
     * only for non-host floors.
     */
    public View.OnClickListener mClickListener = new ContentClickListener(this);

    /**
     * Within this class it is only ever set, to true, by onSpanClicked.
     */
    public boolean expanded;

    /**
     * The item layout is inflated by the superclass; the container and the agree icon are looked
     * up once here and reused for every bind.
     */
    public BlogFloorSubInfoHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_blog_floor_sub_info);
        mContext = itemView.getContext();
        mConvertView = itemView;
        contentContainer = (LinearLayout) mConvertView.findViewById(R.id.ll_content_container);
        agreeIcon = (ImageView) mConvertView.findViewById(R.id.iv_host_agree);
    }

    @Override
    public void onSpanClicked() {
        expanded = true;
    }

    /**
     * Preview path. Only the left and right margins are written, in place on the container's
     * existing layout params; top and bottom keep whatever values they already had.
     */
    public void bind(BlogFloorInfo data, List<ForumBaseElement> elements, boolean isBottom, BlogFloorListener mListener) {
        this.mListener = mListener;
        this.info = data;
        this.elements = elements;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        // A null info gets no click listener, but renderContent dereferences info, so data must
        // still be non-null.
        contentContainer.setOnClickListener(info != null && !info.isHostPost() ? mClickListener : null);
        marginLayoutParams.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
        marginLayoutParams.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());

        renderContent(data, this.elements);

        // The agree icon is always hidden in the preview.
        agreeIcon.setVisibility(View.GONE);
    }

    /**
     * Full path. data is dereferenced directly below, so it must be non-null.
     */
    public void bindWithLayout(BlogFloorInfo data, List<ForumBaseElement> elements, boolean isBottom, BlogFloorListener mListener) {
        this.mListener = mListener;
        this.info = data;
        this.elements = elements;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        contentContainer.setOnClickListener(info != null && !info.isHostPost() ? mClickListener : null);

        // Three margin cases. Host in dark style: a fixed 16dp top. Host in light style: the top
        // comes from footerPaddingEnd(isBottom). Reply: indented, with left fullOffset and right
        // defaultPadding.
        if (data.isHostPost()) {
            if (mListener != null && mListener.isDarkStyle()) {
                marginLayoutParams.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
                marginLayoutParams.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
                marginLayoutParams.topMargin = DensityUtils.dp2px(16.0F);
                marginLayoutParams.bottomMargin = DensityUtils.dp2px(ItemLayoutDimens.headerPaddingEnd(isBottom));
            } else {
                marginLayoutParams.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
                marginLayoutParams.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
                marginLayoutParams.topMargin = DensityUtils.dp2px(ItemLayoutDimens.footerPaddingEnd(isBottom));
                marginLayoutParams.bottomMargin = DensityUtils.dp2px(ItemLayoutDimens.headerPaddingEnd(isBottom));
            }
        } else {
            marginLayoutParams.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.defaultPadding());
            marginLayoutParams.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.fullOffset());
            marginLayoutParams.topMargin = DensityUtils.dp2px(ItemLayoutDimens.footerPaddingStart(isBottom));
            marginLayoutParams.bottomMargin = DensityUtils.dp2px(ItemLayoutDimens.headerPaddingStart(isBottom));
        }
        renderContentWithSpans(data, this.elements);

        // A host post never counts as accepted. For a reply, getIsaccept is tested with
        // ViewUtils.isNonZero.
        boolean isAcceptAnswer = data.isHostPost() ? false : ViewUtils.isNonZero(data.getIsaccept());

        // 如果是解决的答案且在最底部才显示出来
        agreeIcon.setVisibility(isAcceptAnswer && isBottom ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the preview text into one SpannableStringBuilder and sets it once at the end.
     */
    private void renderContent(BlogFloorInfo data, List<ForumBaseElement> elements) {
        contentContainer.removeAllViews();

        // Inflated with a null parent, then added to the container below.
        subTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_sub_text, null);
        // The preview text is never selectable, unlike host posts in the full path.
        subTextView.setTextIsSelectable(false);

        // The combining-char input filter replaces the filters before any text is set.
        InputFilters.replaceFilters(subTextView, InputFilters.newCombiningCharFilter(false));
        contentContainer.addView(subTextView);

        // Host posts use a 1.3 line-spacing multiplier and 15sp; replies use 1.1 and 14sp.
        subTextView.setLineSpacing(0, info.isHostPost() ? 1.3f : 1.1f);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.isHostPost() ? 15 : 14);


        SpannableStringBuilder builder = new SpannableStringBuilder();

        // With no elements the TextView stays empty, and the container is hidden.
        if (ArrayUtils2.isEmpty(elements)) {
            contentContainer.setVisibility(View.GONE);
            return;
        }

        // The 200 limit is checked before each element, so the last element added can overshoot
        // it. With the builder at 190 chars and a 50-char text next, the builder reaches 240 and
        // the loop then ends. At exactly 200 one more element is still added.
        int size = ArrayUtils2.size(elements);
        // 内容超过 200 个字符后停止拼接
        for (int i = 0; i < size && (builder.length() <= 200); i++) {
            ForumBaseElement e = elements.get(i);
            if (e instanceof ForumBaseElementText) {
                String showContent = e.getShowContent();
                int start = 0;
                // Leading line breaks are stripped only while the builder is still empty, i.e.
                // from the first visible content. The single-pass loop removes at most one break:
                // "\n\nabc" keeps "\nabc", and "\r\nabc" skips 2 chars.
                if (builder.length() == 0) {
                    for (int j = 0; j < 1; j++) {
                        if (showContent.substring(start).startsWith("\n")) {
                            start += 1;
                        } else if (showContent.substring(start).startsWith("\r\n")) {
                            start += 2;
                        }
                    }
                }
                int end = StringUtils.length(showContent);
                // The trailing break is trimmed only on the list's last element. "\r\n" is tested
                // first so both chars go: "abc\r\n" (length 5) gives end 3.
                if (i == size - 1) {
                    if (showContent.endsWith("\r\n")) {
                        end -= 2;
                    } else if (showContent.endsWith("\n")) {
                        end -= 1;
                    }
                }
                // The guard drops fully trimmed text. A lone "\n" that is both first and last
                // gives start 1 and end 0, so nothing is added.
                if (end >= start) builder.append(showContent.substring(start, end));
            } else if (e instanceof ForumBaseElementEmoji) {
                ForumBaseElementEmoji baseEmoji = (ForumBaseElementEmoji) e;
                EmojiMap.EMOJI emoji = baseEmoji.getEmoji();
                String content = baseEmoji.getContent();
                // A built-in emoji becomes an EmojiDrawable span over its whole code text, sized
                // by the shared RectCache.emojiRect and bound to the newly inflated TextView.
                if (emoji != null) {
                    SpannableString spannableString = new SpannableString(content);
                    Rect rect = RectCache.emojiRect;
                    EmojiDrawable emojiDrawable = new EmojiDrawable(HwFansApplication.getContext(), emoji);
                    emojiDrawable.setRect(rect);
                    emojiDrawable.bindTextView(this.subTextView);
                    spannableString.setSpan(emojiDrawable, 0,
                            spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                } else {
                    if (ArrayUtils2.isEmptyMap(emojiMap)) {
                        emojiMap = FansConfigCache.getEmojiMap();
                    }

                    SpannableString spannableString = new SpannableString(content);
                    // The null check covers a map that is still null after the lazy load.
                    FansConfigInfo.EmojiPair emojiPair = emojiMap == null ? null : emojiMap.get(content);

                    // With a non-empty description, a PaddedTextSpan covers the emoji code.
                    // Otherwise the raw code text is added with no span.
                    if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                        spannableString.setSpan(new PaddedTextSpan(emojiPair.getDescribe()), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    } else {
                        builder.append(content);
                    }
                }
            } else if (e instanceof ForumBaseElementTagGroup) {
                ForumBaseElementTagGroup forumBaseElementTagGroup = (ForumBaseElementTagGroup) e;
                if (forumBaseElementTagGroup.isFile()) {
                    String fname = forumBaseElementTagGroup.getfileName();

                    // The leading space is a slot for the file icon. The link span covers the
                    // space plus the name (fname.length() + 1), and the image span covers only
                    // index 0, so the icon stands in place of the space.
                    SpannableString spannableString = new SpannableString(" " + fname);
                    FansURLSpan fansURLSpan = new FansURLSpan(forumBaseElementTagGroup.getFileUrl(), true);

                    if (mListener != null) {
                        fansURLSpan.setEventTag(mListener.getEventTag());
                    }

                    spannableString.setSpan(fansURLSpan, 0, fname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_file_link);
                    // The icon is drawn at 24x17dp.
                    drawable.setBounds(0, 0, DensityUtils.dp2px(24.0F), DensityUtils.dp2px(17.0F));
                    spannableString.setSpan(new VerticalImageSpan(drawable, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String lastStr = StringUtils.valueOf(builder);
                    // The file link is put on its own line: a break goes before it unless the
                    // builder is empty or already ends in "\n", and one always follows it.
                    if (!StringUtils.isEmpty(lastStr) && !lastStr.endsWith("\n")) {
                        builder.append("\n");
                    }
                    builder.append(spannableString);
                    builder.append("\n");
                    // The preview ends at the first file link, so at most one attachment shows and
                    // nothing after it.
                    break;
                } else if (forumBaseElementTagGroup.isUser()) {
                    String userName = forumBaseElementTagGroup.getTagValue();

                    SpannableString spannableString = new SpannableString(userName);
                    // A mention links its tag value text to the group's URL.
                    FansURLSpan fansURLSpan = new FansURLSpan(forumBaseElementTagGroup.getUrl());

                    if (mListener != null) {
                        fansURLSpan.setEventTag(mListener.getEventTag());
                    }

                    spannableString.setSpan(fansURLSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append(spannableString);
                } else if (forumBaseElementTagGroup.isTextUrl()) {
                    String showContent = e.getShowContent();

                    // The link span covers the whole show content of the URL element.
                    SpannableString spannableString = new SpannableString(e.getShowContent());
                    FansURLSpan fansURLSpan = new FansURLSpan(forumBaseElementTagGroup.getUrl());

                    if (mListener != null) {
                        fansURLSpan.setEventTag(mListener.getEventTag());
                    }

                    spannableString.setSpan(fansURLSpan, 0, showContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                } else {
                    // Any other tag group is trimmed the same way as plain text and, if isBold,
                    // wrapped in a BoldStyleSpan.
                    String showContent = e.getShowContent();
                    boolean isBold = forumBaseElementTagGroup.isBold();
                    int start = 0;
                    int end = StringUtils.length(showContent);
                    if (builder.length() == 0) {
                        for (int j = 0; j < 1; j++) {
                            if (showContent.substring(start).startsWith("\n")) {
                                start += 1;
                            } else if (showContent.substring(start).startsWith("\r\n")) {
                                start += 2;
                            }
                        }
                    }
                    if (i == size - 1) {
                        if (showContent.endsWith("\r\n")) {
                            end -= 2;
                        } else if (showContent.endsWith("\n")) {
                            end -= 1;
                        }
                    }
                    if (end >= start) {
                        String contentStr = showContent.substring(start, end);
                        if (isBold) {
                            SpannableString spannableString = new SpannableString(contentStr);
                            spannableString.setSpan(new BoldStyleSpan(), 0, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString);
                            // Bold or not, this branch then breaks, so the preview stops after the
                            // first such group.
                            break;
                        }
                        builder.append(showContent.substring(start, end));
                    }
                    break;
                }
            } else {
                // An unrecognised element type also ends the preview.
                break;
            }
        }

        // Visibility follows isEmptyText on the built text, so content that trims away to nothing
        // still hides the container.
        if (StringUtils.isEmptyText(builder)) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
        }

        subTextView.setText(builder);
    }

    /**
     * Full rendering: the same per-element handling as the preview, without the length cap and
     * without stopping early.
     */
    private void renderContentWithSpans(BlogFloorInfo data, List<ForumBaseElement> elements) {
        contentContainer.removeAllViews();

        subTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_sub_text, null);
        InputFilters.replaceFilters(subTextView, InputFilters.newCombiningCharFilter(false));

        // Dark style turns host text white. Replies and light style keep the layout's text color.
        if (mListener != null && mListener.isDarkStyle() && data.isHostPost()) {
            ViewUtils.setTextColorRes(this.subTextView, R.color.textcolor_white);
        }

        contentContainer.addView(subTextView);

        subTextView.setLineSpacing(0, info.isHostPost() ? 1.3f : 1.1f);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.isHostPost() ? 15 : 14);
        subTextView.setSpannableFactory(spannableFactory);
        subTextView.setCustomSelectionActionModeCallback(selectionCallback);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (ArrayUtils2.isEmpty(elements)) {
            contentContainer.setVisibility(View.GONE);
            return;
        }

        int size = ArrayUtils2.size(elements);
        // No length cap here. File links and styled groups do not end the loop, and element types
        // that match no branch are skipped.
        for (int i = 0; i < size; i++) {
            ForumBaseElement e = elements.get(i);
            if (e instanceof ForumBaseElementText) {
                String showContent = e.getShowContent();
                int start = 0;
                if (builder.length() == 0) {
                    for (int j = 0; j < 1; j++) {
                        if (showContent.substring(start).startsWith("\n")) {
                            start += 1;
                        } else if (showContent.substring(start).startsWith("\r\n")) {
                            start += 2;
                        }
                    }
                }
                int end = StringUtils.length(showContent);
                if (i == size - 1) {
                    if (showContent.endsWith("\r\n")) {
                        end -= 2;
                    } else if (showContent.endsWith("\n")) {
                        end -= 1;
                    }
                }
                if (end >= start)
                    builder.append(showContent.substring(start, end));
            } else if (e instanceof ForumBaseElementEmoji) {
                ForumBaseElementEmoji baseEmoji = (ForumBaseElementEmoji) e;
                EmojiMap.EMOJI emoji = baseEmoji.getEmoji();
                String content = baseEmoji.getContent();
                if (emoji != null) {
                    SpannableString spannableString = new SpannableString(content);

                    Rect rect = RectCache.emojiRect;
                    EmojiDrawable emojiDrawable = new EmojiDrawable(HwFansApplication.getContext(), emoji);
                    emojiDrawable.setRect(rect);
                    emojiDrawable.bindTextView(this.subTextView);

                    spannableString.setSpan(emojiDrawable, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                } else {
                    if (ArrayUtils2.isEmptyMap(emojiMap)) {
                        emojiMap = FansConfigCache.getEmojiMap();
                    }

                    SpannableString spannableString = new SpannableString(content);
                    FansConfigInfo.EmojiPair emojiPair = emojiMap == null ? null : emojiMap.get(content);

                    if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                        spannableString.setSpan(new PaddedTextSpan(emojiPair.getDescribe()),
                                0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    } else {
                        builder.append(content);
                    }
                }
            } else if (e instanceof ForumBaseElementTagGroup) {
                ForumBaseElementTagGroup forumBaseElementTagGroup = (ForumBaseElementTagGroup) e;
                if (forumBaseElementTagGroup.isFile()) {
                    String fname = forumBaseElementTagGroup.getfileName();

                    SpannableString spannableString = new SpannableString(" " + fname);
                    FansURLSpan fansURLSpan = new FansURLSpan(forumBaseElementTagGroup.getFileUrl(), true);

                    if (mListener != null) {
                        fansURLSpan.setEventTag(mListener.getEventTag());
                    }

                    spannableString.setSpan(fansURLSpan, 0, fname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_file_link);
                    drawable.setBounds(0, 0, DensityUtils.dp2px(24.0F), DensityUtils.dp2px(17.0F));
                    spannableString.setSpan(new VerticalImageSpan(drawable, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String lastStr = StringUtils.valueOf(builder);
                    if (!StringUtils.isEmpty(lastStr) && !lastStr.endsWith("\n")) {
                        builder.append("\n");
                    }
                    builder.append(spannableString);
                    // The trailing break is still added, but rendering continues with the
                    // following elements.
                    builder.append("\n");
                } else if (forumBaseElementTagGroup.isUser()) {
                    String userName = forumBaseElementTagGroup.getTagValue();
                    SpannableString spannableString = new SpannableString(userName);
                    FansURLSpan fansURLSpan = new FansURLSpan(forumBaseElementTagGroup.getUrl());
                    if (mListener != null) {
                        fansURLSpan.setEventTag(mListener.getEventTag());
                    }
                    spannableString.setSpan(fansURLSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                } else if (forumBaseElementTagGroup.isTextUrl()) {
                    String showContent = e.getShowContent();
                    SpannableString spannableString = new SpannableString(e.getShowContent());
                    FansURLSpan fansURLSpan = new FansURLSpan(forumBaseElementTagGroup.getUrl());
                    if (mListener != null) {
                        fansURLSpan.setEventTag(mListener.getEventTag());
                    }
                    spannableString.setSpan(fansURLSpan, 0, showContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                } else {
                    String showContent = e.getShowContent();
                    boolean isBold = forumBaseElementTagGroup.isBold();
                    int start = 0;
                    int end = StringUtils.length(showContent);
                    if (builder.length() == 0) {
                        for (int j = 0; j < 1; j++) {
                            if (showContent.substring(start).startsWith("\n")) {
                                start += 1;
                            } else if (showContent.substring(start).startsWith("\r\n")) {
                                start += 2;
                            }
                        }
                    }
                    if (i == size - 1) {
                        if (showContent.endsWith("\r\n")) {
                            end -= 2;
                        } else if (showContent.endsWith("\n")) {
                            end -= 1;
                        }
                    }
                    // Bold and plain text are both appended, and the loop continues.
                    if (end >= start) {
                        String contentStr = showContent.substring(start, end);
                        if (isBold) {
                            SpannableString spannableString = new SpannableString(contentStr);
                            spannableString.setSpan(new BoldStyleSpan(), 0, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString);
                        } else {
                            builder.append(showContent.substring(start, end));
                        }
                    }
                }
            }
        }

        if (StringUtils.isEmptyText(builder)) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
        }

        // Visibility was decided from the untruncated text. Only the text that is displayed is
        // passed through StringUtils.truncate with a limit of 2.
        truncateAndSet(builder, 2);

        // Replies get click and long-click handlers on the TextView, in addition to the container
        // click set in bindWithLayout.
        if (info != null && !info.isHostPost()) {
            subTextView.setOnClickListener(mClickListener);
            subTextView.setOnLongClickListener(new ContentLongClickListener(this));
        }

        // Only host posts are selectable. Link movement is enabled after this call, since
        // setTextIsSelectable itself changes the TextView's movement method.
        subTextView.setTextIsSelectable(data.isHostPost());
        ViewUtils.enableLinkMovement(subTextView);
        // 处理Link的Span
        CharSequence text = subTextView.getText();
        // Spans are read back from the TextView's current text, the result of truncate and the
        // spannable factory, rather than from builder. Each link span gets this holder as its
        // callback.
        if (text != null && text instanceof Spannable) {
            FansURLSpan[] spans = ((Spannable) text).getSpans(0, text.length(), FansURLSpan.class);

            int length = spans != null ? spans.length : 0;
            for (int i = 0; i < length; i++) {
                FansURLSpan span = spans[i];
                span.setCallback(this);
            }
        }
    }

    /**
     * Passes line_max through to StringUtils.truncate and shows its result; the builder given in
     * is not set on the view.
     */
    private void truncateAndSet(SpannableStringBuilder builder, int line_max) {
        SpannableStringBuilder spannableStringBuilder = StringUtils.truncate(builder, line_max);
        subTextView.setText(spannableStringBuilder);
    }

}
