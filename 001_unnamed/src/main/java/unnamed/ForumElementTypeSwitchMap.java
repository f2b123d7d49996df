/*
 * Static lookup table from forum element type ordinals to small case numbers: emoji 1, text 2,
 * emoji-text 3 and tag 4, with 0 for any other type.
 */
package unnamed;

import com.huawei.fans.module.forum.parser.ForumBaseElement;

public class ForumElementTypeSwitchMap {

    /**
     * Sized to the enum's constant count so every ordinal is a valid index; slots that are never
     * assigned stay 0.
     */
    public static final int[] $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType = new int[ForumBaseElement.ElementType.values().length];

    static {
        // Each assignment is guarded separately, so a constant missing at runtime raises a
        // NoSuchFieldError that is swallowed, leaving that slot 0 while the rest are still filled.
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_EMOJI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_EMOJI_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_TAG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
