/*
 * Maps each ForumBaseElement.ElementType ordinal to a case number from 1 to 4, so a switch can
 * branch on fixed small ints. Constants not listed keep 0.
 */
package unnamed;

import com.huawei.fans.module.forum.parser.ForumBaseElement;

/*
    ForumBaseElement.ElementType 的 switch 映射表
 */
public class ElementTypeSwitchMap3 {

    public static final int[] $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType = new int[ForumBaseElement.ElementType.values().length];

    static {
        // Each entry is wrapped so that a constant missing from the enum leaves its slot at 0
        // instead of failing class initialization.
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
