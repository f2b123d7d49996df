package unnamed;

/** Marks a method that runs on the main thread. */
public @interface MainThreadOnly {}
