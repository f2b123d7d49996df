/*
 * Gives each MemberTarget.Kind ordinal a case number: CONSTRUCTOR maps to 1, FIELD to 2, and any
 * other constant to 0.
 */
package unnamed;

// Ordinal lookup table used by switches over MemberTarget.Kind.
public class MemberKindSwitchMap {

    public static final int[] $SwitchMap$unnamed$MemberTarget$Kind = new int[MemberTarget.Kind.values().length];

    static {
        // A NoSuchFieldError, raised when the enum lacks that constant, is swallowed so the other
        // entry still loads.
        try {
            $SwitchMap$unnamed$MemberTarget$Kind[MemberTarget.Kind.CONSTRUCTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MemberTarget$Kind[MemberTarget.Kind.FIELD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
