package unnamed;

/** Marks a required member. */
public @interface Required {}
