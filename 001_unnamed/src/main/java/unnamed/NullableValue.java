package unnamed;

/** Marks a parameter, return value or field that may be null. */
public @interface NullableValue {}
