package unnamed;

// Maps Method constants to the case indices used by switch statements.
public class RequestMethodSwitchMap {
    /**
     * Indexed by ordinal. Constants not set below stay 0, and a missing constant leaves its slot
     * 0.
     */
    public static final int[] $SwitchMap$unnamed$Method = new int[Method.values().length];

    static {
        try {
            $SwitchMap$unnamed$Method[Method.POST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Method[Method.GET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
