/*
 * Maps each Frequency and NetworkMode constant's ordinal to a fixed case number from 1 to 3. A
 * switch can then index by ordinal and keep its cases even if an enum is reordered. Slots for any
 * other constants stay 0.
 */
package unnamed;

public class PolicySwitchMaps {
    /**
     * Has one slot per Frequency constant present at class initialization, indexed by ordinal.
     */
    public static final int[] $SwitchMap$unnamed$Frequency = new int[Frequency.values().length];
    public static final int[] $SwitchMap$unnamed$NetworkMode;

    static {
        // Constants missing at runtime are skipped
        try {
            $SwitchMap$unnamed$Frequency[Frequency.REAL_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Frequency[Frequency.EVERY_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Frequency[Frequency.EVERY_DAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$NetworkMode = new int[NetworkMode.values().length];
        try {
            $SwitchMap$unnamed$NetworkMode[NetworkMode.ALWAYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NetworkMode[NetworkMode.WIFI_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NetworkMode[NetworkMode.NEVEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
