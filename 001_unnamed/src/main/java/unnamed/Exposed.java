package unnamed;

/** Marks a member exposed to callers. */
public @interface Exposed {}
