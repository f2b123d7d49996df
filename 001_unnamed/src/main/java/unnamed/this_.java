package unnamed;

/** Marks an int that is a colour (ARGB). */
public @interface this_ {}
