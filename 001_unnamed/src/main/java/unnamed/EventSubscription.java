/*
 * Pairs a subscriber object with one handler method and starts active. Equality needs the very
 * same subscriber instance plus equal handlers, so registering one method on one object twice
 * gives equal subscriptions.
 */
package unnamed;

public final class EventSubscription {
  public final Object subscriber;
  public final SubscriberMethod handler;
  /**
   * Volatile, so a change made on one thread is seen by other threads on their next read.
   */
  public volatile boolean active;

  public EventSubscription(Object subscriber, SubscriberMethod handler) {
    this.subscriber = subscriber;
    this.handler = handler;
    this.active = true;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof EventSubscription) {
      EventSubscription otherSubscription = (EventSubscription)other;
      return this.subscriber == otherSubscription.subscriber && this.handler.equals(otherSubscription.handler);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return this.subscriber.hashCode() + this.handler.methodString.hashCode();
  }
}
