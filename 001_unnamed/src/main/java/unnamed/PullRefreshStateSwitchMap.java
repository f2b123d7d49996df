/*
 * Maps PullRefreshState ordinals to switch case numbers: None to 1 and PullDownToRefresh to 2.
 * Other states stay 0, and a constant missing at runtime is skipped.
 */
package unnamed;

public class PullRefreshStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$PullRefreshState = new int[PullRefreshState.values().length];

    static {
        try {
            $SwitchMap$unnamed$PullRefreshState[PullRefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$PullRefreshState[PullRefreshState.PullDownToRefresh.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
