package unnamed;

/**
 * The content of the getprivacyversion reply: the current version of the privacy statement.
 */
public class GetPrivacyVersionResponse {

    private int version;

    public int getVersion() {
        return version;
    }
}
