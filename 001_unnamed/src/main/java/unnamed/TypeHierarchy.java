package unnamed;

/** Marks a type hierarchy. */
public @interface TypeHierarchy {}
