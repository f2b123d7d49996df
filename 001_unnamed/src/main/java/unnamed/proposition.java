package unnamed;

/** Marks an int that is a view id. */
public @interface proposition {}
