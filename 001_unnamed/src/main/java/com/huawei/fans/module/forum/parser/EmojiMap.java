package com.huawei.fans.module.forum.parser;

import android.graphics.drawable.Drawable;

import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis a post can hold, written in the text as {:group_id:}. Group 1 are still faces (also
 * offered in private messages), group 6 animated ones.
 */
public class EmojiMap {

    public enum EMOJI {
        EMOJI_EMPTY("", 0, false),
        EMOJI_FACE_1_1("{:1_1:}", R.drawable.emoji_1_1, false),
        EMOJI_FACE_1_2("{:1_2:}", R.drawable.emoji_1_2, false),
        EMOJI_FACE_1_3("{:1_3:}", R.drawable.emoji_1_3, false),
        EMOJI_FACE_1_4("{:1_4:}", R.drawable.emoji_1_4, false),
        EMOJI_CHIKEN_6_135("{:6_135:}", R.drawable.emoji_6_135, true);

        /** The text form, as it stands in a post. */
        public final String emojiKey;
        /** What an input inserts. */
        public final String emojiName;
        public final int emojiResId;
        public final boolean isGif;
        /** The loaded animation, once an emoji page has loaded it. */
        public Drawable drawable;

        EMOJI(String key, int resId, boolean isGif) {
            this.emojiKey = key;
            this.emojiName = key;
            this.emojiResId = resId;
            this.isGif = isGif;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    /** Every emoji an input offers. */
    public static ArrayList<EMOJI> getAllEmojis() {
        ArrayList<EMOJI> list = new ArrayList<>();
        for (EMOJI e : EMOJI.values()) {
            if (e != EMOJI.EMOJI_EMPTY) {
                list.add(e);
            }
        }
        return list;
    }

    /** The still faces only. */
    public static ArrayList<EMOJI> getFaceEmoji() {
        ArrayList<EMOJI> list = new ArrayList<>();
        for (EMOJI e : getAllEmojis()) {
            if (!e.isGif) {
                list.add(e);
            }
        }
        return list;
    }

    public static EMOJI getEmoji(String key) {
        return getEmoji(key, false);
    }

    /**
     * The emoji written as key, or null; with faceOnly an animated one counts as unknown.
     */
    public static EMOJI getEmoji(String key, boolean faceOnly) {
        if (key == null || key.length() == 0) {
            return null;
        }
        for (EMOJI e : EMOJI.values()) {
            if (e.emojiKey.equals(key)) {
                return faceOnly && e.isGif ? null : e;
            }
        }
        return null;
    }
}
