package unnamed;

/** Marks a load method. */
public @interface LoadMethod {}
