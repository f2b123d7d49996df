/*
 * Accepts a TLS hostname only when the peer's first certificate passes HostnameCertificateChecker,
 * and logs that certificate's subject and any SSLException before rejecting.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier2 implements HostnameVerifier {
    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate. If the peer is unverified,
            // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, so the catch
            // below rejects it.
            final X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];

            ErrorLogger.info("", "verify: certificate is : " + certificate.getSubjectDN().getName());
            // Throws SSLException when the host does not match the certificate
            HostnameCertificateChecker.verify(host, certificate, true);

        } catch (SSLException e) {
            ErrorLogger.error("", "SSLException : " + e.getMessage());
            // A false result makes the caller refuse the connection.
            return false;
        }
        return true;
    }
}
