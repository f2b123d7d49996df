package unnamed;

/** Marks a callback that runs on the main thread. */
public @interface UiCallback {}
