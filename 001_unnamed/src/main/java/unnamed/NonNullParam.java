package unnamed;

/** Marks a parameter, return value or field that is never null. */
public @interface NonNullParam {}
