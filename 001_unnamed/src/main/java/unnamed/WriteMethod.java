package unnamed;

/** Marks a write method. */
public @interface WriteMethod {}
