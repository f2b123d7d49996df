package unnamed;

/** Marks a method that overriders must call. */
public @interface qfb {}
