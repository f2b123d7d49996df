/*
 * Static helpers that set accessibility descriptions, click-action labels and focus on views,
 * reading strings from the application's resources. Setting a description also makes the view
 * focusable so accessibility services can land on it. The emoji helpers choose between a
 * configured per-emoji description, a generic emoji label, a back label and removing focus.
 * DescriptionIds gathers string resource ids used as descriptions.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;

import java.util.Map;

public class ViewAccessibilityUtils {
    public static void setDescriptionRes(View view, int resId) {
        // The id is resolved before setDescription's null check, so a missing resource throws even
        // for a null view.
        setDescription(view, getString2(resId));
    }

    public static String getString2(int resId) {
        // Resolves against the application context's resources, so no view or activity is needed.
        return getResources().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        // formatArgs fill the string's format specifiers as in String.format.
        return getResources().getString(resId, formatArgs);
    }

    public static Context getContext() {
        return HwFansApplication.getContext();
    }

    public static Resources getResources() {
        return HwFansApplication.getContext().getResources();
    }

    public static void setDescription(View view, String description) {
        if (view == null) {
            return;
        }
        // Focusable is set first so accessibility focus can reach the view, and a null description
        // still leaves it focusable.
        view.setFocusable(true);
        view.setContentDescription(description);
    }

    /** Names what a click on the view does, for accessibility services (a null view is ignored). */
    public static void setAccessibilityClickAction(View view, int resId) {
        if (view == null) {
            return;
        }
        // Replaces the label of the click action, and the null command keeps the view's own click
        // handling.
        ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                getString2(resId), null);
    }

    public static void setBackDescription(View view) {
        // Uses the same back-button string that DescriptionIds.btnBack holds.
        setDescriptionRes(view, R.string.ass_btn_back);
    }

    public static void disableFocus(View view) {
        if (view == null) {
            return;
        }
        // Only focusability changes, and any content description set earlier stays.
        view.setFocusable(false);
    }

    /**
     * Does nothing when enabled is false or fewer than two views are given. Each view's next-focus-up id
     * points to the view after it. For views A, B, C: A goes up to B, and B goes up to C.
     */
    public static void chainFocus(boolean enabled, View... views) {
        if (ArrayUtils2.length(views) > 1 && enabled) {
            for (int i = 0; i < views.length - 1; i++) {
                View view = views[i];
                View nextView = views[i + 1];
                if (!enabled) {
                    nextView.setNextFocusDownId(view.getId());
                } else {
                    // Only next-focus-up is written, and the last view's own next-focus-up id is
                    // left as it was.
                    view.setNextFocusUpId(nextView.getId());
                }
            }
        }
    }

    public static void setEmojiDescription(ImageView imageView, EmojiMap.EMOJI emoji) {
        // A null emoji here removes focus because backForNull is passed as false.
        setEmojiDescription(imageView, emoji, false);
    }

    /**
     * For a null emoji, backForNull decides the outcome. True gives the "back" description, and
     * false removes focus.
     */
    public static void setEmojiDescription(ImageView imageView, EmojiMap.EMOJI emoji, boolean backForNull) {
        FansConfigInfo.EmojiPair emojiPair;
        if (imageView == null) {
            return;
        }
        // Focus is turned on first. The empty-emoji branch and the null-without-backForNull branch
        // then turn it off again.
        imageView.setFocusable(true);
        // Null and EMOJI_EMPTY are handled apart: null can still get the back label, while
        // EMOJI_EMPTY always loses focus.
        if (emoji == null) {
            if (backForNull) {
                setDescriptionRes(imageView, R.string.ass_emoji_back);
            } else {
                disableFocus(imageView);
            }
        } else if (emoji == EmojiMap.EMOJI.EMOJI_EMPTY) {
            disableFocus(imageView);
        } else {
            // Prefer the configured description, falling back to the generic emoji label
            Map<String, FansConfigInfo.EmojiPair> emojiMap = FansConfigCache.getEmojiMap();
            // An empty configured map skips the lookup and leads to the generic label.
            if (ArrayUtils2.isEmpty5(emojiMap)) {
                emojiPair = null;
            } else {
                // A key with no entry yields null and so leads to the generic label.
                emojiPair = emojiMap.get(emoji.emojiKey);
            }
            String describe = emojiPair != null ? emojiPair.getDescribe() : null;
            // An entry whose description is empty also falls back to the generic emoji label.
            if (StringUtils.isEmpty(describe)) {
                setDescriptionRes(imageView, R.string.ass_emoji);
            } else {
                setDescription(imageView, describe);
            }
        }
    }

    /**
     * A constant holder in which each field is a string resource id for setDescriptionRes.
     */
    public interface DescriptionIds {
        public static final int btnBack = R.string.ass_btn_back;
        public static final int image = R.string.ass_image;
        public static final int imageClickToLoad = R.string.ass_image_click_to_load;
        public static final int imageToOpenLink = R.string.ass_image_to_open_link;
        public static final int imageToDetailsMore = R.string.ass_image_to_details_more;
        public static final int toOpenUserCenter = R.string.ass_to_open_user_center;
        public static final int publishDelImg = R.string.ass_publish_del_img;
        public static final int emoji = R.string.ass_emoji;
        public static final int report = R.string.report;

        public static final int optionMore = R.string.ass_option_more;
        public static final int optionClose = R.string.ass_option_close;
        public static final int optionPrePage = R.string.ass_option_pre_page;
        public static final int optionNextPage = R.string.ass_option_next_page;
        public static final int optionToPlay = R.string.ass_option_to_play;
        public static final int optionToOpenCamera = R.string.ass_option_to_open_cammera;
        public static final int optionToAddImage = R.string.ass_option_to_add_image;
        public static final int optionToAddUser = R.string.ass_option_to_add_user;
        public static final int optionToAddEmoji = R.string.ass_option_to_add_emoji;
        public static final int optionSwitchFullscreen = R.string.ass_option_switch_fullscreen;
        public static final int optionOpenExifInfo = R.string.ass_option_open_exif_info;
    }
}
