package unnamed;

/**
 * Stand-in for one queued request of the vendor analytics SDK (an outside reporting service, not
 * rebuilt). Nothing is queued, so it carries nothing.
 */
public class ConfigItem {
}
