package unnamed;

/** Marks a field guarded by the named lock. */
public @interface to {
    String value();
}
