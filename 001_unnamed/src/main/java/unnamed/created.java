package unnamed;

/** Marks an int that is a layout resource id. */
public @interface created {}
