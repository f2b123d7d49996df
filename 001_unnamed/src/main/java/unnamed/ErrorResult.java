/*
 * Holds an error's code, message and extra data as public mutable fields, all three set together
 * by the constructor.
 */
package unnamed;

public class ErrorResult {
    /**
     * exception message
     */
    public String errorMessage;

    /**
     * Error code
     */
    public int errorCode;

    public String extraData;

    public ErrorResult(int errorCode, String errorMessage, String extraData) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.extraData = extraData;
    }
}
