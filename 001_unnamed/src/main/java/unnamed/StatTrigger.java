/*
 * Enum of three trigger kinds that hold no data of their own.
 */
package unnamed;

public enum StatTrigger {
    APP_START,
    ONCE_A_DAY,
    SET_TIME_INTERVAL;

    private StatTrigger() {
    }
}
