package unnamed;

import java.util.List;

/**
 * The reply box as its input pieces see it: the emoji pager types into it, the picture rows
 * report to it, the text watcher refreshes its send button and the user button reads the
 * mentioned users.
 */
public interface ReplyInputCallback extends EmojiPageHolder.EmojiInputListener, PicListener {

    List<Long> getFollowUserUids();

    void updateSendState();
}
