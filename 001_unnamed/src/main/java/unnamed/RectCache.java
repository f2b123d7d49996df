package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

import com.huawei.fans.module.forum.parser.EmojiMap;

import java.lang.ref.WeakReference;

/**
 * The base of the emoji spans: a vertically aligned image span for one emoji, bound to the text
 * view that shows it (held weakly), with the shared bounds of a full-size emoji.
 */
public abstract class RectCache extends VerticalImageSpan {
    /** The bounds of an emoji drawn at full size inside text. */
    public static final Rect emojiRect = new Rect(0, 0, DensityUtils.dpToPx(22.0F), DensityUtils.dpToPx(22.0F));

    public final EmojiMap.EMOJI emoji;
    public WeakReference<TextView> textViewRef;

    public RectCache(Context context, EmojiMap.EMOJI emoji, int verticalAlignment) {
        super(TRANSPARENT_DRAWABLE, verticalAlignment);
        this.emoji = emoji;
    }

    public void bindTextView(TextView textView) {
        textViewRef = textView == null ? null : new WeakReference<>(textView);
    }

    public TextView getTextView() {
        return textViewRef == null ? null : textViewRef.get();
    }

    /** The span's own bounds, or those of a full-size emoji when none were set (the reply box's filter sets none). */
    @Override
    public Rect getBoundsRect() {
        return getRect() != null ? getRect() : emojiRect;
    }
}
