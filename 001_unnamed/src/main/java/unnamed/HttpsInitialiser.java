/*
 * Does one-time process-wide HTTPS setup. init applies HttpsSetup, then installs a default SSL
 * socket factory and hostname verifier on HttpsURLConnection. Success is recorded in httpsReady,
 * so later calls return at once. Overrides from SslOptions win, with TlsSocketFactory and the
 * browser-compatible verifier as fallbacks. A failure leaves httpsReady false, so the next init
 * tries again.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpsInitialiser {
    public static final HttpsInitialiser INSTANCE = new HttpsInitialiser();
    /**
     * Becomes true only after both defaults are installed.
     */
    public boolean httpsReady;

    public static HttpsInitialiser getInstance() {
        return INSTANCE;
    }

    /**
     * If getting the socket factory fails, it returns before any default is changed. If the
     * verifier step fails, the new socket factory stays installed but httpsReady stays false. The
     * time taken is logged only on success.
     */
    private void configureHttps() {
        long startTime = System.currentTimeMillis();
        this.httpsReady = false;
        SSLSocketFactory sslSocketFactory;
        HostnameVerifier msgVerifier;
        try {
            sslSocketFactory = SslOptions.getInstance().getSslSocketFactory();
            if (sslSocketFactory == null) {
                sslSocketFactory = new TlsSocketFactory(null);
            }
        } catch (Exception e) {
            AppLogger.logErrorWithMessage("HttpClient", "Fail to get SecureNetSSLSocketFactory!", e);
            return;
        }

        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);

        try {
            msgVerifier = SslOptions.getInstance().getHostnameVerifier();
            if (msgVerifier == null) {
                msgVerifier = org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            }
            HttpsURLConnection.setDefaultHostnameVerifier(msgVerifier);
            this.httpsReady = true;
        } catch (Exception e) {
            AppLogger.logErrorWithMessage("HttpClient", "Fail to set DefaultHostnameVerifier!", e);
            return;
        }
        long spent = System.currentTimeMillis() - startTime;
        AppLogger.logInfo("HttpClient", "initHttpsURLConnection spent " + spent);
    }

    /**
     * Once ready, it skips HttpsSetup.apply as well as the configuration.
     */
    public boolean init() {
        AppLogger.logInfo("HttpClient", "init begin: " + this.httpsReady);
        if (this.httpsReady) {
            return true;
        } else {
            HttpsSetup.apply();
            configureHttps();
            AppLogger.logInfo("HttpClient", "init end: " + this.httpsReady);
            return this.httpsReady;
        }
    }
}
