/*
 * Handles WebView SSL errors. The error's certificate is logged with its primary error code and
 * issued-to common name, then handed to CertificateHelper for verification. checkCertificateByName
 * first looks up a certificate by common name before checking.
 */
package unnamed;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import java.security.cert.X509Certificate;

/**
 * ssl handlerChecker
 */
public class WebViewSslChecker {
    /**
     * Log tag for the error line written in logSslError.
     */
    public static final String TAG = "WebViewSSLCheck";

    public static void handleSslError(SslErrorHandler handler, final SslError error, Context context) {
        logSslError(handler, error, null, context, null);
        throw null;
    }

    public static void logSslError(SslErrorHandler handler, final SslError error,
            final String url, Context context, SslCheckCallbacks.Callback callback) {
        // Common name of the entity the error's certificate was issued to; it is used only in the
        // log line.
        final String cn = error.getCertificate().getIssuedTo().getCName();
        ErrorLogger.log(TAG, " error type : " + error.getPrimaryError() + " , cn is : " + cn);
        CertificateHelper.verify(error.getCertificate());
        throw null;
    }

    public static boolean checkCertificate(X509Certificate certificate, SslError error) {
        CertificateHelper.verify(error.getCertificate());
        throw null;
    }

    public static boolean checkCertificateByName(String cn, SslError error) {
        // Certificate found by the given common name through CertificateHelper.
        X509Certificate targetCertificate = CertificateHelper.findByName(cn);
        checkCertificate(targetCertificate, error);
        throw null;
    }

}
