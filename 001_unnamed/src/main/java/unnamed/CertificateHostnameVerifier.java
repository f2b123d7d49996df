/*
 * Accepts a TLS session only when HostnameCertificateChecker.check passes for the host name and
 * the first peer certificate, and logs that certificate's subject name before checking. An
 * SSLException from reading the peer chain or from the check is logged and gives false.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            ErrorLogger.info("", "verify: certificate is : " + certificate.getSubjectDN().getName());
            HostnameCertificateChecker.check(hostname, certificate, false);
            return true;
        } catch (SSLException e) {
            ErrorLogger.error("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
