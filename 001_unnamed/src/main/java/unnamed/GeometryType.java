package unnamed;

/** Marks a geometry type. */
public @interface GeometryType {}
