package unnamed;

/**
 * The content of the getuserprivacy / updateprivacy replies: 0 when the user has accepted the
 * current statement.
 */
public class SignProtocolResponse {

    private int userPrivacyAcceptState;

    public int getUserPrivacyAcceptState() {
        return userPrivacyAcceptState;
    }
}
