package unnamed;

/** Marks a view member. */
public @interface ViewAnnotation {}
