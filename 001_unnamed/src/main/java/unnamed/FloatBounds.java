package unnamed;

/** Marks a float within the given bounds. */
public @interface FloatBounds {
    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;
}
