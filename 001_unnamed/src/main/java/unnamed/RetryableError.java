/*
 * An Error carrying a mutable flag that tells whoever catches it whether the failed operation
 * should be retried.
 */
package unnamed;

@SuppressWarnings("serial")
public class RetryableError extends java.lang.Error {

    /**
     * Public and settable, so the flag can change after the error is thrown.
     */
    public boolean mNeedRetry;
    public RetryableError(boolean needRetry) {
        mNeedRetry = needRetry;
    }

    public RetryableError(boolean needRetry, String message) {
        super(message);
        mNeedRetry = needRetry;
    }

    public boolean getNeedRetry() {
        return mNeedRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        mNeedRetry = needRetry;
    }

}
