/*
 * Delivers one DownloadProgress event to each listener held in the dispatcher's listeners map, in
 * the map's iteration order.
 */
package unnamed;

public class EventDispatchTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final DownloadProgress event;

    public EventDispatchTask(EventDispatcher dispatcher, DownloadProgress progress) {
        this.dispatcher = dispatcher;
        this.event = progress;
    }

    @Override
    public void run() {
        // The map is read when the task runs, not when it is created, so only the listeners
        // present at that moment are called.
        for (AbstractTagged tagged : dispatcher.listeners.values()) {
            tagged.onProgress(this.event);
        }

    }
}
