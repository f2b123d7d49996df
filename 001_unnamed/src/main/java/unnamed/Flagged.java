package unnamed;

/** Marks a flagged member. */
public @interface Flagged {}
