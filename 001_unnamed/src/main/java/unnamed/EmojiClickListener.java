package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.parser.EmojiMap;

/**
 * A tap on an emoji page cell: an emoji goes to the page's input listener, the delete key as null;
 * an empty cell does nothing.
 */
public class EmojiClickListener implements View.OnClickListener {
    public final EmojiPageHolder page;

    public EmojiClickListener(EmojiPageHolder page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof EmojiPageHolder.EmojiViewHolder)) {
            return;
        }
        EmojiMap.EMOJI item = EmojiPageHolder.EmojiViewHolder.getItem2((EmojiPageHolder.EmojiViewHolder) v.getTag());
        EmojiPageHolder.EmojiInputListener listener = EmojiPageHolder.getListener(page);
        if (item != EmojiMap.EMOJI.EMOJI_EMPTY && listener != null) {
            listener.inputEmoji(item);
        }
    }
}
