package unnamed;

/** Marks an int that is a drawable resource id. */
public @interface DrawableResId {}
