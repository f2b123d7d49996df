/*
 * Maps each BackgroundTask.Status ordinal to a case number, RUNNING to 1 and FINISHED to 2, for
 * switch statements to use; every other ordinal stays 0.
 */
package unnamed;

public class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$BackgroundTask$Status = new int[BackgroundTask.Status.values().length];

    static {
        // a constant missing from the enum at runtime is skipped
        try {
            $SwitchMap$unnamed$BackgroundTask$Status[BackgroundTask.Status.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$BackgroundTask$Status[BackgroundTask.Status.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
