package unnamed;

/** Marks a string that must match the given pattern. */
public @interface RegexPattern {
    String value();
}
