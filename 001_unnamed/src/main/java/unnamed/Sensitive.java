package unnamed;

/** Marks sensitive data. */
public @interface Sensitive {}
