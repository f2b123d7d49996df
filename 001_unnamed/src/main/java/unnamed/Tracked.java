package unnamed;

/** Marks a tracked member. */
public @interface Tracked {}
