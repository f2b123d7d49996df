/*
 * Builds, once when the class loads, a lookup from each RefreshState constant's ordinal to a fixed
 * index from 1 to 17, so a switch can branch on those indices whatever the order of the enum's
 * constants. Each entry is filled in its own try block. A constant missing from the RefreshState
 * present at run time therefore only leaves its slot unset instead of stopping class
 * initialization.
 */
package unnamed;

// Maps RefreshState ordinals to switch case indices.
public class RefreshStateOrdinalMap {
    /**
     * Sized to the enum's constant count at load time. Slots never assigned stay 0, which matches
     * no case index. If RefreshState.Refreshing had ordinal 10, slot 10 would hold 11.
     */
    public static final int[] $SwitchMap$unnamed$RefreshState = new int[RefreshState.values().length];

    static {
        try {
            // Indices follow the listing order here, None getting 1 and TwoLevel 17, independent
            // of each constant's own ordinal.
            $SwitchMap$unnamed$RefreshState[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.PullUpToLoad.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.PullDownCanceled.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.PullUpCanceled.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.ReleaseToLoad.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.ReleaseToTwoLevel.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.RefreshReleased.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.LoadReleased.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.Refreshing.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.Loading.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.RefreshFinish.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.LoadFinish.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.TwoLevelReleased.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.TwoLevelFinish.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshState[RefreshState.TwoLevel.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
