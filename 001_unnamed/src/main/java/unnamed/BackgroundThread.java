package unnamed;

/** Marks a method that runs on a background thread. */
public @interface BackgroundThread {}
