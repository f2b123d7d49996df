package unnamed;

/** Marks an internal member. */
public @interface Internal {}
