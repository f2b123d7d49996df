/*
 * Bridges the platform FingerprintManager.AuthenticationCallback to
 * FingerprintHelper.AuthCallback. Error, help and failure events are forwarded unchanged with
 * their original codes and strings.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintCallbackAdapter extends FingerprintManager.AuthenticationCallback {

    public final FingerprintHelper.AuthCallback callback;

    public FingerprintCallbackAdapter(FingerprintHelper.AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errCode, CharSequence errString) {
        this.callback.onAuthenticationError(errCode, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        callback.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Success is the one event that is converted. The platform crypto object goes through
        // FingerprintHelper.toCryptoHolder and is wrapped in a FingerprintHelper.AuthResult before
        // forwarding.
        callback.onAuthenticationSucceeded(new FingerprintHelper.AuthResult(FingerprintHelper.toCryptoHolder(result.getCryptoObject())));
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onAuthenticationFailed();
    }

}
