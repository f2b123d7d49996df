package unnamed;

/**
 * Ordinal lookup tables for switches over {@link SpinnerMotion} and {@link RefreshPhase}.
 */
public class TransitionStateMaps {
    /**
     * Each table maps an enum ordinal to a case number. A slot left at 0 means that constant has
     * no case.
     */
    public static final int[] $SwitchMap$unnamed$SpinnerMotion = new int[SpinnerMotion.values().length];
    public static final int[] $SwitchMap$unnamed$RefreshPhase;

    static {
        try {
            // NoSuchFieldError is ignored, so a missing enum constant leaves its slot at 0 instead
            // of failing class initialization.
            $SwitchMap$unnamed$SpinnerMotion[SpinnerMotion.Translate.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$SpinnerMotion[SpinnerMotion.Scale.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$RefreshPhase = new int[RefreshPhase.values().length];
        try {
            $SwitchMap$unnamed$RefreshPhase[RefreshPhase.TwoLevelReleased.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshPhase[RefreshPhase.TwoLevel.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshPhase[RefreshPhase.TwoLevelFinish.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RefreshPhase[RefreshPhase.PullDownToRefresh.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
