package unnamed;

/** Restricts use to the given scope. */
public @interface can {
    enum Four { LIBRARY, LIBRARY_GROUP, GROUP_ID, TESTS, SUBCLASSES }

    Four[] value();
}
