package unnamed;

/** Marks an int that is a colour resource id. */
public @interface a {}
