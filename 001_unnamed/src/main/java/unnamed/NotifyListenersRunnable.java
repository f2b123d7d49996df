/*
 * Runnable that delivers one DownloadProgress event to every listener in the dispatcher's
 * listeners map, in the map's value order, on whatever thread runs it.
 */
package unnamed;

public class NotifyListenersRunnable implements Runnable {

    public final EventDispatcher dispatcher;
    public final DownloadProgress event;

    public NotifyListenersRunnable(EventDispatcher dispatcher, DownloadProgress event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        for (AbstractTagged<?> listeners : dispatcher.listeners.values()) {
            listeners.onEvent(event);
        }
    }
}
