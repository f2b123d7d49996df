/*
 * Gives each thread its own EventBus.PostingState, created fresh on that thread's first get().
 */
package unnamed;

public class ScoreThreadLocal extends ThreadLocal<EventBus.PostingState> {
    public final EventBus this$0;

    public ScoreThreadLocal(EventBus eventBus) {
        this.this$0 = eventBus;
    }

    @Override
    public EventBus.PostingState initialValue() {
        return new EventBus.PostingState();
    }
}
