package unnamed;

/** Marks code that needs the given API level. */
public @interface ApiLevel {
    int value() default 1;

    int api() default 1;
}
