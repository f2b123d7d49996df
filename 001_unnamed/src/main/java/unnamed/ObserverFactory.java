package unnamed;

/**
 * Each factory call returns a new key predicate instance.
 */
public final class ObserverFactory {
    public static <K> KeyTracker.KeyPredicate<K> newDefault() {
        return new DefaultKeyPredicate<K>();
    }

    public static <K> KeyTracker.KeyPredicate<K> newAlternate() {
        return new AlternateKeyPredicate<K>();
    }
}
