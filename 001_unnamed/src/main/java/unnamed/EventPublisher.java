/*
 * Posts IntentBuilder objects to an EventBus. Any exception from the post is logged under the
 * Publisher tag instead of reaching the caller.
 */
package unnamed;

public class EventPublisher {

    public static final String TAG = "Publisher";

    public EventBus bus;

    public EventPublisher(EventBus bus) {
        this.bus = bus;
    }

    public void publish(IntentBuilder builder){
        try {
            bus.post(builder);
        }catch (Exception e){
            AppLogger.logErrorWithMessage(TAG, "post failed. this is " + this, e);
        }

    }
}
