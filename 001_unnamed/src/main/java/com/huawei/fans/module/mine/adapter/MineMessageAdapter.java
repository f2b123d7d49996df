/*
 * Binds the rows of a message list: a selection checkbox, a divider, an avatar, the sender, the
 * time and a one-line title whose emoji codes are shown as images or text labels. A row with a
 * null sender gets fixed placeholder texts and no avatar click. For other rows the title runs
 * through three steps in order: buildEmojiText builds spans without showing them,
 * ellipsizeEmojiText cuts the result to the row width as plain text, and buildEmojiText runs again
 * on that text and sets it on the view. The emojiPairMap field is loaded lazily on first need and
 * then reused for every later row.
 */
package com.huawei.fans.module.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.mine.bean.MineMessageBean;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.PaddedTextSpan;
import androidx.annotation.Nullable;
import unnamed.MessageAvatarClickListener;
import unnamed.HtmlUtils2;
import unnamed.ArrayUtils2;
import unnamed.FansConfigCache;

/**
 * 站内信列表适配器
 */
public class MineMessageAdapter extends MineBaseAdapter<MineMessageBean> {
    /**
     * Maps an emoji code to its description pair. It is filled from FansConfigCache only when it
     * is null or empty at a lookup, so one load serves every row this adapter binds.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiPairMap = null;

    /**
     * Starts as true, so checkboxes are hidden until a caller turns selection on.
     */
    public boolean checkBoxHidden = true;

    /**
     * Only stores the flag; rows already on screen change only when convert binds them again.
     */
    public void setCheckBoxHidden(boolean hidden) {
        checkBoxHidden = hidden;
    }

    /**
     * A null type leaves the inherited type field as MineBaseAdapter set it.
     */
    public MineMessageAdapter(@Nullable List<MineMessageBean> data, String type) {
        super(R.layout.fans_mine_item_message, data);
        if (type != null) {
            this.type = type;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MineMessageBean item) {
        CheckBox checkBox = helper.getView(R.id.message_check_box);
        // INVISIBLE rather than GONE keeps the checkbox's space, so row content does not shift
        // when selection mode is toggled.
        checkBox.setVisibility(checkBoxHidden ? View.INVISIBLE : View.VISIBLE);
        checkBox.setChecked(item.isCheck());
        // Hides the divider only on the last row. For example, with 5 items the row at position 4
        // gets GONE.
        helper.getView(R.id.remind_line).setVisibility((getItemCount() - 1) != helper.getAdapterPosition() ? View.VISIBLE : View.GONE);
        Logger5.e("MineMessageAdapter  fromWho = " + item.getFromWho() + "      title = " + item.getTitle());
        Logger5.e("MineMessageAdapter  1 = " + (item.getFromWho() == null) + "      2 = " + (item.getTitle() == null) + "   3 = " + TextUtils.isEmpty(item.getFromWho()) + "   4 = " + TextUtils.isEmpty(item.getTitle()));
        // This branch runs only when getFromWho() returns null; an empty sender string goes to the
        // else branch.
        if (item.getFromWho() == null && TextUtils.isEmpty(item.getFromWho())) {
            ImageLoader.loadImage(mContext, item.getAvaterUrl(), (ImageView) helper.getView(R.id.message_face_iv));
            ((TextView) helper.getView(R.id.message_title_iv)).setTextAppearance(mContext, item.getStatus() == 0 ? R.style.message_14_not_read : R.style.message_14_black_85);
            helper.setText(R.id.message_iv, "群聊消息");
            helper.setText(R.id.my_message_time, item.getTime());
            helper.getView(R.id.is_vip).setVisibility(View.GONE);
            helper.setText(R.id.message_title_iv, "收到一条群聊消息，请前往pc端查看");
            // The unread dot stays hidden here whatever the item's status.
            helper.getView(R.id.red_dot_updata).setVisibility(View.INVISIBLE);
            // Clears any avatar listener a recycled view kept from a normal row.
            helper.getView(R.id.message_face_iv).setOnClickListener(null);
            TextView messageTimeTv = helper.getView(R.id.message_iv);
            TextView userIntroductionTv = helper.getView(R.id.message_title_iv);
            helper.getView(R.id.message_face_iv).setContentDescription("群聊消息");
        } else {
            ImageLoader.loadImage(mContext, item.getAvaterUrl(), (ImageView) helper.getView(R.id.message_face_iv));
            ((TextView) helper.getView(R.id.message_title_iv)).setTextAppearance(mContext, item.getStatus() == 0 ? R.style.message_14_not_read : R.style.message_14_black_85);
            // Status 0 counts as unread: it shows the red dot and uses the not-read text style
            // above.
            helper.getView(R.id.red_dot_updata).setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
            helper.setText(R.id.message_iv, item.getFromWho());
            helper.setText(R.id.my_message_time, item.getTime());
            TextView userIntroductionTv = helper.getView(R.id.message_title_iv);
            // Sets the parsed title first, because the final buildEmojiText call replaces the text
            // only when at least one emoji code matched.
            userIntroductionTv.setText(HtmlUtils2.parseHtml(item.getTitle()));
            // First pass with showOrEllipsize false: it builds the spans so the ellipsis step can
            // measure them, but it leaves the view untouched.
            SpannableStringBuilder emojiText = buildEmojiText(HtmlUtils2.parseHtml(item.getTitle()).toString(), userIntroductionTv, false);
            String data = ellipsizeEmojiText(emojiText, userIntroductionTv);
            // The shortened text is plain, since ellipsizeEmojiText calls toString, so its
            // surviving codes are parsed into spans again and shown here.
            buildEmojiText(data, userIntroductionTv, true);
            helper.getView(R.id.message_face_iv).setContentDescription(item.getFromWho() + "的头像");
            helper.getView(R.id.is_vip).setVisibility(item.isVGroup() ? View.VISIBLE : View.GONE);
            // A fresh listener per bind ties the avatar click to this row's item.
            helper.getView(R.id.message_face_iv).setOnClickListener(new MessageAvatarClickListener(this, item));
        }
    }

    /**
     * Copies text between matches as it is and handles each match in one of three ways: a local
     * emoji gets a 19dp image span, a code with a configured description gets a PaddedTextSpan,
     * and any other code stays as raw text. Spans cover the code's own characters, so the builder
     * holds the same characters as data. For example, "hi{:1_2:}x" yields "hi", a span over the 8
     * code characters, then "x". Only the local image emoji add to emoji_count.
     */
    private SpannableStringBuilder buildEmojiText(String data, TextView userIntroductionTv, boolean showOrEllipsize) {
        Logger5.e("SpannableStringBuildershowEmoji    TEXT = " + data);
        String textTemp = data;
        // Matches codes of the form "{:" digits "_" digits ":}", for example "{:12_3:}".
        Pattern emotionPattern = Pattern.compile("\\{:((\\d+)_(\\d+)):\\}");
        Matcher emotionMatcher = emotionPattern.matcher(textTemp);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int cursor = 0;
        int emoji_count = 0;
        boolean shouldLaterSet = false;
        // find(cursor) starts each search at the end of the previous match, so matches never
        // overlap.
        while (emotionMatcher.find(cursor)) {
            String emotionKey = emotionMatcher.group();
            int start = emotionMatcher.start();
            int end = emotionMatcher.end();
            if (cursor < start) {
                spannableStringBuilder.append(data.subSequence(cursor, start));
            }
            SpannableString spannableString = new SpannableString(emotionKey);
            EmojiMap.EMOJI emoji = EmojiMap.getEmoji(emotionKey, true);
            if (emoji != null) {
                emoji_count++;
                Drawable dravable = HwFansApplication.getContext().getResources().getDrawable(emoji.emojiResId);
                // Bounds must be set on the drawable, or the ImageSpan has no size to draw. Both
                // sides are 19dp, so emoji sit as squares on the text's bottom line.
                dravable.setBounds(0, 0, ScreenUtils.dpToPx(HwFansApplication.getContext(), 19.0f), ScreenUtils.dpToPx(HwFansApplication.getContext(), 19.0f));
                ImageSpan imageSpan = new ImageSpan(dravable, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, 0, emotionKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            } else {
                Logger5.e("getExistEmojiPairMapAndTryToUpdateAfterAWeek emoji = " + emotionKey);
                // An empty map counts as not loaded, so the cache is asked again on each unknown
                // code until it returns entries.
                if (ArrayUtils2.isEmpty5(emojiPairMap)) {
                    emojiPairMap = FansConfigCache.getEmojiMap();
                }
                FansConfigInfo.EmojiPair pair = emojiPairMap == null ? null : emojiPairMap.get(emotionKey);
                Logger5.e("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + (emojiPairMap == null ? null : emojiPairMap.get(emotionKey)));
                // Unknown codes, or codes whose description is empty, stay as visible raw text.
                if (pair == null || StringUtils.isEmpty(pair.getDescribe())) {
                    spannableStringBuilder.append(emotionKey);
                } else {
                    Logger5.e("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + pair.getDescribe());
                    PaddedTextSpan paddedTextSpan = new PaddedTextSpan(pair.getDescribe());
                    spannableString.setSpan(paddedTextSpan, 0, emotionKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableString);
                }
            }
            // Set for every match, including raw-text fallbacks, so the view is updated whenever
            // any code was found.
            shouldLaterSet = true;
            cursor = end;
        }
        //最后1个字符的处理
        if (cursor < data.length()) {
            // Appends the text after the last match, or the whole input when nothing matched.
            spannableStringBuilder.append(data.subSequence(cursor, data.length()));
        }
        // "..." is added only in the display pass and only when more than 10 image emoji were
        // found. For example, 11 image emoji give 11 spans followed by "...".
        if (emoji_count > 10) {
            if (emoji_count > 10 && showOrEllipsize) {
                spannableStringBuilder.append("...");
            }
        }
        if (shouldLaterSet && showOrEllipsize) {
            userIntroductionTv.setText(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    /**
     * 按可用宽度裁剪文本，结尾处被截断的表情代码会被去掉
     */
    private String ellipsizeEmojiText(SpannableStringBuilder builder, TextView textView) {
        // Available width is the content width minus 48dp. TruncateAt.END keeps the start of the
        // title and cuts its end.
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) TextUtils.ellipsize(builder, textView.getPaint(), ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext, 48.0f), TextUtils.TruncateAt.END);
        // toString drops all spans, so the caller re-parses this string in the second
        // buildEmojiText pass.
        String ellipStr = spannableStringBuilder.toString();
        // indexright holds the last '{' and indeleft the last '}', and each is -1 when that
        // character is absent.
        int indexright = ellipStr.lastIndexOf("{");
        int indeleft = ellipStr.lastIndexOf("}");
        Logger5.e("SpannableStringBuildershowEmoji    indexright = " + indexright + "    indeleft = " + indeleft + "    ellipStr = " + spannableStringBuilder);
        // A '{' after the last '}' and fewer than 10 characters from the end is taken as an emoji
        // code cut short by the ellipsis, so everything from it on becomes "...". Example: "abc
        // {:12_3…" has '{' at 4 and length 11, and 11 - 4 = 7 gives "abc ...". Text with no '}' at
        // all is trimmed the same way.
        if (indexright > indeleft && indexright != -1 && (ellipStr.length() - indexright) < 10) {
            ellipStr = ellipStr.substring(0, indexright) + "...";
        }
        return ellipStr;
    }
}
