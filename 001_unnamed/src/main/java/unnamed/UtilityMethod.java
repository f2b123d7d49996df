package unnamed;

/** Marks a utility method. */
public @interface UtilityMethod {}
