/*
 * Emoji image for a text span, built on RectCache with a 0.15 scale ratio. Unless given, vertical
 * alignment defaults to 3. getDrawable loads the emoji resource on every call, falls back to a
 * transparent drawable, and applies the cached bounds rect.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.forum.parser.EmojiMap;

public class EmojiDrawable extends RectCache {

    public EmojiDrawable(HwFansApplication context, @NonNull EmojiMap.EMOJI emoji) {
        super(context, emoji, 3);
        setScaleRatio(0.15f);
    }

    @Override
    public Drawable getDrawable() {
        // The emoji is checked for null here even though the constructors mark it NonNull.
        Drawable drawable = emoji != null
                ? HwFansApplication.getContext().getDrawable(emoji.emojiResId): null;
        if (drawable == null) {
            drawable = VerticalImageSpan.TRANSPARENT_DRAWABLE;
        }
        if (drawable != null) {
            drawable.setBounds(getBoundsRect());
        }
        return drawable;
    }

    public EmojiDrawable(HwFansApplication context, @NonNull EmojiMap.EMOJI emoji, int verticalAlignment) {
        super(context, emoji, verticalAlignment);
        setScaleRatio(0.15f);
    }
}
