package unnamed;

/** Marks a member visible for tests. */
public @interface have {}
