/*
 * Lookup table from PullState ordinals to the case numbers 1 to 6, so a switch on the looked-up
 * number can branch on the state. Indexing by ordinal keeps the numbers stable if constants are
 * reordered. Each NoSuchFieldError catch lets the table still load when a constant is absent,
 * leaving that slot at 0.
 */
package unnamed;

public class PullStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$PullState = new int[PullState.values().length];

    static {
        try {
            $SwitchMap$unnamed$PullState[PullState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PullState[PullState.PullUpToLoad.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PullState[PullState.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PullState[PullState.LoadReleased.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PullState[PullState.ReleaseToLoad.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PullState[PullState.Refreshing.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
