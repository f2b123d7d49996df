package unnamed;

/** Marks a factory method. */
public @interface FactoryMethod {}
