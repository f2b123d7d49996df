/*
 * Represents one emoji inside a parsed forum post and keeps its raw `content` string unchanged for
 * editing, display and reading. For editing it reports itself as plain text, so `ForumEditParser`
 * merges it with neighbouring text. For display its type depends on the emoji looked up from
 * `content`. A GIF emoji becomes a separate emoji item. A missing or non-GIF emoji is shown as
 * inline emoji text.
 */
package com.huawei.fans.module.forum.parser;

import android.widget.TextView;

public class ForumBaseElementEmoji extends ForumBaseElement {
    public EmojiMap.EMOJI emoji;
    public String emoji_info;
    public int emoji_group_id;
    public int emoji_id;
    
    public ForumBaseElementEmoji(String content) {
        super(content, ElementType.ELEMENT_EMOJI);
    }

    public ForumBaseElementEmoji(String content, String emoji_info, int emoji_group_id, int emoji_id) {
        super(content, ElementType.ELEMENT_EMOJI);
        this.emoji_info = emoji_info;
        this.emoji_group_id = emoji_group_id;
        this.emoji_id = emoji_id;
        // Only this constructor looks up the emoji. After the one-argument constructor, `emoji`
        // stays null, so `getShowType` falls back to `ELEMENT_EMOJI_TEXT`.
        emoji = EmojiMap.getEmoji(content);
    }

    @Override
    public ElementType getEditType() {
        // Returns `ELEMENT_TEXT` rather than `ELEMENT_EMOJI`, so edit grouping packs this element
        // into the same run as the surrounding text.
        return ElementType.ELEMENT_TEXT;
    }

    @Override
    public String getEditContent() {
        return content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public ElementType getType() {
        return type;
    }

    @Override
    public String getShowContent() {
        return content;
    }

    @Override
    public CharSequence getReaderCharSquence(TextView tv) {
        return this.content;
    }

    @Override
    public ElementType getShowType() {
        // With no emoji found, or a non-GIF one, this returns `ELEMENT_EMOJI_TEXT`, which
        // `ForumShowParser` packs with text. A GIF returns `ELEMENT_EMOJI`, which is packed only
        // with other GIF emojis, at most four per group.
        return emoji == null || !emoji.isGif ? ElementType.ELEMENT_EMOJI_TEXT : ElementType.ELEMENT_EMOJI;
    }

    @Override
    public boolean showAsText() {
        return false;
    }

    @Override
    public IForumElement.AttachInfo getAttachInfo() {
        return null;
    }

    @Override
    public boolean isLink() {
        return false;
    }

    @Override
    public boolean isUser() {
        return false;
    }

    @Override
    public boolean isImage() {
        return false;
    }

    @Override
    public boolean isFile() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getTagStart() {
        return null;
    }

    @Override
    public String getTagEnd() {
        return null;
    }

    @Override
    public String getTagValue() {
        return null;
    }

    @Override
    public String getTagName() {
        return null;
    }

    public EmojiMap.EMOJI getEmoji() {
        return emoji;
    }
}
