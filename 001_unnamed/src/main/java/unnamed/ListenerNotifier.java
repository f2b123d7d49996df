/*
 * Runnable that hands one DownloadProgress event to each value in the dispatcher's listeners map,
 * in the map's iteration order.
 */
package unnamed;

import java.util.Iterator;

public class ListenerNotifier implements Runnable {
    public final DownloadProgress event;
    public final EventDispatcher dispatcher;

    public ListenerNotifier(EventDispatcher dispatcher, DownloadProgress event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        Iterator it = this.dispatcher.listeners.values().iterator();
        // Each value is cast to AbstractTagged; a value of another type throws ClassCastException
        // and stops the remaining deliveries.
        while (it.hasNext()) {
            ((AbstractTagged) it.next()).onEvent(this.event);
        }
    }
}
