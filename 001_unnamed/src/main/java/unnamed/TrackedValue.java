package unnamed;

/** Marks a tracked value. */
public @interface TrackedValue {}
