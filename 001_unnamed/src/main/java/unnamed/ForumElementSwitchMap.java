/*
 * Gives each forum element type a fixed case number for switch statements, so the numbers do not
 * depend on the enum's ordinal order.
 */
package unnamed;

import com.huawei.fans.module.forum.parser.ForumBaseElement;

/**
 * Switch case indices for the forum element types.
 */
public class ForumElementSwitchMap {
    /**
     * Indexed by ordinal: ELEMENT_TEXT maps to 1, ELEMENT_TAG to 2, and every other type stays 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType = new int[ForumBaseElement.ElementType.values().length];

    static {
        // NoSuchFieldError is ignored so that a missing enum constant at runtime leaves its slot
        // at 0 and class loading still succeeds.
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$huawei$fans$module$forum$parser$ForumBaseElement$ElementType[ForumBaseElement.ElementType.ELEMENT_TAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
