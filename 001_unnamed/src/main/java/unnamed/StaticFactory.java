package unnamed;

/** Marks a static factory method. */
public @interface StaticFactory {}
