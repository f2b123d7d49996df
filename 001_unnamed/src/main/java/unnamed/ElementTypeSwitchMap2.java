/*
 * Maps forum element types to small case numbers, indexed by enum ordinal: emoji 1, text 2, emoji
 * text 3, tag 4. A switch on the enum can then branch on an int, and any type not listed stays 0.
 */
package unnamed;

import com.huawei.fans.module.forum.parser.ForumBaseElement;

public class ElementTypeSwitchMap2 {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType = new int[ForumBaseElement.ElementType.values().length];

    static {
        // Each assignment is guarded on its own. If a constant no longer exists, NoSuchFieldError
        // is swallowed and only that entry stays 0.
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_EMOJI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_EMOJI_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_TAG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
