package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Wraps FingerprintManager so callers need no version checks: below API 23 or without the
 * fingerprint feature, every call returns false or does nothing.
 */
@Deprecated
public final class FingerprintHelper {

    public final Context mContext;

    /**
     * A wrapper class for {@link FingerprintManager.CryptoObject}.
     */
    public static class CryptoHolder {

        public final Cipher cipher;
        public final Mac mac;
        public final Signature signature;

        public CryptoHolder(@NonNull Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoHolder(@NonNull Signature signature) {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoHolder(@NonNull Mac mac) {
            this.mac = mac;
            this.cipher = null;
            this.signature = null;
        }

        @Nullable
        public Cipher getCipher() {
            return this.cipher;
        }

        @Nullable
        public Mac getMac() {
            return this.mac;
        }

        @Nullable
        public Signature getSignature() {
            return this.signature;
        }

    }

    /**
     * A wrapper class for {@link FingerprintManager.AuthenticationResult}.
     */
    public static final class AuthResult {

        public final CryptoHolder cryptoHolder;

        public AuthResult(CryptoHolder cryptoHolder) {
            this.cryptoHolder = cryptoHolder;
        }

        public CryptoHolder getCryptoObject() {
            return cryptoHolder;
        }

    }

    /**
     * A wrapper class for {@link FingerprintManager.AuthenticationCallback}.
     * It is implemented by the caller of fingerprint authentication to be
     * notified of the result of the authentication request.
     *
     * Call {@link FingerprintHelper#toAuthenticationCallback(AuthCallback)} to convert
     * this class to a {@link android.hardware.fingerprint.FingerprintManager.AuthenticationCallback}.
     */
    public static abstract class AuthCallback {

        /**
         * Called when an unrecoverable error has been encountered.
         *
         * @param errMsgId an integer identifying the error message
         * @param errString a human-readable error string
         */
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        /**
         * Called when a recoverable error has been encountered during authentication.
         *
         * @param helpMsgId  an integer identifying the help message
         * @param helpString a human-readable help string
         */
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        /**
         * Called when a fingerprint is recognized.
         * @param result an instance of {@link AuthResult} holding the crypto object associated with this
         *               authentication request
         */
        public void onAuthenticationSucceeded(AuthResult result) {
        }

        /**
         * Called when a fingerprint is valid but not recognized.
         */
        public void onAuthenticationFailed() {
        }

    }

    /**
     * Constructor.
     *
     * @param context the context
     */
    public FingerprintHelper(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * A static factory method for {@link FingerprintHelper}.
     *
     * @param context an instance of {@link Context} holding the callee context
     * @return an instance of {@link FingerprintHelper}
     */
    @NonNull
    public static FingerprintHelper from(@NonNull Context context) {
        return new FingerprintHelper(context);
    }

    /**
     * Get system's {@link FingerprintManager} if the device has the fingerprint feature.
     *
     * @return a reference of {@link FingerprintManager}, or null
     */
    @Nullable
    @RequiresApi(Build.VERSION_CODES.M)
    public static FingerprintManager getFingerprintManager(@NonNull Context context) {
        // The feature check comes before getSystemService, so devices without fingerprint hardware
        // get null rather than a manager.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                ? context.getSystemService(FingerprintManager.class) : null;
    }

    /**
     * Convert {@link CryptoHolder} to {@link FingerprintManager.CryptoObject}.
     *
     * @param cryptoHolder an instance of {@link CryptoHolder}
     * @return an instance of {@link FingerprintManager.CryptoObject}, or null
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static FingerprintManager.CryptoObject toCryptoObject(CryptoHolder cryptoHolder) {
        // Checks cipher, then signature, then mac. A null holder gives a null CryptoObject, which
        // authenticates without binding any crypto operation.
        return cryptoHolder == null ? null : cryptoHolder.getCipher() != null
                ? new FingerprintManager.CryptoObject(cryptoHolder.getCipher()) : cryptoHolder.getSignature() != null
                ? new FingerprintManager.CryptoObject(cryptoHolder.getSignature()) : cryptoHolder.getMac() != null
                ? new FingerprintManager.CryptoObject(cryptoHolder.getMac()) : null;
    }

    /**
     * Convert {@link FingerprintManager.CryptoObject} to {@link CryptoHolder}.
     *
     * @param cryptoObject an instance of {@link FingerprintManager.CryptoObject}
     * @return an instance of {@link CryptoHolder}, or null
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static CryptoHolder toCryptoHolder(FingerprintManager.CryptoObject cryptoObject) {
        // Same order as toCryptoHolder's inverse; a CryptoObject carrying none of the three yields
        // null, not an empty holder.
        return cryptoObject == null ? null : cryptoObject.getCipher() != null
                ? new CryptoHolder(cryptoObject.getCipher()) : cryptoObject.getSignature() != null
                ? new CryptoHolder(cryptoObject.getSignature()) : cryptoObject.getMac() != null
                ? new CryptoHolder(cryptoObject.getMac()) : null;
    }

    /**
     * Convert {@link AuthCallback} to {@link android.hardware.fingerprint.FingerprintManager.AuthenticationCallback}.
     *
     * @param callback the {@link AuthCallback} object
     * @return a raw {@link android.hardware.fingerprint.FingerprintManager.AuthenticationCallback} object
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static FingerprintManager.AuthenticationCallback toAuthenticationCallback(final AuthCallback callback) {
        // Builds a new adapter on every call; the same AuthCallback may be wrapped more than once.
        return new FingerprintCallbackAdapter(callback);
    }

    /**
     * Starts fingerprint authentication; does nothing below API 23 or without fingerprint hardware.
     *
     * @param controller an instance of {@link CryptoHolder}
     * @param flags optional flags
     * @param cancel cancel operation signal
     * @param callback the result callback
     * @param handler handler object to handle the callbacks
     */
    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    public void authenticate(@Nullable CryptoHolder controller, int flags, @Nullable CryptoSource cancel,
                             @NonNull AuthCallback callback, @Nullable Handler handler) {
        // Returns silently: the callback is never invoked, so callers must not wait for a result
        // when the API level is too low.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        // When the manager is null, the request is dropped in the same way as below API 23.
        final FingerprintManager manager = getFingerprintManager(mContext);
        if (manager != null) {
            // The signal object from cancel must be a CancellationSignal, or this cast throws
            // ClassCastException. Flags and handler are passed through unchanged.
            manager.authenticate(toCryptoObject(controller),
                    cancel != null ? (CancellationSignal) cancel.getSignalObject() : null,
                    flags, toAuthenticationCallback(callback), handler);
        }
    }

    /**
     * Test if the current device has any enrolled fingerprint.
     *
     * @return true if the device has already enrolled fingerprints, otherwise false
     */
    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    public boolean hasEnrolledFingerprints() {
        // Reports false on old devices instead of throwing, so a false result does not tell
        // whether the hardware is absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;
        @Nullable final FingerprintManager manager = FingerprintHelper.getFingerprintManager(mContext);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /**
     * Test if the current device has any available fingerprint hardware.
     *
     * @return true if the device has fingerprint hardware, otherwise false
     */
    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    public boolean isHardwareDetected() {
        // Same fallback as hasEnrolledFingerprints: false below API 23 or when the feature is
        // missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;
        @Nullable final FingerprintManager manager = FingerprintHelper.getFingerprintManager(mContext);
        return manager != null && manager.isHardwareDetected();
    }

}
