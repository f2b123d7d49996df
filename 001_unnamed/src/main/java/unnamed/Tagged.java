package unnamed;

/** A marker. */
public @interface Tagged {}
