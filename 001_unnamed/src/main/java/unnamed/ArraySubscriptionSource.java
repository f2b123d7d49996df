/*
 * Turns a fixed array of subscription descriptors into subscriptions, one per descriptor and in
 * array order. It passes each descriptor's method name, event type, thread mode, priority and
 * sticky flag to the inherited createSubscription.
 */
package unnamed;

public class ArraySubscriptionSource extends BaseSubscriptionSource {
    public final SubscriptionInfo[] mSubscriptionInfos;

    public ArraySubscriptionSource(Class cls, boolean checkSuperclass, SubscriptionInfo[] subscriptionInfos) {
        super(cls, null, checkSuperclass);
        this.mSubscriptionInfos = subscriptionInfos;
    }

    @Override
    public synchronized Subscription[] createSubscriptions() {
        Subscription[] subscriptions;
        SubscriptionInfo[] infos;
        infos = this.mSubscriptionInfos;
        // A new array is built on every call while holding this source's lock. An empty descriptor
        // array gives an empty result, and a null one throws NullPointerException.
        subscriptions = new Subscription[infos.length];
        for (int i = 0; i < infos.length; i++) {
            SubscriptionInfo info = infos[i];
            subscriptions[i] = createSubscription(info.methodName, info.eventType, info.threadMode, info.priority, info.sticky);
        }
        return subscriptions;
    }
}
