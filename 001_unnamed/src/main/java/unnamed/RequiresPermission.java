package unnamed;

/** Marks code that needs the given permission. */
public @interface RequiresPermission {
    String value() default "";
}
