/*
 * Receives MessageEvent posts, marked for EventBus's BACKGROUND thread mode, and passes each one
 * to the inherited dispatchEvent.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;

public class BackgroundEventSubscriber extends BaseEventSubscriber {



    public BackgroundEventSubscriber(MessageBus messageBus, SubscriberConfig subscriberConfig) {
        super(messageBus, subscriberConfig);
    }

    /**
     * Priority 0 and sticky false mean no ordering preference and no replay of an earlier posted
     * event.
     */
    @EventSubscribe(threadMode = ThreadMode.BACKGROUND, priority = 0, sticky = false)
    public void onEventMessage(MessageEvent event) {
        dispatchEvent(event);
    }
}
