package unnamed;

/** Marks an int that is a styleable index. */
public @interface StyleableRes {}
