/*
 * Abstract checked exception that carries an integer code and a text. getMessage joins both into
 * one string, while getErrorMessage returns the text alone.
 */
package unnamed;

public abstract class ApiException extends Exception {
    public String errMsg;
    public int code;

    public ApiException(String errorMsg, int errorCode) {
        code = errorCode;
        errMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return " code: " + code + " message: " + errMsg;
    }

    public String getErrorMessage() {
        return errMsg;
    }
}
