package unnamed;

/**
 * The screen behind an activity's sign-up fields: whether the fields can still be filled in,
 * and the re-check of the submit button after a field changed.
 */
public interface JoinFieldListener {

    boolean isJoinable();

    void updateSubmitState();
}
