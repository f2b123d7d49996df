/*
 * Inflates one floor content row and binds a DetailItem to one of four panels: plain or rich text,
 * an emoji grid, a quote or a hidden-content tip. bind first sets the content margins from whether
 * the floor belongs to the host post, then dispatches on viewType. Each panel method hides the
 * other three, so a viewType that matches none leaves the previous panel visibility in place. The
 * text binds replace messageText with a freshly inflated TextView each time, so earlier references
 * to it go stale. bindActiveDetail reuses the text panel for an activity summary.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.widget.FansNetworkEmotionGifImageView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class FloorTextImageHolder implements View.OnClickListener {

    public final Context mContext;
    public final View rootView;

    public final BlogDetailCallback callBack;

    private final View contentContainer;
    private final ViewGroup textContainer;
    private final View quoteLayout;
    private final ViewGroup emojiContainer;
    private final View noPicTipsLayout;
    private final ImageView hideIcon;
    private final TextView hideTipsText;
    private DetailItem currentData;

    /**
     * Public and reassigned by bindTextContent and bindActiveDetail, so it refers to the latest
     * TextView those methods added to textContainer.
     */
    public TextView messageText;
    private final TextView quoteText;

    private ArrayList<String> pendingUrls;
    private String url;

    /**
     * Inflated with no parent, so the root's layout attributes apply only once a parent adds the
     * row. contentContainer must still have margin-capable layout params, because bind casts them.
     */
    public FloorTextImageHolder(Context context, BlogDetailCallback callBack) {
        this.mContext = context;
        this.callBack = callBack;
        pendingUrls = new ArrayList<>();
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_blog_detail_floor_text_image, null);

        contentContainer = rootView.findViewById(R.id.ll_content_container);
        textContainer = (ViewGroup) rootView.findViewById(R.id.fl_blog_text);
        messageText = (TextView) rootView.findViewById(R.id.tv_blog_text);
        quoteLayout = rootView.findViewById(R.id.ly_quote);
        quoteText = (TextView) rootView.findViewById(R.id.tv_quote_text);
        emojiContainer = (ViewGroup) rootView.findViewById(R.id.fl_emoji);
        noPicTipsLayout = rootView.findViewById(R.id.rl_no_pic_tips_layout);
        hideIcon = (ImageView) rootView.findViewById(R.id.iv_hide_icon);
        hideTipsText = (TextView) rootView.findViewById(R.id.tv_hide_tips);

        rootView.setOnClickListener(this);
    }


    /**
     * dataMode.floorInfo must be non-null. Host-post content gets 16dp on both sides, with a 28dp
     * top margin for the first inner item and 16dp otherwise. Other floors get a 68dp left indent
     * and an 8dp top margin.
     */
    public void bind(DetailItem dataMode, ImageLoader imageLoader) {
        this.currentData = dataMode;

        PostInfo floorInfo = dataMode.floorInfo;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        if (floorInfo.isHostPost()) {
            boolean isStart = dataMode.innerFirst;
            mlp.rightMargin = CommonUtils.dpToPx(mContext, 16);
            mlp.leftMargin = CommonUtils.dpToPx(mContext, 16);
            mlp.topMargin = CommonUtils.dpToPx(mContext, isStart? 28 : 16);
            mlp.bottomMargin = CommonUtils.dpToPx(mContext, 0);
        } else {
            mlp.rightMargin = CommonUtils.dpToPx(mContext, 16);
            mlp.leftMargin = CommonUtils.dpToPx(mContext, 68);
            mlp.topMargin = CommonUtils.dpToPx(mContext, 8);
            mlp.bottomMargin = CommonUtils.dpToPx(mContext, 0);
        }

        // 7 binds text, 9 the emoji grid, 10 a quote and 11 the hidden tip; any other value
        // changes only the margins.
        if (dataMode.viewType == 7) {
            bindTextContent(dataMode);

        } else if (dataMode.viewType == 9) {
            bindEmojiGrid(dataMode);

        } else if (dataMode.viewType == 10) {
            bindQuote(dataMode);

        } else if (dataMode.viewType == 11) {
            bindHiddenTips(dataMode);
        }
    }

    /**
     * Uses fixed 16dp side margins and 12dp top and bottom margins, whatever the floor.
     */
    public void bindActiveDetail(HandPhotoActiveDetailInfo activeDetailInfo) {
        ((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).rightMargin = CommonUtils.dpToPx(mContext, 16);
        ((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).leftMargin = CommonUtils.dpToPx(mContext, 16);
        ((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).topMargin = CommonUtils.dpToPx(mContext, 12);
        ((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).bottomMargin = CommonUtils.dpToPx(mContext, 12);

        quoteLayout.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        noPicTipsLayout.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);

        textContainer.removeAllViews();
        messageText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_floor_message_text, null);
        messageText.setTextSize(13);
        textContainer.addView(messageText);

        String msg = "";
        // getPosts() must be non-null when the info is present. When there are posts, the joined
        // and published plural strings are concatenated; for example, joinNum 3 and num 5 pick the
        // quantity forms for 3 and 5 and fill each with its count.
        if (activeDetailInfo == null
                || activeDetailInfo.getPosts().size() == 0) { // 没有任何内容
            msg = mContext.getString(R.string.active_empty);
        } else {
            msg = mContext.getResources()
                    .getQuantityString(R.plurals.joined_num, activeDetailInfo.getJoinNum(), activeDetailInfo.getJoinNum())
                    + mContext.getResources()
                    .getQuantityString(R.plurals.published_num, activeDetailInfo.getNum(), activeDetailInfo.getNum());
        }

        messageText.setText(msg);
    }

    /**
     * Host posts get 15sp text at 1.5 line spacing and replies get 13sp at 1.1. Rich elements take
     * priority, then dataMode.text; with neither, the text panel is hidden and no panel stays
     * visible.
     */
    private void bindTextContent(DetailItem dataMode) {
        quoteLayout.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        noPicTipsLayout.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);

        PostInfo floorInfo = dataMode.floorInfo;
        List<FansDiscuzRFTElement> elements = dataMode.elements;

        messageText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_floor_message_text, null);
        messageText.setLineSpacing(0, dataMode.floorInfo.isHostPost() ? 1.5f : 1.1f);
        messageText.setTextSize(floorInfo.isHostPost() ? 15 : 13);
        textContainer.removeAllViews();
        textContainer.addView(messageText);

        if (elements != null && elements.size() > 0) {
            List<FansDiscuzRFTElement> allElements = null;
            // For the host post, the full element list is the first List value found among keys 0
            // through size-1 of the host message array. Other floors use their own message element
            // list directly.
            if (floorInfo.isHostPost()) {
                SparseArray<Object> array = floorInfo.getHostMessageElements();
                for (int j = 0, size = array == null ? 0 : array.size(); j < size; j++) {
                    Object obj = array.get(j);
                    if (obj instanceof List) {
                        allElements = (List<FansDiscuzRFTElement>) obj;
                        break;
                    }
                }
            } else {
                allElements = floorInfo.getMessageElements();
            }

            boolean isFirstOfSegmented = allElements.indexOf(elements.get(0)) == 0;
            boolean isLastOfSegmented = allElements.indexOf(elements.get(elements.size() - 1)) == allElements.size() - 1;



            // Starts from empty so that only this item's elements, appended in order, are shown.
            messageText.setText("");

            for (int i = 0, size = elements.size(); i < size; i++) {
                FansDiscuzRFTElement element = elements.get(i);
                FansDiscuzRFTElement.appendElementText(mContext, element, FansDiscuzRFTElement.DisplayStyle.Floor, messageText);
            }
        } else if (!TextUtils.isEmpty(dataMode.text)) {
            messageText.setText(dataMode.text);
        } else {
            textContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the elements out in horizontal rows of at most four 60dp cells, so six successful
     * elements give rows of four and two. number counts only the cells actually added, so a failed
     * element does not use a slot.
     */
    private void bindEmojiGrid(DetailItem dataMode) {
        textContainer.setVisibility(View.GONE);
        quoteLayout.setVisibility(View.GONE);
        noPicTipsLayout.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.VISIBLE);

        emojiContainer.removeAllViews ();
        LinearLayout currentLayout = null;
        int number = 0;
        int max = 4;
        for (int i = 0, size = dataMode.elements == null ? 0 : dataMode.elements.size(); i < size; i ++) {
            if (currentLayout == null || number >= max) {
                currentLayout = new LinearLayout(mContext);
                currentLayout.setOrientation(LinearLayout.HORIZONTAL);
                number = 0;
                emojiContainer.addView(currentLayout);
            }

            FansDiscuzRFTElement element = dataMode.elements.get(i);
            int resId = 0;
            // A non-numeric attribute leaves resId at 0 and sends the element down the URL branch.
            try {
                resId = Integer.parseInt(element.getAttribute());
            }catch (NumberFormatException e) {
            }
            // A positive attribute is used as a local resource id and decoded as a GIF; if the
            // resource is missing or unreadable, the element is skipped and gets no cell.
            if (resId > 0) {
                ImageView imageView = new ImageView(mContext);

                try {
                    GifDrawable gifDrawable = new GifDrawable(mContext.getResources (), Integer.parseInt(element.getAttribute ()));
                    Drawable bgDrawable = gifDrawable;
                    imageView.setBackgroundDrawable(bgDrawable);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPx (mContext, 60), CommonUtils.dpToPx (mContext, 60)));
                    currentLayout.addView(imageView);
                    number ++;
                } catch (Resources.NotFoundException e) {
                } catch (NumberFormatException ne) {
                } catch (IOException e) {
                }
            } else {
                // Otherwise the attribute is treated as an image URL and loaded into a network GIF
                // view, which shows the default drawable until the image arrives.
                String gifUrl = element.getAttribute ();
                FansNetworkEmotionGifImageView gifImageView = new FansNetworkEmotionGifImageView(mContext);
                gifImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                gifImageView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPx (mContext, 60), CommonUtils.dpToPx (mContext, 60)));
                gifImageView.setDefaultImageResId (R.drawable.ic_huafans_diable);
                gifImageView.setImageUrl (gifUrl, BaseFragment.getRequestQueue (mContext));
                currentLayout.addView (gifImageView);
                number ++;
            }

        }
    }

    /**
     * dataMode.element must be non-null; its value becomes the quote text.
     */
    public void bindQuote(DetailItem dataMode) {
        textContainer.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        noPicTipsLayout.setVisibility(View.GONE);
        quoteLayout.setVisibility(View.VISIBLE);

        quoteText.setText(dataMode.element.getValue());
    }

    /**
     * Shows the tip layout with the element's value as its text and leaves the hide icon
     * unchanged.
     */
    public void bindHiddenTips(DetailItem dataMode) {
        textContainer.setVisibility(View.GONE);
        quoteLayout.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        noPicTipsLayout.setVisibility(View.VISIBLE);

        hideTipsText.setText(dataMode.element.getValue());
    }

    @Override
    public void onClick(View v) {

    }

}
