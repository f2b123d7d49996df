/*
 * Maps each RefreshState ordinal to a case number, 1 to 7 in the order listed, so switch code can
 * branch on fixed numbers rather than on ordinals directly.
 */
package unnamed;

/**
 * Ordinal lookup table used when switching over {@link RefreshState}.
 */
public class SwitchMapHolder2 {
    /**
     * The array is sized to the number of constants; an ordinal with no entry stays 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$unnamed$RefreshState = new int[RefreshState.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing at run time leaves its slot
        // at 0 instead of failing class initialization.
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.Refreshing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.RefreshReleased.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.ReleaseToTwoLevel.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.Loading.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
