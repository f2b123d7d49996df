package unnamed;

/** Marks an int that is a resource id. */
public @interface ResourceId {}
