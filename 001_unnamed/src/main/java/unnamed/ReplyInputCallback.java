package unnamed;

import java.util.List;

/**
 * The reply box as its parts call it: emoji input, the picture list (preview, a picture changed),
 * the members mentioned in the text and the send button's state.
 */
public interface ReplyInputCallback extends EmojiPageHolder.EmojiInputListener, PicAdapter.PicListener {
    List<Long> getFollowUserUids();

    void updateSendState();
}
