package unnamed;

/** A marker. */
public @interface Marked {}
