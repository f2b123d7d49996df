/*
 * Integer constants for network, cancel and cache error codes, plus a few status values. A helper
 * tells whether a code counts as a network error.
 */
package unnamed;

public final class NetworkErrorCodes {
    public static final int NETWORK_IO_EXCEPTION = 900000;

    public static final int NETWORK_SERVER_ERROR = 900001;

    public static final int NETWORK_AUTH_ERROR = 900002;

    public static final int NETWORK_PARSE_ERROR = 900003;

    /**
     * Declared out of numeric order; the 9000xx codes run from 900000 to 900014 with no value
     * repeated.
     */
    public static final int SSL_PROTOCOL_EXCEPTION = 900011;
    public static final int NETWORK_TIMEOUT_ERROR = 900004;

    public static final int NETWORK_CONNECT_ERROR = 900005;
    public static final int NETWORK_DNS_ERROR = 900006;
    public static final int NETWORK_REDIRECT_ERROR = 900007;
    public static final int NETWORK_RESPONSE_ERROR = 900008;
    public static final int NETWORK_DATA_ERROR = 900009;
    public static final int NETWORK_UNKNOWN_ERROR = 900010;
    public static final int NETWORK_CERT_ERROR = 900012;
    public static final int NETWORK_PROXY_ERROR = 900013;
    public static final int NETWORK_RETRY_ERROR = 900014;

    /**
     * Negative values cannot clash with any positive code declared here.
     */
    public static final int ERROR_CANCELED = -2;
    public static final int ERROR_UNKNOWN = -3;
    public static final int ERROR_ABORT = -4;

    public static final int RESULT_OK = 1000;

    public static final int FLAG_ENABLED = 1;

    public static final int LOG_LEVEL_ERROR = 6;

    public static final int SERVER_MAINTENANCE_CODE = 2002;

    public static final int CACHE_MISS_CODE = 600001;

    public static final int CACHE_STALE_CODE = 600002;

    /**
     * Only three codes return true: ERROR_CANCELED, NETWORK_TIMEOUT_ERROR and
     * NETWORK_IO_EXCEPTION; for example, NETWORK_CONNECT_ERROR (900005) returns false.
     */
    public static boolean isNetworkError(int code) {
        return ERROR_CANCELED == code
                || NETWORK_TIMEOUT_ERROR == code
                || NETWORK_IO_EXCEPTION == code;
    }

    /**
     * Returns an empty string for every code.
     */
    public static String getErrorMessage(int code) {
        return "";
    }
}
