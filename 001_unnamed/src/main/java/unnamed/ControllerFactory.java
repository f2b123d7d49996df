package unnamed;

/** Marks a factory. */
public @interface ControllerFactory {}
