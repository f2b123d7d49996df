/*
 * Maps ComponentLifecycle State and Event constants to small case numbers indexed by each
 * constant's ordinal, so switch code can branch on STATE_SWITCH_MAP[state.ordinal()] instead of on
 * the enum. States get 1 through 5 and events 1 through 7; any constant not listed keeps 0. Each
 * assignment sits in its own try, so a NoSuchFieldError for one missing constant is swallowed and
 * the remaining entries are still filled.
 */
package unnamed;

/**
 * 生命周期状态和事件在 switch 语句中使用的分支映射表
 */
public class LifecycleSwitchMaps {
    public static final int[] STATE_SWITCH_MAP = new int[ComponentLifecycle.State.values().length];
    public static final int[] EVENT_SWITCH_MAP;

    static {
        try {
            STATE_SWITCH_MAP[ComponentLifecycle.State.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[ComponentLifecycle.State.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[ComponentLifecycle.State.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[ComponentLifecycle.State.RESUMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[ComponentLifecycle.State.DESTROYED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized from Event.values() like the state array, so every event ordinal is a valid index;
        // for example ON_PAUSE.ordinal() selects the slot that receives 4, and ON_STOP gets 2
        // while ON_START gets 3.
        EVENT_SWITCH_MAP = new int[ComponentLifecycle.Event.values().length];
        try {
            EVENT_SWITCH_MAP[ComponentLifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[ComponentLifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[ComponentLifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[ComponentLifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[ComponentLifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[ComponentLifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[ComponentLifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
