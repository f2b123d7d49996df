package unnamed;

/**
 * Combines BaseCallback and EventListener so one object can be passed wherever both are expected.
 */
public interface CompositeCallback2 extends BaseCallback, EventListener {
}
