/*
 * Static table, built once when the class loads, that maps each ConstraintVariable.Type ordinal to
 * a case number from 1 to 5 for use in switch statements.
 */
package unnamed;

/**
 * Maps {@link ConstraintVariable.Type} ordinals to switch case indices.
 */
public class VariableTypeSwitchMap {
    /**
     * The array is sized to the enum's value count, so any constant not assigned below keeps the
     * value 0.
     */
    public static final int[] SWITCH_MAP = new int[ConstraintVariable.Type.values().length];

    static {
        // Each assignment is guarded separately. If a constant is missing at run time, the
        // NoSuchFieldError is swallowed and its slot stays 0, and class initialisation still
        // succeeds. For example, index CONSTANT.ordinal() ends up holding 2.
        try {
            SWITCH_MAP[ConstraintVariable.Type.UNRESTRICTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ConstraintVariable.Type.CONSTANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ConstraintVariable.Type.SLACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ConstraintVariable.Type.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ConstraintVariable.Type.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
