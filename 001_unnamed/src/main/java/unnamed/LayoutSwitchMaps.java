/*
 * Maps each constant of lb.score and hb.and to a fixed case number, 1 to 4 and 1 to 9, indexed by
 * the constant's ordinal.
 */
package unnamed;

/**
 * Ordinal lookup tables for switches over lb.score and hb.and.
 */
public class LayoutSwitchMaps {
    /**
     * Sized from values().length, so any slot not assigned below keeps 0, which no listed case
     * number uses.
     */
    public static final int[] $SwitchMap$unnamed$lb$score = new int[lb.score.values().length];
    public static final int[] $SwitchMap$unnamed$hb$and;

    static {
        // Each assignment has its own try, so a constant missing at run time leaves only its slot
        // at 0 and does not fail class initialization.
        try {
            $SwitchMap$unnamed$lb$score[lb.score.FIXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$lb$score[lb.score.WRAP_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$lb$score[lb.score.MATCH_PARENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$lb$score[lb.score.MATCH_CONSTRAINT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // This array is allocated here, not at its declaration, and that must happen before the
        // hb.and assignments below.
        $SwitchMap$unnamed$hb$and = new int[hb.and.values().length];
        try {
            $SwitchMap$unnamed$hb$and[hb.and.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hb$and[hb.and.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hb$and[hb.and.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hb$and[hb.and.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hb$and[hb.and.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hb$and[hb.and.CENTER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hb$and[hb.and.CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hb$and[hb.and.CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Whatever ordinal NONE has, its slot holds 9, so a switch on NONE selects case 9 even
            // if the enum's order changes.
            $SwitchMap$unnamed$hb$and[hb.and.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
