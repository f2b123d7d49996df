package unnamed;

/**
 * The join button of a public beta thread asks the screen to open the beta's sign-up.
 */
public interface PublicBetaListener {
    void openPublicBeta();
}
