package unnamed;

/** Restricts use to the given scope. */
public @interface RestrictedTo {
    enum Scope { LIBRARY, LIBRARY_GROUP, GROUP_ID, TESTS, SUBCLASSES }

    Scope[] value();
}
