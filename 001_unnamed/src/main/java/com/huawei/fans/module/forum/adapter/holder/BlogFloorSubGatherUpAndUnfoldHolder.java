/*
 * Binds one collapsed-reply row in a forum post's floor list, showing either a "gather up" button
 * or a single preview of the floor's reply content. bind() picks one of these from the callback's
 * expanded state and the floor data, then calls renderEmojis, bindImage (which goes through
 * loadImage) or bindText for the first non-empty show group only. Every render path first calls
 * showOnly so exactly one content area is visible, and the text paths also call prepareTextView to
 * inflate a new TextView. The holder keeps the last image request in mTarget so a later bind can
 * cancel it. It also registers itself as the callback of the link spans it builds, so a tap on a
 * link sets the unfolded flag.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementEmoji;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.ForumBaseElementText;
import com.huawei.fans.module.forum.parser.IForumElement;
import com.huawei.fans.module.forum.spans.FansURLSpan;

import java.util.List;
import java.util.Map;

import unnamed.VerticalImageSpan;
import unnamed.AppColors;
import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.BoldStyleSpan;
import unnamed.DensityUtils;
import unnamed.EmojiDrawable;
import unnamed.EmojiGifTarget;
import unnamed.ClampedSpannableFactory;
import unnamed.FansConfigCache;
import unnamed.FloorLongClickListener;
import unnamed.GlideImageTarget;
import unnamed.GatherUpClickListener;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ItemLayoutDimens;
import unnamed.PaddedTextSpan;
import unnamed.RectCache;
import unnamed.ScreenUtils;
import unnamed.SelectionActionCallback;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 楼层跟贴回复，折叠和展开view
 */
public class BlogFloorSubGatherUpAndUnfoldHolder extends AbstractBaseViewHolder implements FansURLSpan.Callback {

    /**
     * The content areas switched by showOnly; gatherUpContainer is visible whenever any view other
     * than gatherUpButton is chosen.
     */
    public final ViewGroup gatherUpContainer;
    public final ViewGroup abbreviationContainer;

    public final TextView gatherUpButton;

    /**
     * 显示“展开”按钮
     */
    public final TextView unfoldButton;

    /**
     * Replaced with a freshly inflated TextView on every prepareTextView call, so any reference
     * held from an earlier bind goes stale.
     */
    public TextView contentText;
    public final ImageView abbreviationImage;

    /**
     * The request target of the last image load, kept so bindImage can cancel a request still
     * running for this recycled holder.
     */
    public Target mTarget;

    /**
     * The four fixed emoji slots; renderEmojis fills at most this many and ignores extra emojis in
     * a group.
     */
    public final ImageView[] emojiImages;
    public final ViewGroup emojiContainer;

    /**
     * Its view is added to topicsContainer, which starts hidden; bind sets only its listener and
     * padding.
     */
    public BlogTalkHolder talkHolder;
    public final FrameLayout topicsContainer;

    /**
     * Filled lazily from FansConfigCache the first time bindText meets an emoji that EmojiMap does
     * not know.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiMap = null;
    public boolean autoPlayGif = false; // 是否打开了“无图模式”
    // 自定义的Span工厂类
    public Spannable.Factory spanFactory = new ClampedSpannableFactory();
    /**
     * Installed on each new contentText in bindText to handle text selection.
     */
    public ActionMode.Callback selectionCallback = new SelectionActionCallback(this);

    /**
     * Looks up the child views and embeds the talk holder. Field initializers run before this
     * body, so mClickListener is already non-null when it is attached to both buttons and the row.
     */
    public BlogFloorSubGatherUpAndUnfoldHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_gatherup_unfold);
        final View mConvertView = itemView;

        this.gatherUpContainer = (ViewGroup) mConvertView.findViewById(R.id.layout_gatherup);
        this.abbreviationContainer = (ViewGroup) mConvertView.findViewById(R.id.abbreviation_container);

        this.unfoldButton = (TextView) mConvertView.findViewById(R.id.btn_unfold);
        this.gatherUpButton = (TextView) mConvertView.findViewById(R.id.btn_gatherup);
        this.abbreviationImage = (ImageView) mConvertView.findViewById(R.id.iv_abbreviation);

        emojiImages = new ImageView[]{
                (ImageView) mConvertView.findViewById(R.id.iv_emoji_0),
                (ImageView) mConvertView.findViewById(R.id.iv_emoji_1),
                (ImageView) mConvertView.findViewById(R.id.iv_emoji_2),
                (ImageView) mConvertView.findViewById(R.id.iv_emoji_3)
        };

        this.emojiContainer = (ViewGroup) mConvertView.findViewById(R.id.fl_emoji);

        this.topicsContainer = (FrameLayout) mConvertView.findViewById(R.id.fl_topics);
        this.talkHolder = new BlogTalkHolder(topicsContainer);
        topicsContainer.addView(talkHolder.itemView);
        topicsContainer.setVisibility(View.GONE);

        gatherUpButton.setOnClickListener(mClickListener);
        unfoldButton.setOnClickListener(mClickListener);
        mConvertView.setOnClickListener(mClickListener);

    }

    /**
     * Shows the emoji grid for a group of emoji elements. An empty group hides the whole row.
     * Slots past the group size become INVISIBLE rather than GONE, so the row keeps its layout
     * width. For example, two emojis fill slots 0 and 1 and blank slots 2 and 3. Each emoji is
     * looked up in EmojiMap first: a GIF loads through the loader, and a static one is set as a
     * resource. A tag group element loads its image URL instead, and any other element gets the
     * fallback icon.
     */
    private void renderEmojis(List<ForumBaseElement> emojiGroup) {
        showOnly(emojiContainer);
        if (ArrayUtils2.isEmpty(emojiGroup)) {
            mConvertView.setVisibility(View.GONE);
            return;
        }
        final int imageCount = emojiImages.length;
        final int emojiCount = emojiGroup.size();
        for (int i = 0; i < imageCount; i++) {

            if (i >= emojiCount) {
                emojiImages[i].setVisibility(View.INVISIBLE);
            } else {
                emojiImages[i].setVisibility(View.VISIBLE);

                ForumBaseElement emojiElement = emojiGroup.get(i);
                String text = emojiGroup.get(i).content;
                EmojiMap.EMOJI emoji = EmojiMap.getEmoji(text);
                if (emoji != null) {
                    if (emoji.isGif) {
                        ImageLoader.loader.loadGif(emoji.emojiResId, null, new EmojiGifTarget(emojiImages[i]));
                    } else {
                        emojiImages[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                        emojiImages[i].setImageResource(emoji.emojiResId);
                    }
                    continue;
                } else if (emojiElement instanceof ForumBaseElementTagGroup) {
                    ForumBaseElementTagGroup emojiTag = (ForumBaseElementTagGroup) emojiElement;
                    String imgUrl = emojiTag.getImageUrl();
                    ImageLoader.loadInto(getContext(), imgUrl, emojiImages[i]);
                } else {
                    emojiImages[i].setImageResource(R.mipmap.ic_diable);
                }
            }
        }
    }

    /**
     * Turns the image view into a 98 dp square placeholder with the click icon centered inside it,
     * padded and filled with the background color. It is used instead of loading the picture when
     * the no-picture check is on.
     */
    private void styleAbbreviationView(ImageView container) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        int w = DensityUtils.dpToPx(98.0F);
        int h = DensityUtils.dpToPx(98.0F);
        params.width = w;
        params.height = h;

        int padding = AppColors.iconPadding;

        abbreviationImage.setImageResource(R.mipmap.ic_click);

        container.setPadding(padding, padding, padding, padding);
        abbreviationImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        container.setBackgroundColor(AppColors.backgroundColor);
    }


    /**
     * Makes the chosen view visible and hides the other content areas. The gather-up container is
     * the inverse of the gather-up button. Passing abbreviationImage hides abbreviationContainer,
     * and passing abbreviationContainer hides the image.
     */
    private void showOnly(View view) {
        gatherUpButton.setVisibility(view == gatherUpButton ? View.VISIBLE : View.GONE);
        gatherUpContainer.setVisibility(view == gatherUpButton ? View.GONE : View.VISIBLE);
        abbreviationContainer.setVisibility(view == abbreviationContainer ? View.VISIBLE : View.GONE);
        emojiContainer.setVisibility(view == emojiContainer ? View.VISIBLE : View.GONE);
        abbreviationImage.setVisibility(view == abbreviationImage ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown in place of the content when the floor's hidden-reply flag is non-zero.
     */
    private void showAuthorOnlyNotice() {
        showOnly(abbreviationContainer);
        prepareTextView();
        contentText.setText(R.string.msg_visible_only_for_author);
    }

    /**
     * Drops whatever the container held and inflates a new single-line, end-ellipsized 15 sp text
     * view with 1.5x line spacing. Callers must run this before touching contentText.
     */
    private void prepareTextView() {
        abbreviationContainer.removeAllViews();
        contentText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_sub_text, null);
        contentText.setSingleLine();
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        abbreviationContainer.addView(contentText);
        contentText.setLineSpacing(0F, 1.5F);
        contentText.setTextSize(15.0F);
    }

    ////////////////////////下面是属性们////////////////////////

    public BaseBlogDetailsAdapter.ItemData mode;
    public BlogFloorInfo blogFloorInfo;
    public BlogFloorListener mCallBack;
    public boolean unfolded;

    /**
     * Rebinds the holder to an adapter item. A null callback, item or floor info returns early and
     * leaves the views as the previous binding left them. When the callback reports the list as
     * expanded, only the gather-up button is shown. Otherwise a non-zero hidden-reply flag shows
     * the author-only notice. In the remaining case the first non-empty show group decides the
     * layout, and the groups after it are never rendered.
     */
    public void bind(final BaseBlogDetailsAdapter.ItemData item, BlogFloorListener callBack) {
        if (callBack == null) {
            return;
        }
        if (item == null) {
            return;
        }
        this.mode = item;
        this.mCallBack = callBack;

        this.blogFloorInfo = item.floorInfo;

        if (blogFloorInfo == null) {
            return;
        }

        gatherUpButton.setSelected(true);
        unfoldButton.setSelected(false);

        // Top padding is 16 dp only when expanded and 0 otherwise; the left and bottom sides
        // always get 16 dp and the right side gets none.
        talkHolder.setListener(callBack);
        int padding = ScreenUtils.dpToPx(HwFansApplication.getContext(), 16.0F);
        talkHolder.itemView.setPadding(padding, callBack.isExpanded() ? padding : 0, 0, padding);
        if (callBack.isExpanded()) {
            showOnly(gatherUpButton);
            return;
        }

        if (!ViewUtils.isNonZero(blogFloorInfo.getNeedhiddenreply())) {
            for (List<ForumBaseElement> group : blogFloorInfo.getShowGroups()) {
                if (ArrayUtils2.isEmpty(group)) {
                    continue;
                }
                IForumElement baseElement = group.get(0);
                // The type of the group's first element decides how the whole group is rendered.
                switch (baseElement.getShowType()) { // 发表分类显示根据element.type区分显示
                    case ELEMENT_EMOJI: {
                        renderEmojis(group);
                        return;
                    }
                    case ELEMENT_TAG: {
                        ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) baseElement;

                        // Quote and client-hidden tag groups fall through to text, as do other
                        // non-image tags. Only image tags take the image path.
                        if (tagGroup.isQuote()) {
                            bindText(blogFloorInfo, group);
                            return;
                        }
                        if (tagGroup.isClientHide()) {
                            bindText(blogFloorInfo, group);
                            return;
                        }

                        if (tagGroup.isImage()) {
                            bindImage(tagGroup, blogFloorInfo);
                            return;
                        }
                        bindText(blogFloorInfo, group);
                        return;
                    }
                    default: {
                        bindText(blogFloorInfo, group);
                        return;
                    }
                }
            }
        } else {
            showAuthorOnlyNotice();
        }
    }

    /**
     * Shows the image area for an image tag. A URL that URLUtil does not accept is treated as
     * relative and prefixed with the host. A still-running request from an earlier bind is
     * cleared, and a running GIF left in the view is stopped, so recycled content does not keep
     * loading or animating. The placeholder is used only when the no-picture check is on and the
     * callback has no loaded-image info for this URL; in every other case the image is loaded.
     */
    private void bindImage(final ForumBaseElementTagGroup imageTag, final BlogFloorInfo blogFloorInfo) {
        showOnly(abbreviationImage);

        imageTag.isGif();

        String imgUrl = imageTag.getImageUrl();

        if (!URLUtil.isValidUrl(imgUrl)) {
            imgUrl = ScreenUtils.getHost() + imgUrl;
        }

        ImageLoadListener.ImageInfo callback = mCallBack.getImageLoaded(imgUrl);

        if (mTarget != null) {
            if (mTarget.getRequest() != null && mTarget.getRequest().isRunning()) {
                mTarget.getRequest().clear();
            }
        }

        if (abbreviationImage.getDrawable() != null) {
            if (abbreviationImage.getDrawable() instanceof GifDrawable) {
                GifDrawable d = (GifDrawable) abbreviationImage.getDrawable();
                if (d.isRunning()) d.stop();
            }
        }

        autoPlayGif = ViewUtils.isNoPictureModeEnabled();
        if (autoPlayGif && callback == null) {
            styleAbbreviationView(abbreviationImage);
        } else {
            loadImage(mode, blogFloorInfo, imgUrl);
        }
    }

    /**
     * Requests the image scaled to the screen width minus twice the minimum item padding. For
     * example, a 1080 px screen with a 16 dp padding at density 3 gives 1080 - 96 = 984 px. The
     * target first shows the placeholder color, and the returned target is kept in mTarget for
     * cancellation.
     */
    private void loadImage(BaseBlogDetailsAdapter.ItemData item, BlogFloorInfo blogFloorInfo, String imgUrl) {
        int widthMax = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(ItemLayoutDimens.minPadding() * 2);
        final int maxHeight = new Canvas().getMaximumBitmapHeight() / 32;
        GlideImageTarget target = new GlideImageTarget(abbreviationImage, imgUrl, blogFloorInfo, item);
        target.setCallBack(mCallBack);
        target.onResourceLoading(AppColors.placeholderColor);

        mTarget = ImageLoader.loadTarget(mCallBack.getFragment().getActivity(), imgUrl, widthMax, target, null);
    }


    /**
     * Builds the text preview from a group's elements into one spannable. Plain and styled text
     * are trimmed of one leading newline only while the builder is still empty, and of one
     * trailing newline only on the last element. For example, a lone "\nhi\n" becomes "hi", while
     * a lone "\n" gives start 1 and end 0 and is skipped. Emojis become image or description
     * spans, and files and user or URL tags become link spans. The result is limited to two lines
     * before it is shown.
     */
    private void bindText(final BlogFloorInfo blogFloorInfo, List<ForumBaseElement> group) {
        showOnly(abbreviationContainer);
        prepareTextView();
        contentText.setSpannableFactory(spanFactory);
        contentText.setCustomSelectionActionModeCallback(selectionCallback);
        SpannableStringBuilder b = new SpannableStringBuilder();
        // The text view has already been replaced here, so an empty group leaves an empty preview.
        if (ArrayUtils2.isEmpty(group)) {
            return;
        }
        final int size = ArrayUtils2.size(group);

        for (int index = 0; index < size; index++) {
            ForumBaseElement element = group.get(index);
            if (element instanceof ForumBaseElementText) {
                String text = element.getShowContent();
                int startOffset = 0;
                if (b.length() == 0) {
                    // Runs only once, so at most one leading line break is removed.
                    for (int i = 0; i < 1; i++) {
                        if (text.substring(startOffset).startsWith("\n")) {
                            startOffset += 1;
                        } else if (text.substring(startOffset).startsWith("\r\n")) {
                            startOffset += 2;
                        }
                    }
                }

                int endOffset = StringUtils.lengthOf(text);
                if (index == size - 1) {
                    if (text.endsWith("\r\n")) {
                        endOffset = endOffset - 2;
                    } else if (text.endsWith("\n")) {
                        endOffset = endOffset - 1;
                    }
                }

                if (endOffset < startOffset) {
                    continue;
                }

                text = text.substring(startOffset, endOffset);
                b.append(text);
            } else if (element instanceof ForumBaseElementEmoji) {
                ForumBaseElementEmoji emojiElement = (ForumBaseElementEmoji) element;
                EmojiMap.EMOJI emoji = emojiElement.getEmoji();
                String text = emojiElement.getContent();
                // A known emoji is drawn by an EmojiDrawable span that covers its source text and
                // is bound to the current text view.
                if (emoji != null) {
                    SpannableString emojiString = new SpannableString(text);
                    final Rect rect = RectCache.emojiRect;
                    EmojiDrawable drawable = new EmojiDrawable(HwFansApplication.getContext(), emoji);
                    drawable.setRect(rect);
                    drawable.bindTextView(contentText);

                    emojiString.setSpan(drawable, 0, emojiString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    b.append(emojiString);
                } else {

                    if (ArrayUtils2.isEmptyMap(emojiMap)) {
                        emojiMap = FansConfigCache.getEmojiMap();
                    }

                    SpannableString emojiString = new SpannableString(text);

                    // An emoji that is only found in the config map shows its description through
                    // a padded span. Without a description, the raw emoji text is appended.
                    FansConfigInfo.EmojiPair pair = emojiMap == null ? null : emojiMap.get(text);
                    if (pair != null && !StringUtils.isEmpty(pair.getDescribe())) {
                        emojiString.setSpan(new PaddedTextSpan(pair.getDescribe()), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        b.append(emojiString);
                    } else {
                        b.append(text);
                    }
                }
            } else if (element instanceof ForumBaseElementTagGroup) {
                ForumBaseElementTagGroup tagElement = (ForumBaseElementTagGroup) element;
                // A file link is placed on its own line. A newline is added before it when the
                // existing plain text is non-empty and does not already end with one, and a
                // newline always follows it. The leading space carries the file icon, while the
                // link span covers the space and the name, so tapping the icon also opens the
                // file.
                if (tagElement.isFile()) { // 附件下载
                    String fileName = tagElement.getfileName();
                    SpannableString spannableString = new SpannableString(" " + fileName);
                    FansURLSpan span = new FansURLSpan(tagElement.getFileUrl(), true);
                    if (mCallBack != null) {
                        span.setEventTag(mCallBack.getEventTag());
                    }
                    spannableString.setSpan(span, 0, fileName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_file_link);
                    span.setEventTag(mCallBack.getEventTag());
                    // The icon is sized to 24 by 17 dp, and the image span replaces the single
                    // leading space.
                    drawable.setBounds(0, 0, DensityUtils.dpToPx(24.0F), DensityUtils.dpToPx(17.0F));
                    VerticalImageSpan vAligned = new VerticalImageSpan(drawable, 0);

                    spannableString.setSpan(vAligned, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String text = StringUtils.toPlainText(b);
                    if (!StringUtils.isEmpty(text)) {
                        if (!text.endsWith("\n")) {
                            b.append("\n");
                        }
                    }
                    b.append(spannableString);
                    b.append("\n");
                    continue;
                }
                if (tagElement.isUser()) { // 用户链接
                    String userName = tagElement.getTagValue();
                    SpannableString spannableString = new SpannableString(userName);
                    FansURLSpan span = new FansURLSpan(tagElement.getUrl());
                    if (mCallBack != null) {
                        span.setEventTag(mCallBack.getEventTag());
                    }
                    spannableString.setSpan(span, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    b.append(spannableString);
                } else if (tagElement.isTextUrl()) { // 链接
                    // The link text is the element's display content, and the span opens the tag's
                    // URL.
                    String url = element.getShowContent();
                    SpannableString spannableString = new SpannableString(element.getShowContent());
                    FansURLSpan span = new FansURLSpan(tagElement.getUrl());
                    if (mCallBack != null) {
                        span.setEventTag(mCallBack.getEventTag());
                    }
                    spannableString.setSpan(span, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    b.append(spannableString);
                } else { // other tags
                    // Any other tag is trimmed with the same newline rules as plain text and
                    // becomes bold when the tag says so.
                    String originText = element.getShowContent();
                    String text;
                    boolean bold = tagElement.isBold();
                    int startOffset = 0;
                    int endOffset = StringUtils.lengthOf(originText);
                    if (b.length() == 0) {
                        for (int i = 0; i < 1; i++) {
                            if (originText.substring(startOffset).startsWith("\n")) {
                                startOffset += 1;
                            } else if (originText.substring(startOffset).startsWith("\r\n")) {
                                startOffset += 2;
                            }
                        }
                    }

                    if (index == size - 1) {
                        if (originText.endsWith("\r\n")) {
                            endOffset = endOffset - 2;
                        } else if (originText.endsWith("\n")) {
                            endOffset = endOffset - 1;
                        }
                    }

                    if (endOffset < startOffset) {
                        continue;
                    }

                    if (bold) {
                        text = originText.substring(startOffset, endOffset);
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new BoldStyleSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        b.append(spannableString);
                    } else {
                        b.append(originText.substring(startOffset, endOffset));
                    }
                }
            }
        }
        // Cuts the preview to at most two lines through StringUtils.limitLines.
        setBuilderText(b, 2);
        contentText.setOnClickListener(mClickListener);
        // Long-press handling is attached only to floors that are not the host post, and text
        // selection is enabled only for the host post.
        if (this.blogFloorInfo != null && !this.blogFloorInfo.isHostPost()) {
            contentText.setOnLongClickListener(new FloorLongClickListener(this));
        }
        contentText.setTextIsSelectable(blogFloorInfo.isHostPost());
        ViewUtils.enableLinkMovement(contentText);

        // Spans are read back from the text the view now holds rather than from the builder. The
        // holder is set as the callback of each FansURLSpan found there, so tapping a link reaches
        // onSpanClicked.
        CharSequence content = contentText.getText();
        if (content != null) {
            if (content instanceof Spannable) {
                // 判断charSquence是否存在fansUrlSpan，若存在均设置callback
                FansURLSpan[] spans = ((Spannable) content).getSpans(0, content.length(), FansURLSpan.class);
                int length = spans == null ? 0 : spans.length;
                for (int i = 0; i < length; i++) {
                    spans[i].setCallback(this);
                }
            }
        }
    }

    /**
     * Applies the line limit and sets the limited copy as the view's text.
     */
    private void setBuilderText(SpannableStringBuilder builder, int limitDesiredCount) {
        SpannableStringBuilder limited = StringUtils.limitLines(builder, limitDesiredCount);
        contentText.setText(limited);
    }


    /**
     * The static accessors expose holder state through a method that takes the holder as an
     * argument.
     */
    public static boolean isUnfolded(BlogFloorSubGatherUpAndUnfoldHolder that) {
        return that.unfolded;
    }

    public static boolean setUnfolded(BlogFloorSubGatherUpAndUnfoldHolder that, boolean unfolded) {
        that.unfolded = unfolded;
        return unfolded;
    }

    public static BlogFloorInfo getBlogFloorInfo(BlogFloorSubGatherUpAndUnfoldHolder that) {
        return that.blogFloorInfo;
    }

    public static BlogFloorListener getCallBack(BlogFloorSubGatherUpAndUnfoldHolder that) {
        return that.mCallBack;
    }

    public static ImageView[] getEmojiImages(BlogFloorSubGatherUpAndUnfoldHolder that) {
        return that.emojiImages;
    }

    /**
     * Called by link spans registered in bindText; marks the holder as unfolded.
     */
    @Override
    public void onSpanClicked() {
        unfolded = true;
    }

    public final Context mContext = itemView.getContext();
    public final View mConvertView = itemView;
    /**
     * Shared by the buttons, the row and the text view, so any of them routes clicks to the same
     * listener built around this holder.
     */
    public View.OnClickListener mClickListener = new GatherUpClickListener(this);
}
