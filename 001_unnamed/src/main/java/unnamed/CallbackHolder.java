/*
 * Deprecated interface that pairs an EventCallback setter and getter with an enabled flag.
 */
package unnamed;

@Deprecated
public interface CallbackHolder extends LegacyTarget {

    void setCallback(EventCallback callback);

    EventCallback getCallback();

    boolean isEnabled();
}
