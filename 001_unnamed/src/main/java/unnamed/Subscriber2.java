/*
 * Base class for event-bus subscribers filtered by action. addAction collects actions into an
 * IntentFilter, register adds this object to the bus once, and dispatchEvent passes matching
 * events to the listener. Every bus and filter call logs its exceptions instead of throwing them.
 */
package unnamed;

import android.content.IntentFilter;

public abstract class Subscriber2 implements ActionRegistry {
    public static final String TAG = "Subscriber";

    public EventBus bus;
    public IntentFilter intentFilter;
    public ResultCallback9 eventListener;

    public Subscriber2(EventBus bus, ResultCallback9 listener) {
        this.bus = bus;
        this.eventListener = listener;
        intentFilter = new IntentFilter();
    }

    /**
     * Returns this so calls can be chained, even when adding the action failed.
     */
    @Override
    public ActionRegistry addAction(String action) {
        try {
            intentFilter.addAction(action);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(Subscriber2.TAG, "add action failed.", e);
        }
        return this;
    }

    /**
     * A null event, or an event without an action, never matches.
     */
    private boolean matchesEvent(MessageEvent event) {
        if (event == null) {
            return false;
        }
        String action = event.getAction();
        if (action == null) {
            return false;
        }

        return intentFilter.matchAction(action);
    }

    /**
     * 分发事件
     */
    public void dispatchEvent(MessageEvent event) {
        if (eventListener == null) {
            AppLogger.logWarn(TAG, "onEventMessage, no event listener, ignore.");
            return;
        }

        if (!matchesEvent(event)) {
            return;
        }

        try {
            // A listener that also implements Validatable is asked isValid first. A true result
            // unregisters this subscriber and drops the current event without calling the
            // listener.
            if (eventListener instanceof Validatable) {
                boolean shouldUnRegister = ((Validatable) eventListener).isValid();
                if (shouldUnRegister) {
                    AppLogger.logInfo(Subscriber2.TAG, "IAutoUnRegisterReceiver shouldUnRegister!");
                    unregister();
                    return;
                }
            }
            // Exceptions thrown by the listener are logged, so one failing event does not stop
            // later dispatches.
            eventListener.onResult(event);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(TAG, "onEventMessage, process event message failed. ", e);
        }
    }

    @Override
    public ActionRegistry register() {
        try {
            // Checking isRegistered first makes repeated register calls leave a single
            // registration.
            if (bus.isRegistered(this)) {
                AppLogger.logInfo(Subscriber2.TAG, "register ignore, already registered.");
                return this;
            }
            bus.register(this);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(Subscriber2.TAG, "register failed. this is " + this, e);
        }
        return this;
    }

    @Override
    public void unregister() {
        try {
            bus.unregister(this);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(Subscriber2.TAG, "unregister failed. this is " + this, e);
        }
    }
}
