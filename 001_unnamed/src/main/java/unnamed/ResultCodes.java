package unnamed;

/**
 * Codes are not contiguous; 2, 3, 6 and 7 are not defined here.
 */
public interface ResultCodes {

    /** Returned when there is an unexpected internal error. */
    int INTERNAL_ERROR = 4;
    int NETWORK_ERROR = 5;
    int SERVICE_MISSING = 1;
    /** Returned when the operation finishes successfully. */
    int SUCCESS = 0;
    int TIMEOUT_ERROR = 8;
}
