package unnamed;

/** Marks type information. */
public @interface TypeInfo {}
