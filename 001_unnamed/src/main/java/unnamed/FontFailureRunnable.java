/*
 * Runnable that carries a failure reason, so that a font retrieval failure can be reported to the
 * callback later on whichever thread runs it.
 */
package unnamed;

public class FontFailureRunnable implements Runnable {

    public final CallbackHolders.RetrievalCallback callbackWrapper;

    public final int reason;

    public FontFailureRunnable(CallbackHolders.RetrievalCallback callbackWrapper, int reason) {
        this.callbackWrapper = callbackWrapper;
        this.reason = reason;
    }

    @Override
    public void run() {
        this.callbackWrapper.onFontRetrievalFailed(this.reason);
    }
}
