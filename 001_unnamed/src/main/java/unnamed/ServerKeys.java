/*
 * Shared keys for server type, SP ID and domain, plus integer codes from zero to three.
 */
package unnamed;

public interface ServerKeys {

    String SERVER_TYPE = "ServerType";

    String SP_ID = "SpId";

    String DOMAIN = "Domain";

    int ZERO_CODE = 0;

    int ONE_CODE = 1;

    int TWO_CODE = 2;

    int THREE_CODE = 3;

}
